// Stand-in for Google Play services' OnConnectionFailedListener (obfuscated as common.api.m): told
// when an API client cannot connect.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface m {
	void a(ConnectionResult result);
}
