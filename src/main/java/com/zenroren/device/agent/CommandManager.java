package com.zenroren.device.agent;

import android.content.Context;
import android.util.Log;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

import java.util.ArrayList;
import java.util.List;

public final class CommandManager {
	Context context;
	List<CommandRecord> commands;
	
	public CommandManager(Context context) {
		commands = new ArrayList<CommandRecord>();
		this.context = context;
	}

	/**
	 * Returns null when the call throws or when no result object comes back, so callers must check
	 * for null before using the reply.
	 */
	public final String downloadCommands() {
		String response = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "DownloadCommands");
		request.addProperty("agentid", AgentUtils.getAgentId(context));
		request.addProperty("productid", AgentConfig.getProductId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;

		Transport androidHttpTransport = new HttpsTransportSE(
				AgentConfig.serviceHost,
				AgentConfig.servicePort,
				AgentConfig.servicePath,
				AgentConfig.requestTimeout);

		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/DownloadCommands";
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			if (result != null) {
				response = result.getProperty("DownloadCommandsResult").toString();
			}
		} catch (Exception exception) {
			Log.e("CommandMgr", exception.toString());
		}
		return response;
	}

	public final void uploadPendingCommands() {
		boolean installAppSuccess = false;
		// A failed upload is logged and skipped, so the remaining commands still get reported.
		for (CommandRecord command : commands) {
			try {
				int resId = uploadCommandResult(
						command.commandId, command.result, command.status);
				// Only a returned 1 counts as success. 0 also covers a call that threw inside
				// uploadCommandResult.
				if (1 == resId) {			
					if (command.name.equals("installapp")) {
						installAppSuccess = true;
					}
				} else {
					Log.e("CommandMgr", "upload command (" + command.name + ") result failed");
				}
			} catch (Throwable exception) {
				exception.printStackTrace();
			}
		}

		// At most one heartbeat is sent, after the loop, however many installapp commands
		// succeeded.
		if (installAppSuccess) {
			// an app was installed: send a heartbeat right away
			new AgentHeartbeat().startHeartBeat(context, true, true, "commandMgr");
		}
	}

	public final void start() {
		Log.i("CommandMgr", "Command Manager started");
		new CommandTask(this).execute(new String[0]);
	}

	/**
	 * Returns the parsed reply, or 0 if the call, the cast or the number parse throws.
	 */
	public final int uploadCommandResult(String commandId, String result, String status) {
		SoapObject request = new SoapObject("http://tempuri.org/", "UploadCommandResult");
		request.addProperty("agentid", AgentUtils.getAgentId(context));
		request.addProperty("productid", AgentConfig.getProductId());
		request.addProperty("commandid", commandId);
		request.addProperty("result", result);
		request.addProperty("status", status);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;
		Transport androidHttpTransport = new HttpsTransportSE(
				AgentConfig.serviceHost, 
				AgentConfig.servicePort, 
				AgentConfig.servicePath, 
				AgentConfig.requestTimeout);
		int num = 0;
		
		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/UploadCommandResult";
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			String answer = response.getProperty("UploadCommandResultResult").toString();
			// A non-numeric reply throws NumberFormatException, which is caught below and leaves
			// 0.
			num = Integer.valueOf(answer);
		}
		catch(Exception exception)
		{
			Log.e("CommandMgr", exception.toString());
		}
		return num;
	}
}
