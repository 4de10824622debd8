package com.zenroren.device.agent;

public enum RootCommand {
	/**
	 * Each constant is a program path followed by its arguments, passed to exec as-is.
	 */
	check_su_binary(new String[] {
			"/system/xbin/which",
			"su"
	}),
    system_reboot(new String[] {"/system/bin/su", "-c", "reboot now"});

    String[] command;

    RootCommand(String[] command) {
        this.command = command;
    }
}
