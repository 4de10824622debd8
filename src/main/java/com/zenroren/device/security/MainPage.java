/*
 * Acts as the app's hub activity and the gate every launch passes through. onCreate sends the
 * user, in order, to the licence agreement, device-admin activation, a vendor license screen and
 * enrollment until each is satisfied. It then wires the feature buttons and, on a fresh start,
 * asks for usage access and starts background services through InitTask. onResume and
 * onCameraSwitchClicked keep the camera switch in step with the device policy's camera-disabled
 * state, and a switch change restarts the activity to redraw it.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.admin.EnableDeviceAdmin;
import com.zenroren.device.agent.AgentHeartbeat;
import com.zenroren.device.agent.AgentService;
import com.zenroren.device.agent.CrashUploadTask;
import com.zenroren.device.agent.ErrorLogger;
import com.zenroren.device.c2dm.GcmRegistrationHandler;
import com.zenroren.device.geofence.GeofenceCameraPolicy;
import com.zenroren.device.location.FusedLocationRequester;
import com.zenroren.device.location.LocationPrefs;
import com.zenroren.device.location.LocationService;
import com.zenroren.device.utils.AdminModeUtils;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.device.utils.UIUTils;
import com.zenroren.samsung.security.R;

import java.util.Objects;

public class MainPage extends Activity {
	
	/**
	 * Starts the agent service, schedules the heartbeat and begins location tracking, using the
	 * fused requester on API 21 and later and LocationService below that. Any Throwable is caught
	 * and uploaded as a crash report with its stack trace, so a failure skips the remaining steps
	 * but does not propagate. The return value is always null.
	 */
	public static Void startBackgroundServices(Context context)
	  {
	    try
	    {
	    	AgentLogger.storeLocalLog(context, "Background services started.");
	    	
	    	// Start Agent Service
	    	context.startService(new Intent(context, AgentService.class));
	    	
	    	// Schedule the periodic Agent heart beat
	         AgentHeartbeat.scheduleHeartbeat(context, true);
	    	
	         // Start tracking location	
	     	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				FusedLocationRequester fusedLocationRequester = new FusedLocationRequester(context);
				fusedLocationRequester.startFromPreferences();
			}
			else
				LocationService.startTracking(context);
	    }
	    catch (Throwable e)
	    {
	    	e.printStackTrace();
	    	// Upload Crash log
			ErrorLogger errorLogger = new ErrorLogger(context);
			CrashUploadTask crashUploadTask = new CrashUploadTask(Objects.requireNonNull(errorLogger));
	        crashUploadTask.execute("StartBackgroundServices failed. error: " + e.toString(), CommonUtils.stackTraceToString(e));
	    }
	    return null;
	  }

	@Override
	public void onCreate(Bundle savedInstanceState) {    
		super.onCreate(savedInstanceState);
		// Installed first so that any later crash in the process goes to CrashLogHandler; it
		// replaces the default handler for every thread.
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
        setTitle(R.string.AppTitleName);
		setContentView(R.layout.mainpage);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean eulaAccepted = prefs.getBoolean("eula_accepted", false);
        // The agreement, admin and enrollment gates each finish this activity and return, so the
        // agreement is settled before admin activation, and both before enrollment.
        if(!eulaAccepted)
        {
        	// Display EULA
			Intent i = new Intent(MainPage.this, EulaPage.class);
			// NO_HISTORY keeps the agreement screen out of the back stack once the user leaves it.
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(i);
			finish();
			return;
        }
        
        // Check whether device admin is active or not
		boolean isAdminActive = DeviceAdminPolicy.isAdminActive(this) || DeviceAdminPolicy.isDeviceOwner(this);
		if(!isAdminActive)
		{		
			// Display enable device admin page to ask user to enable it.
			startActivity(new Intent(this, EnableDeviceAdmin.class));	
			finish();
			return;
		}
		
		// If this is Samsung device, activate Samsung Enterprise license
		if(CommonUtils.isSamsungDevice()) {
			if( ELMActivate.isKnoxSupported(this) ) {
				if( !ELMActivate.isLicenseActivated(this) ) {
					Intent intent = new Intent(this, ELMActivate.class);
					startActivity(intent);
					// Unlike the other gates, this one does not finish, so this activity stays
					// below the license screen.
					return;
				}
			}
		}
		
		// Try registering with GCM each time
		try {
			// Registration runs on every creation and before the enrollment check. Any failure is
			// logged and uploaded as a crash report, and startup continues.
			GcmRegistrationHandler gcmRegistrationHandler = new GcmRegistrationHandler(this);
			gcmRegistrationHandler.registerIfNeeded();
		} catch (Throwable e) {
			Log.e("Failed to get GCM registration id", "Exception : " + e);
			// Upload Crash log
			ErrorLogger errorLogger = new ErrorLogger(this);
			CrashUploadTask crashUploadTask = new CrashUploadTask(Objects.requireNonNull(errorLogger));
	        crashUploadTask.execute("Failed to get GCM registration id. exp: " + e.toString(), CommonUtils.stackTraceToString(e));
		}
		
		// Check whether account is enrolled or not?
		boolean isEnrolled = prefs.getBoolean("enrolled", false);
		if(!isEnrolled)
        {
			// Display enrollment page
			Intent i = new Intent(MainPage.this, EnrollPage.class);
			startActivity(i);
			finish();
			return;
        }
		
		// Runs only on a fresh creation, not on a restore after recreation, so the prompts and the
		// InitTask below are not repeated, for example on rotation.
		if (savedInstanceState == null)
		{	
			// Usage access can not be granted programmatically, so ask the user
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {								
				AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
				// Any mode other than MODE_ALLOWED, such as the default mode, counts as not
				// granted.
				boolean isNotAllow = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
						android.os.Process.myUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED;
				if(isNotAllow) {
					// Display usage access setting page
					 AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainPage.this);  
	                 alertDialog.setMessage("In the next Settings screen, select Vantorix MDM App and turn ON [App Usage Access] permission. Then press Back key.");
	                 // Not cancelable, so the only way out is the Continue button handled by
	                 // UsageAccessSettingsListener.
	                 alertDialog.setCancelable(false);
	                 alertDialog.setTitle("Vantorix MDM Setup");
	                 alertDialog.setNegativeButton("Continue",
	                         new UsageAccessSettingsListener(MainPage.this));
	                 alertDialog.create().show();
				}
			}
			
            LocationPrefs.showLocationDisabledDialog(MainPage.this);
		}
		
		Button virusScan = (Button) findViewById(R.id.VirusScanButton);
		virusScan.setOnClickListener(new OpenScannerListener(this));
		
		Button deviceInfo = (Button) findViewById(R.id.DeviceInfoButton);
        deviceInfo.setOnClickListener(new OpenDeviceInfoListener(this));
		
		Button activityLog = (Button) findViewById(R.id.ActivityLogButton);
		activityLog.setOnClickListener(new OpenEventLogListener(this));
		
		// Disable MDM at Master Control
		Button disableMdm = (Button) findViewById(R.id.DisableMDMButton);
		disableMdm.setOnClickListener(new OpenDisableMdmListener(this));
		
		// Update Now
		Button updateNow = (Button) findViewById(R.id.UpdateNowButton);
		updateNow.setOnClickListener(new OpenUpdateListener(this));
		
		TextView mdmType = (TextView) findViewById(R.id.mdmtype);
		String adminType = AdminModeUtils.getAdminType(this);
		mdmType.setText("MDM Type: " + adminType);
		
		TextView appStatus = (TextView) findViewById(R.id.appstatus);
	 	appStatus.setText(Html.fromHtml("Device is managed by Vantorix®"));
	 	// LinkMovementMethod makes any links in the status text clickable.
	 	appStatus.setMovementMethod(LinkMovementMethod.getInstance());
	 	
		// Start background services
		if( savedInstanceState == null)
            new InitTask(this).execute(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Menu id 2 is handled in onOptionsItemSelected. Id 3 carries a system settings intent,
        // which the framework launches when the selection is left unhandled.
        MenuItem liMenuItemAbout = menu.add(0, 2, 0,
                R.string.menu_about).setIcon(R.drawable.icon);
        liMenuItemAbout.setAlphabeticShortcut('A');
        menu.add(0, 3, 0, R.string.menu_settings)
                .setIcon(android.R.drawable.ic_menu_preferences)
                .setIntent(new Intent(android.provider.Settings.ACTION_SETTINGS));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc = false;
        switch (item.getItemId()) {
            case 2:
                startActivity(new Intent(this, About.class));
                rc = true;
                break;
            default:
                rc = super.onOptionsItemSelected(item);
                break;
        }
        return rc;
    }
	
	@Override 
    protected void onResume() 
	{ 
		   super.onResume();
		   
		   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);	   
		   boolean isGeofenceOn = prefs.getBoolean("geofence-camera-policy", false);
		   
		   // With the geofence camera policy on, the camera controls replace the logo; otherwise
		   // only the logo shows.
		   if(isGeofenceOn){			   
			   findViewById(R.id.logo).setVisibility(View.GONE);
			   findViewById(R.id.camera_icon).setVisibility(View.VISIBLE);
			   findViewById(R.id.camera_switch).setVisibility(View.VISIBLE);
		   }else{			
			   findViewById(R.id.logo).setVisibility(View.VISIBLE);
			   findViewById(R.id.camera_icon).setVisibility(View.GONE);
			   findViewById(R.id.camera_switch).setVisibility(View.GONE);
		   }
		   
		   // Set camera icon and switch status
		   ImageView cameraIcon = (ImageView)findViewById(R.id.camera_icon);			
		   ToggleButton cameraSwitch = (ToggleButton)findViewById(R.id.camera_switch);			
		   ComponentName deviceAdmin = new ComponentName(this, DeviceAdminPolicy.class);		
		   DevicePolicyManager mDPM = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);			
		   // Asks whether this app's admin component has disabled the camera. A checked switch
		   // means disabled, e.g. a disabled camera shows camera_off with the switch on.
		   if(mDPM.getCameraDisabled(deviceAdmin)){
			   cameraIcon.setImageResource(R.drawable.camera_off);
			   cameraSwitch.setChecked(true);
		   }else{
			   cameraIcon.setImageResource(R.drawable.camera_on);
			   cameraSwitch.setChecked(false);
		   }
	}

	public void onCameraSwitchClicked(View view) {
		// isChecked reads the state after the click, so true here is a request to turn the camera
		// off, handled as entering the DisableCamera region.
		boolean isCameraOn = ((ToggleButton) view).isChecked();
		if(isCameraOn){
			AgentLogger.storeLocalLog(MainPage.this, "User is trying to turn-off camera.");
			
			GeofenceCameraPolicy geofenceCameraPolicy = new GeofenceCameraPolicy(this);
			geofenceCameraPolicy.onEnterRegion("DisableCamera", false);
		}
		else{
			AgentLogger.storeLocalLog(MainPage.this, "User is trying to turn-on camera.");
			boolean isInsideRegion = false;
			if("DisableCamera".startsWith("DisableCamera"))
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			    isInsideRegion = prefs.getBoolean("geofence-inside-region", false);
			}
			// While the saved geofence state says the device is inside the region, the request is
			// refused. The switch is set back to checked, the stored coordinates are logged, and
			// the method returns without restarting.
			if(isInsideRegion){
				
				AgentLogger.storeLocalLog(MainPage.this, "Inside the restricted area.");
				
				UIUTils.showMessageDialog(MainPage.this, "Sorry! You are inside the restricted area.", "Okay");
				((ToggleButton) view).setChecked(true);	
				String latitude_str = LocationPrefs.getLatitudeText(this);
				String longitude_str = LocationPrefs.getLongitudeText(this);
				
				AgentLogger.storeLocalLog(MainPage.this, "Manual camera turn-on by user is blocked. [Latitude=" + latitude_str + ", Longitude=" + longitude_str + "]");
				return;
			}

			AgentLogger.storeLocalLog(MainPage.this, "Not inside the restricted area.");
			
			GeofenceCameraPolicy geofenceCameraPolicy = new GeofenceCameraPolicy(this);
			// Outside the region, the request goes to the policy's exit handler for the
			// DisableCamera region.
			geofenceCameraPolicy.onExitRegion("DisableCamera", false);			
		}

		// Restarting with the same intent rebuilds the screen, so onResume shows the new camera
		// state. The new instance has no saved state, so onCreate's fresh-start steps, including
		// InitTask, run again.
		Intent intent = getIntent();
        finish();
        startActivity(intent);
	}
}
