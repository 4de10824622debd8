// Stand-in for Google Play services' ResultCallback: told the outcome of an API call.
package com.google.android.gms.common.api;

public interface ResultCallback {
	void onResult(Result result);
}
