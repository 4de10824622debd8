package com.zenroren.device.agent;

import java.util.Arrays;
import java.util.List;

/**
 * Android's dangerous permissions in a fixed order; an app's permissions are reported by their
 * positions in this table.
 */
public final class PermissionIndex {
	private static final List<String> permissions = Arrays.asList(
			"android.permission.READ_CALENDAR",
			"android.permission.WRITE_CALENDAR",
			"android.permission.CAMERA",
			"android.permission.READ_CONTACTS",
			"android.permission.WRITE_CONTACTS",
			"android.permission.GET_ACCOUNTS",
			"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.RECORD_AUDIO",
			"android.permission.READ_PHONE_STATE",
			"android.permission.CALL_PHONE",
			"android.permission.READ_CALL_LOG",
			"android.permission.WRITE_CALL_LOG",
			"com.android.voicemail.permission.ADD_VOICEMAIL",
			"android.permission.USE_SIP",
			"android.permission.PROCESS_OUTGOING_CALLS",
			"android.permission.BODY_SENSORS",
			"android.permission.SEND_SMS",
			"android.permission.RECEIVE_SMS",
			"android.permission.READ_SMS",
			"android.permission.RECEIVE_WAP_PUSH",
			"android.permission.RECEIVE_MMS",
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE");

	/**
	 * Returns the permission's position in the table, or -1 when it is not listed.
	 */
	public static int getPermissionIndex(String permission) {
		return permissions.indexOf(permission);
	}
}
