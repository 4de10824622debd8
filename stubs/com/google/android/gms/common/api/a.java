// Stand-in for Google Play services' Api (obfuscated as common.api.a): an API an API client can
// connect to, here named by the Android system service that does its work.
package com.google.android.gms.common.api;

public final class a {
	final String systemService;

	public a(String systemService) {
		this.systemService = systemService;
	}
}
