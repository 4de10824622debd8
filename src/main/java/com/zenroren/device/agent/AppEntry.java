package com.zenroren.device.agent;

/**
 * One installed app as listed in the app properties.
 */
public final class AppEntry {
	final AgentUtils owner;
	public String name;
	public String packageName;
	public String versionName;
	public String type;
	public String sourceDir;
	public String size;
	public String permissions;
	public int targetSdk;
	public int uid;

	public AppEntry(AgentUtils owner) {
		super();
		this.owner = owner;
	}
}
