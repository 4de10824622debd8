/*
 * Enrollment start screen with two buttons. Each passes this activity to its listener, one for the
 * login path and one for the subscribe path.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.zenroren.samsung.security.R;

public class EnrollPage extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll);

		Button loginButton = (Button) findViewById(R.id.gotologinbutton);
		loginButton.setOnClickListener(new EnrollLoginListener(this));

		Button subscribeButton = (Button) findViewById(R.id.gotosubscribebutton);
		subscribeButton.setOnClickListener(new EnrollSubscribeListener(this));
	}
}
