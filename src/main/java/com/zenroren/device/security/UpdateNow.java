/*
 * Screen for running an update on demand; HeartbeatClickListener, given this activity, handles the
 * start button.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenroren.samsung.security.R;

public class UpdateNow extends Activity {

	/**
	 * These fields are static and shared across instances. Each onCreate reassigns statusView to
	 * the current layout's view, so it points at the most recently created page.
	 */
	static boolean updateRunning = false;
	static TextView statusView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatenow);
		
		statusView = (TextView) findViewById(R.id.updatenowstatus);
		
		Button updateNow = (Button) findViewById(R.id.updatenowstartbutton);
		updateNow.setOnClickListener(new HeartbeatClickListener(this));
	}
}
