package com.zenroren.device.agent;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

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
		
		SoapObject request = new SoapObject("http://tempuri.org/", "LogError");
		request.addProperty("name", "Agent - " + Build.MANUFACTURER);
		request.addProperty("error", error);
		// The fields are joined into one string, e.g. "custid=... | agentid=... | agentver=... |
		// ... | other=x", so their order and separators form the format.
		request.addProperty("otherinfo", "custid=" + AgentUtils.getCustomerId(this.context) + " | agentid=" + AgentUtils.getAgentId(this.context) + " | " + "agentver=" + AgentUtils.getAgentVersion(this.context) + " | osver=" + 
				Build.VERSION.RELEASE + " | manufacturer=" + Build.MANUFACTURER + " | model=" + Build.MODEL + " | other=" + other);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;
		Transport androidHttpTransport = new HttpsTransportSE(AgentConfig.serviceHost,
				AgentConfig.servicePort, AgentConfig.servicePath,
				AgentConfig.requestTimeout);
		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/LogError";
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (Exception exception) {
			Log.e("LogBlob", exception.toString());
		}		
	}
}
