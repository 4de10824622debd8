// Stand-in for Google Mobile Ads' AdRequest (obfuscated as ads.d): what an ad is asked for with.
// Built by ads.e. This stand-in has no ad network, so every request ends with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class d {
	public static final int ERROR_CODE_NO_FILL = 3;

	Date birthday;
	int gender;
	final Set<String> keywords = new HashSet<String>();
	Location location;
	final Set<String> testDevices = new HashSet<String>();
	Boolean childDirected;
	boolean family;
	final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

	d() {
	}
}
