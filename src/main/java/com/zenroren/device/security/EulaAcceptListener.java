/*
 * Records acceptance of the licence agreement and moves on to the main page, finishing the
 * agreement screen so Back does not return to it.
 */
package com.zenroren.device.security;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class EulaAcceptListener implements View.OnClickListener
{  
  final EulaPage eulaPage;
  
  EulaAcceptListener(EulaPage eulaPage, SharedPreferences preferences) {
		this.eulaPage = eulaPage;
		this.preferences = preferences;
	}
	
	@Override
	public final void onClick(View view)
	  {
	    SharedPreferences.Editor editor = this.preferences.edit();
	    editor.putBoolean("eula_accepted", true);
	    // Committed before MainPage starts because its onCreate reads eula_accepted and would
	    // reopen the agreement screen while it is false.
	    editor.commit();
	          
	    Intent intent = new Intent(eulaPage, MainPage.class);
	    eulaPage.startActivity(intent);
	    eulaPage.finish();
	  }
    private final SharedPreferences preferences;
}
