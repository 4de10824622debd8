package com.zenroren.device.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the pricing page. The premium state comes only from the service.
 */
final class PurchaseClickListener implements DialogInterface.OnClickListener {
	final LoginHandler loginHandler;

	PurchaseClickListener(LoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vantorix.example/Account/Pricing"));
		loginHandler.loginPage.startActivity(intent);
	}
}
