// Stand-in for Google Play services' ConnectionResult: why an API client could not connect.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

	private final int code;

	public ConnectionResult(int code) {
		this.code = code;
	}

	/** The error code. */
	public int getErrorCode() {
		return code;
	}
}
