package com.zenroren.device.security;

import android.view.View;

final class LoginDialogOpener implements View.OnClickListener {
	final LoginPage loginPage;

	LoginDialogOpener(LoginPage loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public final void onClick(View view) {
		// Dialog 1 checks the fields and starts the login
		loginPage.showDialog(1);
	}
}
