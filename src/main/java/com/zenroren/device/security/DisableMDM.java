/*
 * Screen with a single button whose clicks are handled by DisableMdmListener, which is given this
 * activity.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.zenroren.samsung.security.R;

public class DisableMDM extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disablemdm);

		Button browseSettingsButton = (Button) this.findViewById(R.id.disableMDMbutton);

		browseSettingsButton.setOnClickListener(new DisableMdmListener(this));
	}
}
