/*
 * Handles the activation button: it opens MainPage once ELMActivate records the license as
 * activated, and otherwise starts activation unless an attempt is already pending.
 */
package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class ActivateClickListener implements View.OnClickListener {

	final ELMActivate activate;
	
	ActivateClickListener(ELMActivate activate) {
		this.activate = activate;
	}
	
	@Override
	public final void onClick(View paramView) {
		
		if(ELMActivate.isLicenseActivated(activate))
		{
			Intent intent = new Intent(activate, MainPage.class);
			activate.startActivity(intent);
		}
		else {
			// LicenseStatusReceiver clears this static flag when the result arrives, so taps made
			// while an attempt is pending are ignored.
			if(!ELMActivate.licenseActivating)
				activate.activateLicense(activate);
		}
    }
}
