// Stand-in for Google Play services' Result (obfuscated as common.api.t): the outcome of an API call.
package com.google.android.gms.common.api;

public interface t {
}
