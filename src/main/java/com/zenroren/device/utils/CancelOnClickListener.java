package com.zenroren.device.utils;

import android.content.DialogInterface;

/**
 * Click handler that cancels the dialog, whichever button is pressed.
 */
final class CancelOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
};
