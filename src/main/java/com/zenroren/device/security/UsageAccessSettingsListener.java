package com.zenroren.device.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class UsageAccessSettingsListener implements DialogInterface.OnClickListener {
	final MainPage mainPage;

	UsageAccessSettingsListener(MainPage mainPage) {
		this.mainPage = mainPage;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Usage access is granted by the user in Android's settings
		mainPage.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
	}
}
