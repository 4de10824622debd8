/*
 * Collects an account email, password and device name, validates them, and starts a background
 * login while a spinner dialog is shown. onCreate fills the fields from saved preferences and
 * wires the login button. A request for dialog id 1 runs the checks in onCreateDialog, and
 * onPrepareDialog then starts a LoginThread that reports through the shared LoginHandler. The
 * static userLogin and isPremiumCustomer methods make blocking SOAP calls over HTTPS to the
 * configured agent service and reduce each reply to a single long.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.device.utils.UIUTils;
import com.zenroren.samsung.security.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

public class LoginPage extends Activity {
     
    /**
     * Created with the activity and handed to each LoginThread, so thread results come back
     * through this one handler.
     */
    final Handler loginHandler = new LoginHandler(this);
    
    Button loginButton;
    ProgressDialog progressDialog;
    /**
     * Static, so its value is shared by every LoginPage instance; onPrepareDialog starts a thread
     * only while it is false.
     */
    static boolean loginRunning = false;
    LoginThread loginThread;
    String userId;
    String password;
    String sessionToken;
    String enrollmentName;
    static boolean isPremium = false;
    
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginpage);
        setTitle(R.string.AppTitleName);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        EditText UserIdEditor = (EditText)findViewById(R.id.userideditor);
        EditText FirstNameEditor = (EditText)findViewById(R.id.firstnameeditor);
        
        //Load saved prefs
        UserIdEditor.setText(prefs.getString("userid", ""));
        
        // Pre-fill first name when none is saved
        String FirstName_Str = prefs.getString("firstname", "");
        
        // With no saved name, the device's phone number is offered as the device name instead.
        if(FirstName_Str.isEmpty())
        {
        	String phoneNumber = CommonUtils.getPhoneNumber(this);
        	FirstNameEditor.setText(phoneNumber);
        }
        else
        	FirstNameEditor.setText(FirstName_Str);
        
        // Login button
		loginButton = (Button) findViewById(R.id.loginbutton);	
		loginButton.setOnClickListener(new LoginDialogOpener(this));
		
		// Auto-click login button if an account was created
        boolean accountCreated = prefs.getBoolean("accountcreated", false);
		// performClick runs the LoginDialogOpener at once, so a just-created account starts login
		// without a tap.
		if( accountCreated )
		{
			loginButton.performClick();
		}
    }
    
    
    @Override
	protected Dialog onCreateDialog(int id) {
		// Stays null when any check fails, so no progress dialog is created for that request.
		Dialog dialog = null;			
		switch(id) {
		case 1:
			AgentLogger.uploadOrStoreLog(this, "Enrollment started.");
			EditText UserIdEditor = (EditText)findViewById(R.id.userideditor);
	        EditText PasswordEditor = (EditText)findViewById(R.id.passwordeditor);
	        EditText EnrollmentEditor = (EditText)findViewById(R.id.firstnameeditor);
			
	        userId = UserIdEditor.getText().toString();
	        password = PasswordEditor.getText().toString();
	        enrollmentName = EnrollmentEditor.getText().toString();
	        
	        // Upper-cases the first letter only, e.g. "alice" becomes "Alice" and "a" becomes "A";
	        // the rest is unchanged.
	        if( enrollmentName != null && enrollmentName.length() != 0 ) 
	        	enrollmentName = "" + Character.toUpperCase(enrollmentName.charAt(0)) + (enrollmentName.length() > 1 ? enrollmentName.substring(1) : "");
	        
	        // Checks run in the order email, password, name, network. The first failure shows its
	        // message and stops, so one request reports at most one problem.
	        if(userId.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(userId).matches())
	        {
	        	UIUTils.showMessageDialog(this, "Invalid Email. Please re-enter account email and try again.", "Okay");
	        	break;
	        }
	        
	        if(password.length() == 0)
	        {
	        	UIUTils.showMessageDialog(this, "Invalid Password. Please re-enter password and try again.", "Okay");
	        	break;
	        }
	        
	        if(enrollmentName.length() == 0)
	        {
	        	UIUTils.showMessageDialog(this, "Please enter a device name or employee name and try again.", "Okay");
	        	break;
	        }
	 
	    	// Check internet connection
	    	if(!CommonUtils.isNetworkAvailable(this))
			{
				UIUTils.showMessageDialog(this, "Internet connection is not available. Please connect to internet and try again.", "Okay");
				break;
			}
	    	
	    	// Start login
	        progressDialog = new ProgressDialog(LoginPage.this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDialog.setMessage("Logging into Vantorix® Please wait...");
	        dialog = progressDialog;
		}	
		return dialog;
	}
    
    @Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case 1:
			// Runs each time dialog id 1 is shown, not only the first time, so the spinner is
			// reset on every attempt.
			progressDialog.setProgress(0);
			if( loginRunning == false )
			{
				loginThread = new LoginThread(this, loginHandler);
				loginThread.start();
			}
		}
	}

	/**
	 * Blocks on the network, so it must not run on the main thread. The reply's first property is
	 * parsed as a long and returned; e.g. a reply "1024" gives 1024.
	 */
	public static long userLogin(String userId, String password) {
		 final String SOAP_ACTION = "http://tempuri.org/IAgentService/UserLogin";
		 final String METHOD_NAME = "UserLogin";
	     final String NAMESPACE = "http://tempuri.org/";
		 
		 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		 request.addProperty("userid", userId);			
		 request.addProperty("password", password);
		 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		 // Serializes the request the way a .NET SOAP service expects.
		 envelope.dotNet = true;
		 envelope.bodyOut = request;

     	Transport httpTransport = new HttpsTransportSE(AgentConfig.serviceHost, AgentConfig.servicePort, 
     			AgentConfig.servicePath, AgentConfig.requestTimeout);
     	
		 // Any failure is logged and ends in 0, the same value a reply of 0 gives. This covers a
		 // transport error, a non-numeric or missing first property, and a reply body that is not
		 // a SoapObject.
		 try {
			 httpTransport.call(SOAP_ACTION, envelope);
			// Get the SoapResult from the envelope body.
			SoapObject result = (SoapObject)envelope.bodyIn;
			Log.i(METHOD_NAME + " SOAP Response:", result.toString());
			String[] myStrings = new String[result.getPropertyCount()];
			for (int i = 0; i < result.getPropertyCount(); i++)
				myStrings[i] = result.getProperty(i).toString();

			return Long.valueOf(myStrings[0]);	    
				 
		 }
		 catch(Exception e)
		 {
		 	Log.e(METHOD_NAME, e.toString());
		 }
		 return 0;
	 }

	/**
	 * Same request shape and reply handling as userLogin, sending custid, userid and agentid as
	 * strings. It returns the first reply value as a long, or 0 when the call or parsing fails.
	 */
	public static long isPremiumCustomer(String custid, String userid, String agentid)
	{  
	     final String SOAP_ACTION = "http://tempuri.org/IAgentService/IsPremiumCustomer";
		 final String METHOD_NAME = "IsPremiumCustomer";
	     final String NAMESPACE = "http://tempuri.org/";
	     
		 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		 request.addProperty("custid", custid);			
		 request.addProperty("userid", userid);
		 request.addProperty("agentid", agentid);
		 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		 envelope.dotNet = true;
		 envelope.bodyOut = request;

     	Transport httpTransport = new HttpsTransportSE(AgentConfig.serviceHost, AgentConfig.servicePort, 
     			AgentConfig.servicePath, AgentConfig.requestTimeout);
     	
	     try {
			 httpTransport.call(SOAP_ACTION, envelope);
			// Get the SoapResult from the envelope body.
			SoapObject result = (SoapObject)envelope.bodyIn;
			Log.i(METHOD_NAME + " SOAP Response:", result.toString());
			String[] myStrings = new String[result.getPropertyCount()];
			for (int i = 0; i < result.getPropertyCount(); i++)
				myStrings[i] = result.getProperty(i).toString();

			return Long.valueOf(myStrings[0]);	    			
		} catch (Exception e) {
			Log.e(METHOD_NAME, e.toString());
		}
		return 0;
	}
}
