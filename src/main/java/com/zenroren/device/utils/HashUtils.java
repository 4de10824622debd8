/*
 * Reads the file through a MessageDigest of the named algorithm in 8192-byte blocks, so the whole
 * file is never held in memory. It returns the digest as two lower-case hex digits per byte;
 * SHA-1, for example, gives 40 characters.
 */
package com.zenroren.device.utils;

import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * File digests as lower-case hex.
 */
public final class HashUtils {

	public static String digestFile(String path, String algorithm) throws Exception {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		FileInputStream fis = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int bytesRead;
			while ((bytesRead = fis.read(buffer)) != -1)
				digest.update(buffer, 0, bytesRead);
		} finally {
			// Closed in finally even when a read throws; an unknown algorithm throws before the
			// file is opened.
			fis.close();
		}

		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest())
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
