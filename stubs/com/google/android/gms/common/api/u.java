// Stand-in for Google Play services' ResultCallback (obfuscated as common.api.u): told the outcome
// of an API call.
package com.google.android.gms.common.api;

public interface u {
	void a(t result);
}
