// Stand-in for Google Mobile Ads' AdRequest: what an ad is asked for with. Built by
// AdRequest.Builder. This stand-in has no ad network, so every request ends with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	Date birthday;
	int gender;
	final Set<String> keywords = new HashSet<String>();
	Location location;
	final Set<String> testDevices = new HashSet<String>();
	Boolean childDirected;
	boolean family;
	final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

	AdRequest() {
	}

	/** Stand-in for Google Mobile Ads' AdRequest.Builder. */
	public static final class Builder {
		private final AdRequest request = new AdRequest();

		public Builder setBirthday(Date birthday) {
			request.birthday = birthday;
			return this;
		}

		public Builder setGender(int gender) {
			request.gender = gender;
			return this;
		}

		public Builder addKeyword(String keyword) {
			request.keywords.add(keyword);
			return this;
		}

		public Builder setLocation(Location location) {
			request.location = location;
			return this;
		}

		/** Adds a test device by its id. */
		public Builder addTestDevice(String deviceId) {
			request.testDevices.add(deviceId);
			return this;
		}

		/** Whether the ad is for a child-directed app. */
		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			request.childDirected = childDirected;
			return this;
		}

		/** Whether the app is designed for families. */
		public Builder setIsDesignedForFamilies(boolean family) {
			request.family = family;
			return this;
		}

		/** Extras for the ad network adapter of the given class. */
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			request.networkExtras.put(adapterClass, extras);
			return this;
		}

		public AdRequest build() {
			return request;
		}
	}
}
