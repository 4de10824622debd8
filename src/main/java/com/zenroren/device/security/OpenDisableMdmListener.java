package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class OpenDisableMdmListener implements View.OnClickListener {
	final MainPage mainPage;

	OpenDisableMdmListener(MainPage mainPage) {
		this.mainPage = mainPage;
	}

	@Override
	public final void onClick(View view) {
		// Go to disable MDM
		Intent intent = new Intent(mainPage, DisableMDM.class);
		mainPage.startActivity(intent);
	}
}
