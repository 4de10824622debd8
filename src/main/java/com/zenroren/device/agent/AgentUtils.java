package com.zenroren.device.agent;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.Xml;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.location.LocationPrefs;
import com.zenroren.device.location.LocationService;
import com.zenroren.device.utils.AdminModeUtils;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.device.utils.NetworkStatsUtils;
import com.zenroren.device.utils.UsageStatsUtils;
import com.zenroren.device.utils.XmlUtils;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

/**
 * Static helpers here read appContext, which only the constructor sets. An AgentUtils instance
 * must exist before collectInstalledPolicies, getAppLabel or any failure path of the add helpers
 * runs, and every new instance overwrites the shared context.
 */
public class AgentUtils {
	static Context appContext;
	/*
	 * Constructor
	 */
	public AgentUtils(Context context){
		AgentUtils.appContext = context;
	}

	/**
	 * Returns the stored agent id and creates a random UUID the first time. The default string
	 * also marks "nothing stored yet", and it is what a null context or any failure returns.
	 */
	public static String getAgentId(Context context) {
		String strAgentId="00000000-0000-0000-0000-000000000000";
	    try {
	    	if(null == context)
	    		return strAgentId;
	    	
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        strAgentId = prefs.getString("agentid", strAgentId);
	        if (strAgentId.equals("00000000-0000-0000-0000-000000000000"))
	        {
		        SharedPreferences.Editor editor = prefs.edit();
		        UUID uuid = UUID.randomUUID();
		        editor.putString("agentid", uuid.toString());
		        // commit() writes synchronously, so the new id is stored before it is returned and
		        // later calls read the same value.
		        editor.commit();
		        strAgentId = uuid.toString();
	        }
	    	
	    }
	    catch(Exception e) {
	    	Log.e("GetAgentId", e.toString());
	    }	        
        
        return strAgentId;	        
	}
	
	/**
	 * Linear, case-insensitive scan of installed apps. Returns "" when nothing matches or the
	 * lookup fails.
	 */
	private static String getAppName(Context context, String packageName){
		String label = "";
		
		try {
			List<ApplicationInfo> allApplications = context.getPackageManager().getInstalledApplications(0);
			
		    for (ApplicationInfo packageInfo : allApplications) {
		    	if (packageInfo.packageName.compareToIgnoreCase(packageName) == 0) {
		    		label = (String) context.getPackageManager().getApplicationLabel(packageInfo);
		    		break;
		    			    		
		    	}		    	
		    }
		}
	    catch(Exception e) {
	    	Log.e("getAppNameFromPackageName", e.toString());
	    	label = "";
	    }		
		
		return label;
	}
	
	/**
	 * Uses the static appContext; any throwable yields "".
	 */
	private static String getAppLabel(ApplicationInfo packageInfo){
		String label = "";
		try {
			label = packageInfo.loadLabel(appContext.getPackageManager()).toString();
		} catch (Throwable e) { e.printStackTrace(); }
		return label;
	}
	
	/**
	 * Value is unboxed, so a null Value throws inside the try and is reported like a serializer
	 * failure. The attribute is then left out.
	 */
	private static void addLongAttribute(XmlSerializer s, String name, Long Value) {
		try
		{
			// Attributes carry no namespace; a null name becomes "".
			s.attribute("", name != null ? name : "", Long.toString(Value));
		}catch(Exception e) {
			Log.e("AddAttribute", e.toString());
			new CrashUploadTask(Objects.requireNonNull(new ErrorLogger(appContext))).execute(new String[]{"AddAttribute [Name=" + name + ", Value= " + Value + "] failed. error: " + e.toString(), CommonUtils.stackTraceToString(e)});
		}			
	}
	
	private static void addStringAttribute(XmlSerializer s, String name, String Value) {
		try
		{
			s.attribute("", name != null ? name : "", Value != null ? Value : "");
		}catch(Exception e) {
			Log.e("AddAttribute", e.toString());
			new CrashUploadTask(Objects.requireNonNull(new ErrorLogger(appContext))).execute(new String[]{"AddAttribute [Name=" + name + ", Value= " + Value + "] failed. error: " + e.toString(), CommonUtils.stackTraceToString(e)});
		}			
	}	
	
	/**
	 * Writes one property element with category, name and value attributes. name and value are
	 * null-guarded; category is passed unchanged.
	 */
	private static void addProperty(XmlSerializer s, String category, String name, String Value) {
		try
		{
			s.startTag("", "property");
			s.attribute("", "category", category);
			
			s.attribute("", "name", name != null ? name : "");
			
			s.attribute("", "value", Value != null ? Value : "");
			
			s.endTag("", "property");		
		}
		catch(Exception e) {
			Log.e("AddProperty", e.toString());
			new CrashUploadTask(Objects.requireNonNull(new ErrorLogger(appContext))).execute(new String[]{"AddProperty [Name=" + name + ", Value= " + Value + "] failed. error: " + e.toString(), CommonUtils.stackTraceToString(e)});
		}
	}
	
	public static String getCustomerId(Context context)
	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String custid = prefs.getString("custid", "");
        return custid;		
	}

	/**
	 * Builds a comma-wrapped list of permission indexes for one package, matched
	 * case-insensitively. Example: requested permissions mapping to 5 and to an unknown name give
	 * ",5,-1,". No match, no requested permissions, or any failure give "".
	 */
	private static String getAppPermissions(Context context, String packageName){
		try
		{
	    final PackageManager pm = context.getPackageManager();
	    // GET_PERMISSIONS is what fills requestedPermissions; without it the field stays null and
	    // every package yields "".
	    List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
	    StringBuffer buffer = new StringBuffer();
	    for(PackageInfo pi : packs) {
	    	if (pi.packageName.compareToIgnoreCase(packageName) == 0) {
		        final String[] requestedPermissions = pi.requestedPermissions;
		        if(requestedPermissions != null) {
		        	// One leading comma, then a comma after every entry, so each index has a comma
		        	// on both sides.
		        	buffer.append(",");
		            for(String permission : requestedPermissions) {
		            	int index = PermissionIndex.getPermissionIndex(permission);
		            	if(index != -1)
		            	{
		            		buffer.append(index);
		            	}
		            	else
		            	{
		            		buffer.append("-1");
		            	}
		            	buffer.append(",");
		            }
		        }
		        break;
	    	}
	    }
	    return buffer.toString();
		}	
		catch(Throwable e)
		{
	    	Log.e("getPermission", e.toString());
		}
		
		return "";
	}
	
	/**
	 * Builds a propertyblob with the identity properties and one property per installed policy.
	 * Relies on appContext.
	 */
	public static String collectInstalledPolicies() {
		
		Log.i("AgentService", "Collecting installed policies info");
		
		XmlSerializer	serializer		= Xml.newSerializer();
		StringWriter	writer			= new StringWriter();
		
		try
		{
		    serializer.setOutput(writer);
		    // Declares UTF-16 and standalone in the header. Output goes to a StringWriter, so only
		    // the declaration names the encoding.
		    serializer.startDocument("UTF-16", true);
		    serializer.startTag("", "propertyblob");
		    
		    serializer.startTag("", "properties");
		    
			serializer.attribute("", "productid", AgentConfig.getProductId());
		    serializer.attribute("", "productname", AgentConfig.getSecurityAppName());

		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		    AgentUtils.addProperty(serializer, "Identity", "custid", prefs.getString("custid", ""));
		    AgentUtils.addProperty(serializer, "Identity", "userid", prefs.getString("userid", ""));			
		    
		    serializer.endTag("", "properties");
		    
		    serializer.startTag("", "installedpolicy");
		    
			serializer.attribute("", "productid", AgentConfig.getProductId());
			serializer.attribute("", "productname", AgentConfig.getSecurityAppName());

			PolicyManager pm = new PolicyManager(appContext);
			// Each policyList entry is read by the keys category, name and value.
			for(int i = 0; i < pm.policyList.size(); i++)
			{
				AgentUtils.addProperty(serializer, pm.policyList.get(i).get("category"), pm.policyList.get(i).get("name"), pm.policyList.get(i).get("value"));
			}
		    
		    serializer.endTag("", "installedpolicy");
		    
		    serializer.endTag("", "propertyblob");
		    
		    serializer.endDocument();		
		    
		}
		catch(Exception e)
		{
			// On failure the method still returns whatever was written before the exception.
			Log.e("CollectInstalledPolicies", e.toString());
			new CrashUploadTask(Objects.requireNonNull(new ErrorLogger(appContext))).execute(new String[]{"CollectInstalledPolicies failed. error: " + e.toString(), CommonUtils.stackTraceToString(e)});
		}
		
		Log.i("AgentService", "Collecting installed policies info done");
		
		return writer.toString();		
	}		

	/**
	 * Returns "N/A" for a null context or a failed lookup. A package without a versionName returns
	 * null.
	 */
	public static String getAgentVersion(Context context) {
		String strVersion="N/A";

	    try {

	    	if(null == context)
	    		return strVersion;
	    	
	    	strVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	    }
	    catch(Exception e) {
	    	Log.e("GetAgentVersion", e.toString());
	    }
        
        return strVersion;       	
	}	
	
	/**
	 * EnrollmentId wins when non-empty; otherwise the result is first name, space, last name.
	 * Example: firstname "Ann" and lastname "" give "Ann ", and both empty give a single space.
	 */
	public static String getDisplayName(Context context)
	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getString("EnrollmentId","").length() > 0)
        	return prefs.getString("EnrollmentId","");
        else
        	return prefs.getString("firstname","") + " " + prefs.getString("lastname","");
	}
	
	/**
	 * Returns this app's own package name, or "N/A" for a null context or a failed lookup.
	 */
	private static String getAgentAppId(Context context) {
		String strPackage="N/A";

	    try {

	    	if(null == context)
	    		return strPackage;
	    	
	    	strPackage = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
	    }
	    catch(Exception e) {
	    	Log.e("GetAgentAppId", e.toString());
	    }
        
        return strPackage;       	
	}		
	
    /**
     * Lists apps that have a launcher entry, plus com.android.phone, which is kept even without
     * one. A failure on one app skips only that app.
     */
    private List<AppEntry> getInstalledApps(Context context){
        List<AppEntry> apps= new ArrayList<AppEntry>();
        
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packs = packageManager.getInstalledApplications(0);
        
        for(ApplicationInfo info : packs){
            try {
                if(context.getPackageManager().getLaunchIntentForPackage(info.packageName) == null && 
                								(!info.packageName.equalsIgnoreCase("com.android.phone")) )
                    continue;
                AppEntry tmpInfo = new AppEntry(this);
                tmpInfo.sourceDir = info.sourceDir;
                tmpInfo.targetSdk = info.targetSdkVersion;
                tmpInfo.packageName = info.packageName;
                tmpInfo.name = AgentUtils.getAppLabel(info);
                // "1" marks a system app, "2" any other.
                tmpInfo.type = ((info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) ? "1" : "2";
                PackageInfo pkgInfo = packageManager.getPackageInfo(info.packageName, PackageManager.GET_META_DATA); 
                // If package info is missing, versionName stays unset and uid keeps its default.
                if(pkgInfo != null){
                    tmpInfo.versionName = pkgInfo.versionName;
                    tmpInfo.uid = pkgInfo.applicationInfo.uid;
                }
                // APK size in bytes. File.length() gives 0 when sourceDir does not exist.
                tmpInfo.size = String.valueOf(new File(info.sourceDir).length());

                tmpInfo.permissions = AgentUtils.getAppPermissions(context, info.packageName);
                
                
                apps.add(tmpInfo);
            } catch (Throwable e) { e.printStackTrace(); }
        }
        
        return apps;
    }
    
    /**
     * Maps each running task to the package and label of its base activity.
     */
    private List<AgentDetails> getRunningApps(Context context) {
		  List<AgentDetails> runningApps = new ArrayList<AgentDetails>();
		context.getPackageManager();
		  
		  ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		  List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(Integer.MAX_VALUE);
	
		  for (Iterator it = appList.iterator(); it.hasNext();) {
			  ActivityManager.RunningTaskInfo aInfo = (ActivityManager.RunningTaskInfo) it.next();
			  
			  AgentDetails agentDtl = new AgentDetails(this);
			  agentDtl.value = aInfo.baseActivity.getPackageName();
			  agentDtl.label = AgentUtils.getAppName(context, agentDtl.value);

			  runningApps.add(agentDtl);
	}
	return runningApps;	
    }
	    
    // Location, Identity, Device properties
	public String collectHeartbeatProperties() {
		
		// Writes identity, location, device, memory, storage and usage properties, then the
		// running apps, all under one propertyblob. The properties element must be closed before
		// runningapps starts.
		Log.i("AgentService", "Collecting Heartbeat properties");
		
		XmlSerializer	serializer		= Xml.newSerializer();
		StringWriter	writer			= new StringWriter();
		
		try
		{
		    serializer.setOutput(writer);
		    serializer.startDocument("UTF-16", true);
		    serializer.startTag("", "propertyblob");
		    
		    serializer.startTag("", "properties");
		    
			// Attributes must follow startTag before any child element, so productid and
			// productname come before the first property.
			serializer.attribute("", "productid", AgentConfig.getProductId());
		    serializer.attribute("", "productname", AgentConfig.getSecurityAppName());
		
		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);			
		    
		    //Identity properties
		    AgentUtils.addProperty(serializer, "Identity", "DisplayNodeName", AgentUtils.getDisplayName(appContext));
		    AgentUtils.addProperty(serializer, "Identity", "DisplayGroupName", AgentConfig.getDeviceType());
		    AgentUtils.addProperty(serializer, "Identity", "NodeType", AgentConfig.getDeviceClass(appContext));			
		    AgentUtils.addProperty(serializer, "Identity", "custid", prefs.getString("custid", ""));
		    AgentUtils.addProperty(serializer, "Identity", "userid", prefs.getString("userid", ""));
		    AgentUtils.addProperty(serializer, "Identity", "EnrollmentId", AgentUtils.getDisplayName(appContext));			    		    		    			
			AgentUtils.addProperty(serializer, "Identity", "AgentId", AgentUtils.getAgentId(appContext));
			AgentUtils.addProperty(serializer, "Identity", "AgentVersion", AgentUtils.getAgentVersion(appContext));
			AgentUtils.addProperty(serializer, "Identity", "AgentAppId", AgentUtils.getAgentAppId(appContext));			
			
			//Location properties
			AgentUtils.addProperty(serializer, "LocationInfo", "LocationServiceEnabled", LocationService.isLocationAvailable(appContext) ? "true" : "false");
			AgentUtils.addProperty(serializer, "LocationInfo", "LocationServiceGranted", LocationService.isLocationAvailable(appContext) ? "true" : "false");
			AgentUtils.addProperty(serializer, "LocationInfo", "Latitude", LocationPrefs.getLatitudeText(appContext));
			AgentUtils.addProperty(serializer, "LocationInfo", "Longitude", LocationPrefs.getLongitudeText(appContext));			
			AgentUtils.addProperty(serializer, "LocationInfo", "Accuracy", Double.toString(LocationPrefs.getStoredDouble(appContext, "Accuracy")));				
			
			//Main Device Properties
			AgentUtils.addProperty(serializer, "DeviceInfo", "OSName", "Android");
			AgentUtils.addProperty(serializer, "DeviceInfo", "OSVersion", Build.VERSION.RELEASE);
			AgentUtils.addProperty(serializer, "DeviceInfo", "OSKernelName", System.getProperty("os.name"));
			AgentUtils.addProperty(serializer, "DeviceInfo", "OSKernelVersion", System.getProperty("os.version"));
			AgentUtils.addProperty(serializer, "DeviceInfo", "Product", Build.PRODUCT);
			AgentUtils.addProperty(serializer, "DeviceInfo", "BuildNumber", Build.DISPLAY);
			AgentUtils.addProperty(serializer, "DeviceInfo", "ApiLevel", Build.VERSION.SDK);
			AgentUtils.addProperty(serializer, "DeviceInfo", "CodeName", Build.VERSION.CODENAME);
			AgentUtils.addProperty(serializer, "DeviceInfo", "SecureAndroidId", Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
			AgentUtils.addProperty(serializer, "DeviceInfo", "DeviceName", Build.MODEL);
			AgentUtils.addProperty(serializer, "DeviceInfo", "ModelName", Build.MODEL);
			AgentUtils.addProperty(serializer, "DeviceInfo", "Manufacturer", Build.MANUFACTURER);			
			AgentUtils.addProperty(serializer, "DeviceInfo", "Brand", Build.BRAND);						
			AgentUtils.addProperty(serializer, "DeviceInfo", "BatteryLevel", DeviceUtils.getBatteryLevel(appContext));
			AgentUtils.addProperty(serializer, "DeviceInfo", "GoogleC2DMRegId", prefs.getString("gcm_registration_id",""));
			// "1" when device admin is active, "2" otherwise.
			AgentUtils.addProperty(serializer, "DeviceInfo", "State", DeviceAdminPolicy.isAdminActive(appContext) ? "1" : "2");
			AgentUtils.addProperty(serializer, "DeviceInfo", "MDMType", AdminModeUtils.getAdminType(appContext));
			AgentUtils.addProperty(serializer, "DeviceInfo", "KeyboardPresent", (appContext.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) ? "true" : "false");
			AgentUtils.addProperty(serializer, "DeviceInfo", "PhoneNumber", CommonUtils.getPhoneNumber(appContext));
			AgentUtils.addProperty(serializer, "DeviceInfo", "MobileDataEnabled", DeviceUtils.isMobileDataEnabled(appContext) ? "true" : "false");
										
			//Secuirty info
			AgentUtils.addProperty(serializer, "SecurityInfo", "PasscodePresent", DeviceUtils.isPasscodeEnabled(appContext) ? "true" : "false");
			AgentUtils.addProperty(serializer, "SecurityInfo", "ADBEnabled", DeviceUtils.isAdbEnabled(appContext) ? "true" : "false");
			AgentUtils.addProperty(serializer, "SecurityInfo", "SideloadingEnabled", DeviceUtils.isSideloadingEnabled(appContext) ? "true" : "false");

		    DeviceUtils deviceUtils = new DeviceUtils(appContext);
		    final HashMap<String, String> map = new HashMap<String, String>();
		    deviceUtils.collectDeviceInfo(map);
		    for (String key : map.keySet()) {
		        final String value = map.get(key);
		        if (CommonUtils.isMeaningfulString(value)) {
			    	AgentUtils.addProperty(serializer, "DeviceInfo", key, XmlUtils.escapeXml(value));
		        }
		    }
			
		    new DeviceUtils(appContext);
		    DeviceUtils.fillMemoryInfo(map);
		    for (String key : map.keySet()) {
		        final String value = map.get(key);
		        if (CommonUtils.isMeaningfulString(value)) {
		        	AgentUtils.addProperty(serializer, "MemoryInfo", key, value);
		        }
		    }
	
		    new DeviceUtils(appContext);
		    DeviceUtils.fillStorageInfo(map);
		    for (String key : map.keySet()) {
		        final String value = map.get(key);
		        if (CommonUtils.isMeaningfulString(value)) {
		        	AgentUtils.addProperty(serializer, "StorageInfo", key, value);
		        }
		    }
		    
		    Context context = appContext;
		    try {
		        // Clears the entries left by the device, memory and storage sections so they are
		        // not emitted again under Usage.
		        map.clear();
		        // The byte counters are gathered only from API 23 on. On older versions this map
		        // stays empty and the Usage loop below emits nothing from it.
		        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		            map.put("BytesSentCellular", Long.toString(NetworkStatsUtils.getMobileTxBytes(context)));
		            map.put("BytesReceivedCellular", Long.toString(NetworkStatsUtils.getMobileRxBytes(context)));
		            map.put("BytesSentWiFi", Long.toString(NetworkStatsUtils.getWifiTxBytes(context)));
		            map.put("BytesReceivedWiFi", Long.toString(NetworkStatsUtils.getWifiRxBytes(context)));
		        }
		    } catch (Throwable t) {
		        Log.e("getDataUsageInfo", "getUsageInfo failed. error: " + t.toString());
		    }
	
		    for (String key : map.keySet()) {
		        final String value = map.get(key);
		        if (CommonUtils.isMeaningfulString(value)) {
		        	AgentUtils.addProperty(serializer, "Usage", key, value);
		        }
		    }
		    
            new AgentSync().fillUsageInfo(appContext, map);
            for (String key : map.keySet()) {
                final String value = map.get(key);
                if (CommonUtils.isMeaningfulString(value)) {
					AgentUtils.addProperty(serializer, "Usage", key, value);
                }
            }		    

		    
		    serializer.endTag("", "properties");  //"properties"
		    
		    List<AgentDetails> appList = getRunningApps(appContext);
		    
		    serializer.startTag("", "runningapps");
		    
			serializer.attribute("", "productid", AgentConfig.getProductId());
			serializer.attribute("", "productname", AgentConfig.getSecurityAppName());		    
		    // Each running app becomes a property with name and packagename. A null label or
		    // package is written as "".
		    for(AgentDetails app : appList)
		    {
		    	serializer.startTag("", "property");
	
		    	AgentUtils.addStringAttribute(serializer, "name", app.label);
		    	AgentUtils.addStringAttribute(serializer, "packagename", app.value);
		    	
		    	serializer.endTag("", "property");	    	
		    }
		    
		    serializer.endTag("", "runningapps");
		    
		    serializer.endTag("", "propertyblob");  // "propertyblob"
		    
		    serializer.endDocument();		
		}
		catch(Throwable e)
		{
			// On failure the partly written XML is attached to the crash report and also returned
			// below, so callers may receive an unclosed document.
			Log.e("Heartbeat property collection", e.toString());
			AgentLogger.storeLocalLog(appContext, "Heartbeat property collection failed. error: " + e.toString());
			new CrashUploadTask(Objects.requireNonNull(new ErrorLogger(appContext))).execute(new String[]{"Heartbeat property collection failed. error: " + e.toString(), CommonUtils.stackTraceToString(e) + " propsblob=" + writer.toString()});
		}
		
		Log.i("AgentService", "Heartbeat properties collection done");
		return writer.toString();		
	}
	
	
	
	
	// Apps
	public String collectAppProperties() {
		
		// Writes the identity properties, then one property per listed app with version, type,
		// target SDK, size, usage, traffic and permission attributes.
		Log.i("AgentService", "Collecting app property info");
		
		XmlSerializer	serializer		= Xml.newSerializer();
		StringWriter	writer			= new StringWriter();
		
		try
		{
		    serializer.setOutput(writer);
		    serializer.startDocument("UTF-16", true);
		    serializer.startTag("", "propertyblob");
		    
		    serializer.startTag("", "properties");
		    
			serializer.attribute("", "productid", AgentConfig.getProductId());
		    serializer.attribute("", "productname", AgentConfig.getSecurityAppName());
		    
		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);			
		    
		    //Identity properties
		    AgentUtils.addProperty(serializer, "Identity", "custid", prefs.getString("custid", ""));
		    AgentUtils.addProperty(serializer, "Identity", "userid", prefs.getString("userid", ""));			    		    		    			
		    
		    serializer.endTag("", "properties");
		    
		    serializer.startTag("", "installedapps");
		    
			serializer.attribute("", "productid", AgentConfig.getProductId());
			serializer.attribute("", "productname", AgentConfig.getSecurityAppName());

		    List<AppEntry> appList = getInstalledApps(appContext);
		    // Fetched once and searched per package, not queried again for every app.
		    List<UsageStats> usageStatsList = UsageStatsUtils.getUsageStatsList(appContext);
		    for(AppEntry app : appList)
		    {
		    	serializer.startTag("", "property");

		    	AgentUtils.addStringAttribute(serializer, "name", app.name);
		    	AgentUtils.addStringAttribute(serializer, "packagename", app.packageName);
		    	AgentUtils.addStringAttribute(serializer, "version", app.versionName);
		    	AgentUtils.addStringAttribute(serializer, "type", app.type);
		    	// targetSdk is an int, so it is turned into text for the string attribute helper.
		    	AgentUtils.addStringAttribute(serializer, "targetsdk", Integer.toString(app.targetSdk));
		    	AgentUtils.addStringAttribute(serializer, "size", app.size);
			    // The usage and traffic attributes have their own try. A failure there drops only
			    // this app's remaining usage attributes, while permission is still written and the
			    // property tag still closed, so the document stays balanced.
			    try {
		    	AgentUtils.addStringAttribute(serializer, "timeinforeground", UsageStatsUtils.getTotalForegroundTime(usageStatsList, app.packageName));
		    	AgentUtils.addStringAttribute(serializer, "lasttimeused", UsageStatsUtils.getLastTimeUsedString(usageStatsList, app.packageName));
                
                
				AgentUtils.addLongAttribute(serializer, "rxbytes", NetworkStatsUtils.getTotalUidRxBytes(appContext, app.uid));
				AgentUtils.addLongAttribute(serializer, "txbytes", NetworkStatsUtils.getTotalUidTxBytes(appContext, app.uid));
				AgentUtils.addLongAttribute(serializer, "txbytesmobile", NetworkStatsUtils.getMobileUidTxBytes(appContext, app.uid));
				AgentUtils.addLongAttribute(serializer, "txbyteswifi", NetworkStatsUtils.getWifiUidTxBytes(appContext, app.uid));
				AgentUtils.addLongAttribute(serializer, "rxbytesmobile", NetworkStatsUtils.getMobileUidRxBytes(appContext, app.uid));
				AgentUtils.addLongAttribute(serializer, "rxbyteswifi", NetworkStatsUtils.getWifiUidRxBytes(appContext, app.uid));
                } catch (Throwable e) {
                    Log.e("usage stats collection", e.toString());
                }
			    
		    	AgentUtils.addStringAttribute(serializer, "permission", app.permissions);
		    	
		    	serializer.endTag("", "property");	    	
		    }
		    
		    serializer.endTag("", "installedapps");
		    
		    serializer.endTag("", "propertyblob"); 
		    
		    serializer.endDocument();		
		}
		catch(Throwable e)
		{
			Log.e("appinfo collection", e.toString());
			AgentLogger.storeLocalLog(appContext, "appinfo collection failed. error: " + e.toString());
			new CrashUploadTask(Objects.requireNonNull(new ErrorLogger(appContext))).execute(new String[]{"appinfo collection failed. error: " + e.toString(), CommonUtils.stackTraceToString(e)});
		}
		
		Log.i("AgentService", "Collecting app property info done");
		return writer.toString();		
	}	
}
