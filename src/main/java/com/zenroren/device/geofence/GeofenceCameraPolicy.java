/*
 * Turns geofence transitions into camera policy changes and administrator notifications. Entering
 * a region whose id starts with "DisableCamera" disables the camera through the device policy
 * manager and reports "0" to the server; exiting re-enables it and reports "1". Exiting a
 * "NotifyOutsideRegion" region uploads an event carrying the stored location. Server reports go
 * through ServerPolicyUpdateTask, whose background thread calls updatePolicyOnServer, a SOAP
 * UpdatePolicy call. The camera changes only when DeviceAdminPolicy is an active admin, but the
 * server report is still sent whenever the network is available.
 */
package com.zenroren.device.geofence;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.AgentUtils;
import com.zenroren.device.location.LocationPrefs;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.EventUploadTask;

import java.util.Objects;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

public final class GeofenceCameraPolicy 
{
	private Context context;

	public GeofenceCameraPolicy(Context activityContext) 
	{
		context = activityContext;
	}

	private void updateServerCameraPolicy(String value)
	{
		// When offline, the update is skipped with only a local log entry; no retry is queued
		// here.
		if(CommonUtils.isNetworkAvailable(context))
		{
			ServerPolicyUpdateTask task = new ServerPolicyUpdateTask(this);
			// Array order must match updatePolicyOnServer's parameters: agent id, product id,
			// category, name, value.
			task.execute(new String[]{AgentUtils.getAgentId(context), AgentConfig.samsungProductId, "Device Administration", "EnableCamera", value});
		}
		else
		{
			AgentLogger.storeLocalLog(context, "Can't update server camera policy - Internet connection is not available.");
		}
	}

	@SuppressLint("NewApi")
	private void setCameraEnabled(boolean enabled, boolean enforceFromGeofence)
	{
		ComponentName deviceAdmin = new ComponentName(context, DeviceAdminPolicy.class);
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// If the admin component is not active, nothing is changed or logged.
		if (dpm.isAdminActive(deviceAdmin))
		{
			// Only the log text depends on enforceFromGeofence.
			String logValue = "user";
			if(enforceFromGeofence)
			{
				logValue = "geofence";
			}
			if(enabled)
			{
				AgentLogger.storeLocalLog(context, "Enabling camera by " + logValue);
			}
			else
			{
				AgentLogger.storeLocalLog(context, "Disabling camera by "+ logValue);
			}
			// The platform call takes a "disabled" flag, so it is the inverse of enabled.
			dpm.setCameraDisabled(deviceAdmin, !enabled);	
		}
	}

	/**
	 * Sends one UpdatePolicy SOAP request and returns the parsed UpdatePolicyResult. It returns 0
	 * when any exception occurs, including transport failure, a missing property or a non-numeric
	 * result.
	 */
	public final long updatePolicyOnServer(
			String agentId,
			String productId, 
			String category, 
			String name,
			String value)
	{
		String serviceMethod = "UpdatePolicy";

		SoapObject request = new SoapObject(
				"http://tempuri.org/",
				serviceMethod
		);
		
		request.addProperty("agentid", agentId);
		request.addProperty("productid", productId);
		request.addProperty("category", category);
		request.addProperty("name", name);
		request.addProperty("value", value);

		// construct a request envelope and set it as .NET
		SoapSerializationEnvelope requestEnvelope = new SoapSerializationEnvelope();
		requestEnvelope.dotNet = true;
		requestEnvelope.bodyOut = request;

		Transport transport = new HttpsTransportSE(AgentConfig.serviceHost, AgentConfig.servicePort, AgentConfig.servicePath, AgentConfig.requestTimeout);
		long updatedProperties = 0;
        try
        {	
            //web method call
			transport.call("http://tempuri.org/" + "IAgentService/"+serviceMethod, requestEnvelope);
			SoapObject response = (SoapObject)requestEnvelope.bodyIn;// get the response

			Log.i("UpdatePolicy:", response.toString());
			
			// The result property name is derived from the method, so it reads
			// "UpdatePolicyResult".
			updatedProperties = Long.valueOf(response.getProperty(serviceMethod + "Result").toString());
			
			// Only exactly 1 is logged as success; any other value, such as 0 or 2, logs the error
			// message.
			if(1l == updatedProperties)
			{
				AgentLogger.storeLocalLog(context, "Updated camera policy in the MDM Server successfully");	
			}
			else
			{
				AgentLogger.storeLocalLog(context, "Error updating camera policies in the MDM Server");
			}
			
        }
        catch (Exception exception)
        {
    		Log.e("UpdatePolicy", exception.toString());
        }
        
		return updatedProperties;
	}
	
	public final void onExitRegion(String region, boolean fromGeofence)
	{
		// Prefix matching is needed because GeofenceManager builds request ids as policy name,
		// underscore and counter, for example "DisableCamera_2".
		if(region.startsWith("NotifyOutsideRegion"))
		{
			AgentLogger.storeLocalLog(context, "Device is outside the monitored region - Notifying the administrator.");		
			
			String eventType = "GeofenceDeviceOutside";
			// The event text embeds the latitude and longitude strings currently held in
			// LocationPrefs.
			new EventUploadTask(Objects.requireNonNull(new EventServiceClient(context)))
			.execute(new String[]{eventType, "3", "New Location: [Latitude="+ LocationPrefs.getLatitudeText(context)
									+", Longitude="+ LocationPrefs.getLongitudeText(context)+"]"});	
		}
		else if(region.startsWith("DisableCamera"))
		{
			// Leaving a camera-restricted region re-enables the camera and reports "1" for
			// EnableCamera.
			setCameraEnabled(true, fromGeofence);
			updateServerCameraPolicy("1");
		}
	}
	
	public final void onEnterRegion(String region, boolean fromGeofence)
	{		
		// NotifyOutsideRegion fences do nothing on entry; only their exit is acted on.
		if(region.startsWith("DisableCamera"))
		{
			setCameraEnabled(false, fromGeofence);
			updateServerCameraPolicy("0");
		}
	}
}
