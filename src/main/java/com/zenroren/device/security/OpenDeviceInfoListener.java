package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class OpenDeviceInfoListener implements View.OnClickListener {
	final MainPage mainPage;

	OpenDeviceInfoListener(MainPage mainPage) {
		this.mainPage = mainPage;
	}

	@Override
	public final void onClick(View view) {
		// Go to device information
		Intent intent = new Intent(mainPage, DeviceInfo.class);
		mainPage.startActivity(intent);
	}
}
