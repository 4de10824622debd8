package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class OpenEventLogListener implements View.OnClickListener {
	final MainPage mainPage;

	OpenEventLogListener(MainPage mainPage) {
		this.mainPage = mainPage;
	}

	@Override
	public final void onClick(View view) {
		// Go to activity log
		Intent intent = new Intent(mainPage, EventLogUI.class);
		mainPage.startActivity(intent);
	}
}
