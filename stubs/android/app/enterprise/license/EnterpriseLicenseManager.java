// Stand-in for Samsung KNOX's EnterpriseLicenseManager: the licence server here knows no key and
// always refuses, so every activation is answered by the status broadcast with a failure.
package android.app.enterprise.license;

import android.content.Context;
import android.content.Intent;

public class EnterpriseLicenseManager {
	private static final String ACTION_LICENSE_STATUS = "edm.intent.action.license.status";
	private static final String EXTRA_LICENSE_STATUS = "edm.intent.extra.license.status";
	private static final String EXTRA_LICENSE_ERROR_CODE = "edm.intent.extra.license.errorcode";
	private static final String STATUS_FAIL = "fail";
	private static final int ERROR_INVALID_LICENSE = 201;

	private final Context context;

	private EnterpriseLicenseManager(Context context) {
		this.context = context;
	}

	public static EnterpriseLicenseManager getInstance(Context context) {
		return new EnterpriseLicenseManager(context.getApplicationContext());
	}

	/** Asks the licence server to activate the key for the package; the answer is broadcast. */
	public void activateLicense(String licenseKey, String packageName) {
		Intent status = new Intent(ACTION_LICENSE_STATUS);
		status.setPackage(packageName);
		status.putExtra(EXTRA_LICENSE_STATUS, STATUS_FAIL);
		status.putExtra(EXTRA_LICENSE_ERROR_CODE, ERROR_INVALID_LICENSE);
		context.sendBroadcast(status);
	}
}
