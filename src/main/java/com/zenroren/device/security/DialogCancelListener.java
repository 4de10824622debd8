/*
 * Dialog button handler that runs no code of its own; the dialog closes after the click, so
 * nothing else happens.
 */
package com.zenroren.device.security;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final LoginHandler loginHandler;
	DialogCancelListener(LoginHandler loginHandler) {
	
	this.loginHandler = loginHandler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancel only closes the dialog
	}
}
