/*
 * Shows the end-user license agreement from a raw resource until it is accepted. When the
 * eula_accepted preference is false, it loads the text into a scrolling view and wires the
 * disagree and agree buttons. The agree listener also receives the preferences. When the
 * preference is true, no layout is set.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.zenroren.samsung.security.R;

import java.io.InputStream;

public class EulaPage extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean checkEulaAcceptance = settings.getBoolean("eula_accepted", false);

		if (!checkEulaAcceptance)
		{
			setContentView(R.layout.eulapage);
			TextView eulaTextView = ((TextView) findViewById(R.id.EulaText));

			eulaTextView.setMovementMethod(new ScrollingMovementMethod());

			try (InputStream eulaEStream = getResources().openRawResource(R.raw.eula))
			{
				// Reads the resource with one read call into a buffer sized by available(), then
				// decodes it with the platform default charset. Any exception replaces the text
				// with an error message.
				byte[] buffer = new byte[eulaEStream.available()];

				eulaEStream.read(buffer);

				eulaTextView.setText(new String(buffer));
			}
			catch (Exception e)
			{
				eulaTextView.setText("Error: can't load EULA.");
			}

			Button disagreeButton = (Button) findViewById(R.id.DisAgree);
			disagreeButton.setOnClickListener(new EulaDisagreeListener(this));

			Button agreeButton = (Button) findViewById(R.id.Agree);
			agreeButton.setOnClickListener(new EulaAcceptListener(this,settings ));
		}
	}
}
