package com.zenroren.device.agent;

import java.io.File;

/**
 * Root detection helpers. shell is the DeviceUtils handed to RootShell.
 */
public final class RootChecker {
	final DeviceUtils shell;

	private static final String[] rootMarkers = new String[] {
			"/system/app/Superuser.apk",
			"/sbin/su",
			"/system/bin/su",
			"/system/xbin/su",
			"/data/local/xbin/su",
			"/data/local/bin/su",
			"/data/local/su",
			"/system/sd/xbin/su",
			"/system/bin/failsafe/su"
	};

	public RootChecker(DeviceUtils shell) {
		super();
		this.shell = shell;
	}

	/**
	 * True when any of the usual su binaries or the Superuser app exists.
	 */
	public static boolean hasRootMarkers() {
		for (String path : rootMarkers) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
