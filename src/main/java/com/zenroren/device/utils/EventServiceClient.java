package com.zenroren.device.utils;

import android.content.Context;
import android.util.Log;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.AgentUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

/**
 * Sends events and infection reports to the service. Each call returns the server's number, or 0
 * when the call fails.
 */
public final class EventServiceClient {
	final Context context;

	public EventServiceClient(Context context) {
		this.context = context;
	}

	private static long call(String method, String[] names, String[] values) {
		final String NAMESPACE = "http://tempuri.org/";

		SoapObject request = new SoapObject(NAMESPACE, method);
		for (int i = 0; i < names.length; i++)
			request.addProperty(names[i], values[i]);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;

		Transport httpTransport = new HttpsTransportSE(AgentConfig.serviceHost, AgentConfig.servicePort,
				AgentConfig.servicePath, AgentConfig.requestTimeout);

		try {
			httpTransport.call(NAMESPACE + "IAgentService/" + method, envelope);
			// Get the SoapResult from the envelope body.
			SoapObject result = (SoapObject) envelope.bodyIn;
			Log.i(method + " SOAP Response:", result.toString());
			return Long.valueOf(result.getProperty(0).toString());
		} catch (Exception e) {
			Log.e(method, e.toString());
		}
		return 0;
	}

	public final long uploadEvent(String eventType, String severity, String description) {
		return call("UploadEvent", new String[]{"agentid", "productid", "eventtype", "severity", "description"},
				new String[]{AgentUtils.getAgentId(context), AgentConfig.getProductId(), eventType, severity, description});
	}

	public final long reportInfection(String packageName, String filePath, String sha1, String status) {
		return call("ReportInfection", new String[]{"agentid", "productid", "packagename", "filepath", "sha1", "status"},
				new String[]{AgentUtils.getAgentId(context), AgentConfig.getProductId(), packageName, filePath, sha1, status});
	}

	public final long uploadDailyInfection(String message) {
		return call("UploadDailyInfection", new String[]{"agentid", "custid", "message"},
				new String[]{AgentUtils.getAgentId(context), AgentUtils.getCustomerId(context), message});
	}
}
