/*
 * Records EULA acceptance in the given preferences, then opens MainPage and closes the EULA page
 * so Back does not return to it.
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
	public final void onClick(View paramView)
	  {
	    SharedPreferences.Editor localEditor = this.preferences.edit();
	    localEditor.putBoolean("eula_accepted", true);
	    // The write is synchronous and happens before MainPage starts, because MainPage checks
	    // eula_accepted when it is created.
	    localEditor.commit();
	          
	    Intent intent = new Intent(eulaPage, MainPage.class);
	    eulaPage.startActivity(intent);
	    eulaPage.finish();
	  }
    private final SharedPreferences preferences;
}
