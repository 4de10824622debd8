// Stand-in for Google Mobile Ads' AdRequest.Builder (obfuscated as ads.e).
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

public final class e {
	private final d request = new d();

	public e a(Date birthday) {
		request.birthday = birthday;
		return this;
	}

	public e a(int gender) {
		request.gender = gender;
		return this;
	}

	public e a(String keyword) {
		request.keywords.add(keyword);
		return this;
	}

	public e a(Location location) {
		request.location = location;
		return this;
	}

	/** Adds a test device by its id. */
	public e b(String deviceId) {
		request.testDevices.add(deviceId);
		return this;
	}

	/** Whether the ad is for a child-directed app. */
	public e a(boolean childDirected) {
		request.childDirected = childDirected;
		return this;
	}

	/** Whether the app is designed for families. */
	public e b(boolean family) {
		request.family = family;
		return this;
	}

	/** Extras for the ad network adapter of the given class. */
	public e a(Class<?> adapterClass, Bundle extras) {
		request.networkExtras.put(adapterClass, extras);
		return this;
	}

	public d a() {
		return request;
	}
}
