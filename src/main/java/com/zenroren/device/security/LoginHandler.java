/*
 * Receives the login result on the UI thread and turns it into a dialog on LoginPage. The long
 * under the result key picks the case: 0, 2 and 3 show error messages, and any other value counts
 * as success. On success it shows a purchase prompt when LoginPage.isPremium is false, or else an
 * enrollment confirmation whose Continue button passes that value to EnrollCompleteListener.
 */
package com.zenroren.device.security;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.zenroren.device.utils.UIUTils;

final class LoginHandler extends Handler { 
	final LoginPage loginPage;
	
	LoginHandler(LoginPage loginPage) {
		this.loginPage = loginPage;
	}
	
	@Override 
	public void handleMessage(Message msg) {
		// Dismisses and discards the progress dialog with id 1, so the next request for that
		// dialog runs LoginPage.onCreateDialog again and re-validates the fields.
		loginPage.removeDialog(1);		
		long result = msg.getData().getLong( "result" );
		switch((int)result) {
		case 0:
			UIUTils.showMessageDialog(this.loginPage, "Invalid Email and Password. Please try again!", "Continue");
			break;
		case 2:
			UIUTils.showMessageDialog(this.loginPage, "Invalid Password. Please try again!", "Continue");
			break;			
		case 3:
			UIUTils.showMessageDialog(this.loginPage, "Your account is not registered Or" +
					" Invalid Email. Please subscribe to Vantorix®", "Okay");
			break;   	    
		default:
			if (!LoginPage.isPremium)
			{	
				AlertDialog.Builder dialog = new AlertDialog.Builder(loginPage);
				dialog.setMessage("You are trying to use Vantorix Security in more than one devices." +
						" Please upgrade to premium service at https://www.vantorix.example or tap the Purchase button and then continue.")
					.setCancelable(false)
					.setPositiveButton("Purchase", new PurchaseClickListener(this))
					.setNegativeButton("Cancel",new DialogCancelListener(this))
					.create()
					.show();
			}
			else
			{	
				AlertDialog.Builder dialog = new AlertDialog.Builder(loginPage);
				dialog.setMessage("Device enrolled successfully.")
					.setCancelable(false)
					.setNegativeButton("Continue",new EnrollCompleteListener(this, result))
					.create()
					.show();
			}
		}
	}
}
