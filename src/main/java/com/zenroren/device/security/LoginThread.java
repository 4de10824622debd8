package com.zenroren.device.security;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenroren.device.agent.AgentUtils;

/**
 * Logs in on a worker thread. For a customer id (any result but 0, 2 and 3) it also asks
 * whether the customer is premium. The result goes to the handler as "result".
 */
final class LoginThread extends Thread {
	final LoginPage loginPage;
	final Handler handler;

	LoginThread(LoginPage loginPage, Handler handler) {
		this.loginPage = loginPage;
		this.handler = handler;
	}

	@Override
	public final void run() {
		LoginPage.loginRunning = true;

		long result = LoginPage.userLogin(loginPage.userId, loginPage.password);

		LoginPage.isPremium = false;
		if (result != 0 && result != 2 && result != 3) {
			LoginPage.isPremium = LoginPage.isPremiumCustomer(Long.toString(result), loginPage.userId,
					AgentUtils.getAgentId(loginPage)) == 1;
		}

		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putLong("result", result);
		msg.setData(bundle);
		LoginPage.loginRunning = false;
		handler.sendMessage(msg);
	}
}
