// Stand-in for Google Play services' Status: the outcome of an API call as a status code.
package com.google.android.gms.common.api;

public final class Status implements Result {
	public static final int SUCCESS = 0;
	private static final int CANCELED = 16;

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	/** The status code. */
	public int getStatusCode() {
		return code;
	}

	/** Whether the call was canceled. */
	public boolean isCanceled() {
		return code == CANCELED;
	}

	/** Whether the call succeeded. */
	public boolean isSuccess() {
		return code <= SUCCESS;
	}
}
