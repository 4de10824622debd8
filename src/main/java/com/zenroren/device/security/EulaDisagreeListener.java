package com.zenroren.device.security;

import android.view.View;

final class EulaDisagreeListener implements View.OnClickListener
{
	final EulaPage eulaPage;

	EulaDisagreeListener(EulaPage eulaPage) {
		this.eulaPage = eulaPage;
	}

	@Override
	public final void onClick(View view)
	{
		// Without the EULA accepted the app does not go on.
		eulaPage.finish();
	}
}
