// Stand-in for Google Play services' Api: an API an API client can connect to, here named by the
// Android system service that does its work.
package com.google.android.gms.common.api;

public final class Api {
	final String systemService;

	public Api(String systemService) {
		this.systemService = systemService;
	}
}
