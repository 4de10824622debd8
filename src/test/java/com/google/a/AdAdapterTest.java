/*
 * Drives the adapter class com.google.a.b.a.a under Robolectric, using listener proxies that log
 * each call into events, and checks which calls reach them and when. JUnit builds a new instance
 * for each test, so events, the two bundles and the fixed request start fresh every time. idle()
 * runs the queued main-looper work before a check reads events.
 */
package com.google.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b.m;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 25: the ad mediation adapter com.google.a.b.a.a, driven as the ads SDK drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	private final Bundle server = new Bundle();
	private final Bundle extras = new Bundle();

	/** A mediation listener, as the SDK hands one in, that records each call. */
	private <T> T listener(final String name, Class<T> type) {
		// Each call is logged as name.method[args], for example "banner.a[3]" for method a with
		// the single argument 3. The handler returns null, so it suits only methods returning void
		// or an object; a primitive return type would throw.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> {
					events.add(name + "." + method.getName() + Arrays.toString(args));
					return null;
				}));
	}

	/**
	 * Each of the ten methods returns a fixed value, so every request the tests make is identical.
	 */
	private final m request = new m() {
		public Date a() { return new Date(0); }
		public int b() { return 1; }
		public Set<String> c() { return Collections.singleton("security"); }
		public Location d() { return new Location("gps"); }
		public int e() { return 1; }
		public boolean f() { return true; }
		public boolean g() { return false; }
		public com.google.android.gms.ads.formats.c h() { return null; }
		public boolean i() { return true; }
		public boolean j() { return true; }
	};

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void requestsReachTheStandInAndItsAnswersReachTheSdkListeners() {
		com.google.a.b.a.a adapter = new com.google.a.b.a.a();
		server.putString("pubid", "unit-1");
		extras.putString("key", "value");

		adapter.a(context, listener("banner", com.google.android.gms.ads.b.e.class), server,
				new com.google.android.gms.ads.f(320, 50), request, extras);
		// d() already returns an AdView right after the banner request.
		assertTrue(adapter.d() instanceof AdView);

		// paused, the banner holds its answer back until it is resumed
		adapter.b();
		idle();
		// Nothing is delivered after b(), even once the queued work has run.
		assertEquals(Collections.emptyList(), events);
		adapter.c();
		// c() delivers the held answer at once, with no further idle.
		assertEquals(Arrays.asList("banner.a[3]"), events);

		// Cleared so that the next check sees only the interstitial and native calls.
		events.clear();
		adapter.a(context, listener("interstitial", com.google.android.gms.ads.b.g.class), server, request, extras);
		adapter.a(context, listener("native", com.google.android.gms.ads.b.i.class), server, request, extras);
		idle();
		// Both answers arrive in request order after a single idle.
		assertEquals(Arrays.asList("interstitial.b[3]", "native.c[3]"), events);

		adapter.a();
		// After a(), d() no longer returns the view.
		assertNull(adapter.d());
	}

	@Test
	public void destroyedBannerTellsNoOne() {
		com.google.a.b.a.a adapter = new com.google.a.b.a.a();
		server.putString("pubid", "unit-1");
		adapter.a(context, listener("banner", com.google.android.gms.ads.b.e.class), server,
				new com.google.android.gms.ads.f(320, 50), request, null);
		adapter.a();
		idle();
		// Idling after a() still logs nothing, so no answer is delivered after it.
		assertEquals(Collections.emptyList(), events);
	}
}
