package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class OpenUpdateListener implements View.OnClickListener {
	final MainPage mainPage;

	OpenUpdateListener(MainPage mainPage) {
		this.mainPage = mainPage;
	}

	@Override
	public final void onClick(View view) {
		// Go to update now
		Intent intent = new Intent(mainPage, UpdateNow.class);
		mainPage.startActivity(intent);
	}
}
