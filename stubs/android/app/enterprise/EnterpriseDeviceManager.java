// Stand-in for Samsung KNOX's EnterpriseDeviceManager (the "enterprise_policy" system service):
// reports the device's KNOX SDK version, one whose features need a licence activated through
// the licence server (see license.EnterpriseLicenseManager).
package android.app.enterprise;

import android.content.Context;

public class EnterpriseDeviceManager {
	public enum EnterpriseSdkVersion {
		ENTERPRISE_SDK_VERSION_NONE,
		ENTERPRISE_SDK_VERSION_2,
		ENTERPRISE_SDK_VERSION_2_1,
		ENTERPRISE_SDK_VERSION_2_2,
		ENTERPRISE_SDK_VERSION_3,
		ENTERPRISE_SDK_VERSION_4
	}

	public EnterpriseDeviceManager(Context context) {
	}

	public EnterpriseSdkVersion getEnterpriseSdkVer() {
		return EnterpriseSdkVersion.ENTERPRISE_SDK_VERSION_4;
	}
}
