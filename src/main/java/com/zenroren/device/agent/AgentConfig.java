package com.zenroren.device.agent;

import android.content.Context;
import android.content.res.Configuration;

import com.zenroren.device.utils.CommonUtils;

public final class AgentConfig {
	public static String serviceHost = "www.mdm.example";
	public static int servicePort = 443;
	public static String servicePath = "/webservice/private/v1/AgentService.svc";
	/**
	 * serviceUrl is a separate copy of host and path. Changing serviceHost or servicePath does not
	 * update it.
	 */
	public static String serviceUrl = "https://www.mdm.example/webservice/private/v1/AgentService.svc";
	public static int requestTimeout = 30000; 

	public static String defaultProductId = "YOUR_PRODUCT_ID";
	public static String samsungProductId = "YOUR_PRODUCT_ID";
	
	/**
	 * Samsung devices get samsungProductId and every other device gets defaultProductId.
	 */
	public static String getProductId() {
		if (CommonUtils.isSamsungDevice()) {
			return samsungProductId;
		} else {
			return defaultProductId;
		}
	}	
	
	public static String getDeviceType() {
	    if (CommonUtils.isSamsungDevice()) {
	        return "Samsung Devices";
	    }
	    return "Android Devices";
	}
	
	public static String getDeviceClass(Context context) {
		// The mask isolates the size bits from other screenLayout flags. Large and xlarge count as
		// tablets, small and normal as phones.
		boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

		boolean isSamsung = CommonUtils.isSamsungDevice();
		
		String deviceClass;
		// The two flags give four classes. For example, a large-screen Samsung device yields
		// "GalaxyTab".
		if (isSamsung && isTablet) {
			deviceClass = "GalaxyTab"; 
		} else if (isSamsung) {
			deviceClass = "GalaxyPhone"; 
		} else if	(isTablet) {
			deviceClass = "AndroidTab"; 
		} else {
			deviceClass = "AndroidPhone"; 
		}
		
		return deviceClass;
	}

	public static String getSecurityAppName() {
		if (CommonUtils.isSamsungDevice()) {
			return "Galaxy Security";
		} else {
			return "Android Security";
		}
	}	
}
