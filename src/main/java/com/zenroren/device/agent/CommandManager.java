package com.zenroren.device.agent;

import android.content.Context;
import android.util.Log;

import org.a.a.h;
import org.a.a.j;
import org.a.b.c;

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
		h request = new h("http://tempuri.org/", "DownloadCommands");
		request.b("agentid", AgentUtils.getAgentId(context));
		request.b("productid", AgentConfig.getProductId());

		j envelope = new j();
		envelope.p = true;
		envelope.b = request;

		org.a.b.a androidHttpTransport = new c(
				AgentConfig.serviceHost,
				AgentConfig.servicePort,
				AgentConfig.servicePath,
				AgentConfig.requestTimeout);

		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/DownloadCommands";
			androidHttpTransport.a(SOAP_ACTION, envelope);

			h result = (h) envelope.a;

			if (result != null) {
				response = result.a("DownloadCommandsResult").toString();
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
		h hVar2 = new h("http://tempuri.org/", "UploadCommandResult");
		hVar2.b("agentid", AgentUtils.getAgentId(context));
		hVar2.b("productid", AgentConfig.getProductId());
		hVar2.b("commandid", commandId);
		hVar2.b("result", result);
		hVar2.b("status", status);
		
		j envelope = new j();
		envelope.p = true;
		envelope.b = hVar2;
		org.a.b.a androidHttpTransport = new c(
				AgentConfig.serviceHost, 
				AgentConfig.servicePort, 
				AgentConfig.servicePath, 
				AgentConfig.requestTimeout);
		int num = 0;
		
		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/UploadCommandResult";
			androidHttpTransport.a(SOAP_ACTION, envelope);
			h result2 = (h) envelope.a;
			String str2 = result2.a("UploadCommandResultResult").toString();
			// A non-numeric reply throws NumberFormatException, which is caught below and leaves
			// 0.
			num = Integer.valueOf(str2);
		}
		catch(Exception exception)
		{
			Log.e("CommandMgr", exception.toString());
		}
		return num;
	}
}
