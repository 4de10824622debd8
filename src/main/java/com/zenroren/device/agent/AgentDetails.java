package com.zenroren.device.agent;

/**
 * One running app: its package name (value) and its label.
 */
public final class AgentDetails {
	final AgentUtils owner;
	public String value;
	public String label;

	public AgentDetails(AgentUtils owner) {
		super();
		this.owner = owner;
	}
}
