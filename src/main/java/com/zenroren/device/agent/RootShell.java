package com.zenroren.device.agent;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootShell {
	final DeviceUtils deviceUtils;
	private final String logTag;
	
	public RootShell(DeviceUtils deviceUtils) {
		this.deviceUtils = deviceUtils;
		this.logTag = RootShell.class.getName();
	}

	/**
	 * Runs a shell command on the device.
	 * 
	 * @param rootCommand
	 *            The command to execute.
	 * @return The resulting output from executing the command, or null if
	 *         the command could not be started.
	 */
	public final ArrayList<String> runCommand(RootCommand rootCommand) {
		// Only standard output is collected. A read error ends collection, and the lines read so
		// far are still returned.
		String processedLine;
		ArrayList<String> returnString = new ArrayList<String>();
		Process process = null;
		BufferedReader bufferedReader;

		try {
			// exec with a String array runs the program directly, without a shell, so each element
			// is one argument.
			process = Runtime.getRuntime().exec(rootCommand.command);
		} catch (Exception e) {
			return null;
		}

		bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));		

		try {
			while((processedLine = bufferedReader.readLine()) != null) {
				Log.d(logTag, "--> Line received: " + processedLine);
				returnString.add(processedLine);
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		process.destroy();

		// Each line and the full list are written to the debug log.
		Log.d(logTag, "--> Full response was: " + returnString);

		return returnString;
	}
}
