/*
 * Fetches the command list through the CommandManager and reads each command element's id, name
 * and value. It then dispatches by name to installApp or reboot, or marks the command Unsupported.
 * Every command gets a CommandRecord, which is appended to manager.commands, and the batch is
 * uploaded once at the end. Nothing is uploaded when the download returns null or the XML does not
 * parse.
 */
package com.zenroren.device.agent;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.XmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the queued commands, runs each into a CommandRecord and uploads the results.
 */
public final class CommandTask extends AsyncTask {

	final CommandManager manager;

	public CommandTask(CommandManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * Downloads the APK at address and hands it to Android's installer.
	 */
	private void installApp(CommandRecord record, String address) {
		try {
			// The file is named by command id, so a repeated id overwrites the earlier download.
			File apkFile = new File(manager.context.getExternalFilesDir(null), "app_" + record.commandId + ".apk");
			InputStream in = new URL(address).openStream();
			FileOutputStream out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[4096];
			int count;
			// Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			manager.context.startActivity(intent);

			// Succeeded means only that the installer screen was opened.
			record.status = "Succeeded";
			record.result = "Installer started";
		} catch (Exception e) {
			Log.e("CommandMgr", e.toString());
			record.status = "Failed";
			record.result = "Install failed: " + e.toString();
		}
	}

	private void reboot(CommandRecord record) {
		// Any non-null result from runCommand counts as success.
		if (new RootShell(new DeviceUtils(manager.context)).runCommand(RootCommand.system_reboot) != null) {
			record.status = "Succeeded";
			record.result = "Reboot started";
		} else {
			record.status = "Failed";
			record.result = "Reboot failed";
		}
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		String response = manager.downloadCommands();
		if (response == null) {
			return null;
		}

		Document doc = XmlUtils.parseXml(response);
		if (doc == null) {
			Log.e("CommandMgr", "invalid commands: " + response);
			return null;
		}

		NodeList nodes = doc.getElementsByTagName("command");
		// Each parsed command gets a record, even an unsupported one, so every id has a result
		// queued.
		for (int nodeNr = 0; nodeNr < nodes.getLength(); nodeNr++) {
			Element element = (Element) nodes.item(nodeNr);

			CommandRecord record = new CommandRecord(manager);
			record.commandId = element.getAttribute("id");
			record.name = element.getAttribute("name");
			String value = element.getAttribute("value");

			Log.i("CommandMgr", "running command: " + record.name);
			AgentLogger.storeLocalLog(manager.context, "Command received: " + record.name);
			// Names match exactly and are case-sensitive. getAttribute returns an empty string for
			// a missing attribute, so a nameless command ends up Unsupported.
			if (record.name.equals("installapp")) {
				installApp(record, value);
			} else if (record.name.equals("reboot")) {
				reboot(record);
			} else {
				record.status = "Unsupported";
				record.result = "Unsupported command: " + record.name;
			}
			manager.commands.add(record);
		}

		// Runs once after the loop, so the results of the whole batch are uploaded together.
		manager.uploadPendingCommands();
		return null;
	}
}
