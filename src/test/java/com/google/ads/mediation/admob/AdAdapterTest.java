package com.google.ads.mediation.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;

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

/** The ad mediation adapter AdMobAdapter, driven as the ads SDK drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	private final Bundle server = new Bundle();
	private final Bundle extras = new Bundle();

	/** A mediation listener, as the SDK hands one in, that records each call. */
	private <T> T listener(final String name, Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> {
					events.add(name + "." + method.getName() + Arrays.toString(args));
					return null;
				}));
	}

	private final NativeMediationAdRequest request = new NativeMediationAdRequest() {
		public Date getBirthday() { return new Date(0); }
		public int getGender() { return 1; }
		public Set<String> getKeywords() { return Collections.singleton("security"); }
		public Location getLocation() { return new Location("gps"); }
		public int taggedForChildDirectedTreatment() { return 1; }
		public boolean isTesting() { return true; }
		public boolean isDesignedForFamilies() { return false; }
		public com.google.android.gms.ads.formats.NativeAdOptions getNativeAdOptions() { return null; }
		public boolean isAppInstallAdRequested() { return true; }
		public boolean isContentAdRequested() { return true; }
	};

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void requestsReachTheStandInAndItsAnswersReachTheSdkListeners() {
		AdMobAdapter adapter = new AdMobAdapter();
		server.putString("pubid", "unit-1");
		extras.putString("key", "value");

		adapter.requestBannerAd(context, listener("banner", com.google.android.gms.ads.mediation.MediationBannerListener.class), server,
				new com.google.android.gms.ads.AdSize(320, 50), request, extras);
		assertTrue(adapter.getBannerView() instanceof AdView);

		// paused, the banner holds its answer back until it is resumed
		adapter.onPause();
		idle();
		assertEquals(Collections.emptyList(), events);
		adapter.onResume();
		assertEquals(Arrays.asList("banner.onAdFailedToLoad[3]"), events);

		events.clear();
		adapter.requestInterstitialAd(context, listener("interstitial", com.google.android.gms.ads.mediation.MediationInterstitialListener.class), server, request, extras);
		adapter.requestNativeAd(context, listener("native", com.google.android.gms.ads.mediation.MediationNativeListener.class), server, request, extras);
		idle();
		assertEquals(Arrays.asList("interstitial.onAdFailedToLoad[3]", "native.onAdFailedToLoad[3]"), events);

		adapter.onDestroy();
		assertNull(adapter.getBannerView());
	}

	@Test
	public void destroyedBannerTellsNoOne() {
		AdMobAdapter adapter = new AdMobAdapter();
		server.putString("pubid", "unit-1");
		adapter.requestBannerAd(context, listener("banner", com.google.android.gms.ads.mediation.MediationBannerListener.class), server,
				new com.google.android.gms.ads.AdSize(320, 50), request, null);
		adapter.onDestroy();
		idle();
		assertEquals(Collections.emptyList(), events);
	}
}
