package com.zenroren.device.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the scanner.
 */
public final class FileUtils {

	/**
	 * Moves the file into the $cpQuarantine$ folder at the root of external storage.
	 */
	public static boolean quarantineFile(String path) {
		File source = new File(path);
		File quarantine = new File(Environment.getExternalStorageDirectory(), "$cpQuarantine$");
		quarantine.mkdirs();
		return source.renameTo(new File(quarantine, source.getName()));
	}

	/**
	 * Every file below the directory, in all subdirectories.
	 */
	public static File[] listFilesRecursive(File directory) {
		List<File> files = new ArrayList<File>();
		addFiles(directory, files);
		return files.toArray(new File[files.size()]);
	}

	private static void addFiles(File directory, List<File> files) {
		File[] children = directory.listFiles();
		if (children == null)
			return;
		for (File child : children) {
			if (child.isDirectory())
				addFiles(child, files);
			else
				files.add(child);
		}
	}
}
