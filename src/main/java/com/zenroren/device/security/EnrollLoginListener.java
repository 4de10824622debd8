/*
 * Button handler that opens the login screen from the enrollment page; the enrollment page is not
 * finished, so Back returns to it.
 */
package com.zenroren.device.security;

import android.content.Intent;
import android.view.View;

final class EnrollLoginListener implements View.OnClickListener {
	final EnrollPage enrollPage;
	
	EnrollLoginListener(EnrollPage enrollPage) {
		this.enrollPage = enrollPage;
	}
	
	@Override
	public final void onClick(final View view) {
    	// Go to login page
    	Intent intent = new Intent(enrollPage, LoginPage.class);
		enrollPage.startActivity(intent);        
    }
}
