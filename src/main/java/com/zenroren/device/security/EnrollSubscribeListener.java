/*
 * Button handler that opens the subscription screen from the enrollment page; the enrollment page
 * is not finished, so Back returns to it.
 */
package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class EnrollSubscribeListener implements View.OnClickListener {
	final EnrollPage enrollPage;
	
	EnrollSubscribeListener(EnrollPage enrollPage) {
		this.enrollPage = enrollPage;
	}
	
	@Override
	public final void onClick(View view) {
    	// Go to subscribe page
    	Intent intent = new Intent(enrollPage, SubscribePage.class);
		enrollPage.startActivity(intent);
    }
}
