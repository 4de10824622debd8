package com.zenroren.device.security;

import android.view.View;

import com.zenroren.device.agent.AgentHeartbeat;

/**
 * Update Now: sends one full heartbeat on a worker thread and shows its progress and outcome in
 * UpdateNow.statusView.
 */
final class HeartbeatClickListener implements View.OnClickListener {
	final UpdateNow updateNow;

	HeartbeatClickListener(UpdateNow updateNow) {
		this.updateNow = updateNow;
	}

	@Override
	public final void onClick(View view) {
		if (UpdateNow.updateRunning)
			return;

		UpdateNow.updateRunning = true;
		UpdateNow.statusView.setText("Updating... Please wait.");

		new Thread() {
			@Override
			public void run() {
				final long result = AgentHeartbeat.sendHeartBeat(updateNow.getApplicationContext(), true, "UpdateNow");
				updateNow.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result == 1)
							UpdateNow.statusView.setText("Update completed successfully.");
						else
							UpdateNow.statusView.setText("Update failed. Please try again.");
						UpdateNow.updateRunning = false;
					}
				});
			}
		}.start();
	}
}
