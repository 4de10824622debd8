/*
 * Shows the app title and the agent version from AgentUtils in a single TextView built in code,
 * with no layout resource.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenroren.device.agent.AgentUtils;
import com.zenroren.samsung.security.R;

/**
 * Shows the app name and version.
 */
public class About extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_about);

		TextView aboutText = new TextView(this);
		aboutText.setText(getString(R.string.AppTitleName) + " " + AgentUtils.getAgentVersion(this));
		setContentView(aboutText);
	}
}
