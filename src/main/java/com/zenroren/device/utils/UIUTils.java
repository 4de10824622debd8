package com.zenroren.device.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialog helpers.
 */
public final class UIUTils {

	/**
	 * Shows the message with one button that closes the dialog.
	 */
	public static void showMessageDialog(Context context, String message, String button) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(button, new CancelOnClickListener());
		builder.show();
	}
}
