package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

import com.zenroren.device.antivirus.ScannerUI;

final class OpenScannerListener implements View.OnClickListener {
	final MainPage mainPage;

	OpenScannerListener(MainPage mainPage) {
		this.mainPage = mainPage;
	}

	@Override
	public final void onClick(View view) {
		// Go to virus scanner
		Intent intent = new Intent(mainPage, ScannerUI.class);
		mainPage.startActivity(intent);
	}
}
