/*
 * Finishes enrollment when the confirming dialog's button is pressed. It saves the login page's
 * user id, the enrollment name and the customer id given at construction, and marks the device
 * enrolled. It then logs and uploads an enrollment event and replaces the login screen with the
 * main page.
 */
package com.zenroren.device.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.EventUploadTask;

import java.util.Objects;

final class EnrollCompleteListener implements DialogInterface.OnClickListener {
	final LoginHandler loginHandler;
	EnrollCompleteListener(LoginHandler loginHandler, long custid) {
	
	this.loginHandler = loginHandler;
	
	result = custid;
	} 
	private final long result;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(loginHandler.loginPage).edit();			
		editor.putString("userid", loginHandler.loginPage.userId);
		// The typed password is dropped from preferences once enrollment succeeds.
		editor.remove("password");			
		editor.putString("EnrollmentId", loginHandler.loginPage.enrollmentName);	
		
		// Stored as decimal text, e.g. 1024 becomes "1024".
		editor.putString("custid", Long.toString(result));
		
		editor.putBoolean("enrolled", true);
		// commit writes synchronously, so MainPage's onCreate already sees enrolled as true and
		// does not send the user back to enrollment.
		editor.commit();
		
		AgentLogger.uploadOrStoreLog(loginHandler.loginPage, "Enrollment completed.");
		
      	// Upload event
		EventUploadTask eventUploadTask = new EventUploadTask(Objects.requireNonNull(new EventServiceClient(loginHandler.loginPage)));
        eventUploadTask.execute("DeviceEnrollment", "4", "Device enrolled.");
		
		Intent intent = new Intent(loginHandler.loginPage, MainPage.class);
        loginHandler.loginPage.startActivity(intent);
        loginHandler.loginPage.finish();
    } 
}
