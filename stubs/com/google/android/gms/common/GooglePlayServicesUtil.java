// Stand-in for Google Play services' availability check, GooglePlayServicesUtil. Here the services
// are part of the app itself, so they are always available and no error needs the user's help.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	/** Whether Play services can be used: always ConnectionResult.SUCCESS here. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** Whether the user can resolve the error: none of this stand-in's errors can. */
	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	/** The dialog that resolves the error: none here. */
	public static Dialog getErrorDialog(int errorCode, Activity activity) {
		return null;
	}
}
