package com.zenroren.device.agent;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.a.a.h;
import org.a.a.j;
import org.a.b.c;

public final class ErrorLogger {
	Context context;

	public ErrorLogger(Context context) {
		this.context = context;
	}

	/**
	 * Sends the error with device details to the service. Failures are only logged locally and
	 * never reach the caller.
	 */
	public final void logError(String error, String other) {
		
		h runmessage = new h("http://tempuri.org/", "LogError");
		runmessage.b("name", "Agent - " + Build.MANUFACTURER);
		runmessage.b("error", error);
		// The fields are joined into one string, e.g. "custid=... | agentid=... | agentver=... |
		// ... | other=x", so their order and separators form the format.
		runmessage.b("otherinfo", "custid=" + AgentUtils.getCustomerId(this.context) + " | agentid=" + AgentUtils.getAgentId(this.context) + " | " + "agentver=" + AgentUtils.getAgentVersion(this.context) + " | osver=" + 
				Build.VERSION.RELEASE + " | manufacturer=" + Build.MANUFACTURER + " | model=" + Build.MODEL + " | other=" + other);
		
		j envelope = new j();
		envelope.p = true;
		envelope.b = runmessage;
		org.a.b.a androidHttpTransport = new c(AgentConfig.serviceHost,
				AgentConfig.servicePort, AgentConfig.servicePath,
				AgentConfig.requestTimeout);
		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/LogError";
			androidHttpTransport.a(SOAP_ACTION, envelope);
			Object result = envelope.a;
		} catch (Exception exception) {
			Log.e("LogBlob", exception.toString());
		}		
	}
}
