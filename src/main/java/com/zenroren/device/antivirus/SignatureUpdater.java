/*
 * Fetches and stores the encrypted signature file "data.dat" in app private storage.
 * checkForUpdates records the context and starts SignatureDownloadTask only when no non-empty file
 * exists and the device is enrolled with a customer id. That task calls downloadSignatures on a
 * worker thread and saveSignatures afterwards. saveSignatures depends on appContext, so
 * checkForUpdates must run first.
 */
package com.zenroren.device.antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.agent.AgentConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

public final class SignatureUpdater {
    /**
     * Set by checkForUpdates and read by saveSignatures and by the download task's log call; it is
     * null until then.
     */
    static Context appContext;

    /**
     * Sends a SOAP GetUpdate request with the customer id as "custid" to the configured host, port
     * and path. Returns the GetUpdateResult text, or null if the call or the reading of the reply
     * throws.
     */
    public static String downloadSignatures(String customerId) {
        String downloadedSignatures = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "GetUpdate");

        request.addProperty("custid", customerId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
        // Matches the .NET SOAP conventions that ksoap2 applies to the request body.
        envelope.dotNet = true;
        envelope.bodyOut = request;

        Transport androidHttpTransport = new HttpsTransportSE(
                AgentConfig.serviceHost, AgentConfig.servicePort,
                AgentConfig.servicePath, AgentConfig.requestTimeout);

        try {

            androidHttpTransport.call(
                    "http://tempuri.org/IAgentService/GetUpdate", envelope);

            // get the response
            SoapObject res = (SoapObject) envelope.bodyIn;

            Log.i("DefinationMgr", "Sigs downloaded successfully");

            downloadedSignatures = res.getProperty("GetUpdateResult").toString();


        } catch (Exception ex) {
            Log.e("DefinationMgr", ex.toString());
        }

        return downloadedSignatures;
    }

    /**
     * A file that opens and reports available bytes above zero counts as stored; a missing file or
     * a read error counts as none.
     */
    private static boolean hasStoredSignatures(Context context) {
        boolean hasStoredSigs = false;
        try {
            FileInputStream fis = context.openFileInput("data.dat");

            if (fis.available() > 0) {
                hasStoredSigs = true;
            }
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

        return hasStoredSigs;
    }

    /**
     * Overwrites data.dat with the text's bytes in the platform default charset. Returns true only
     * if both the write and the close succeed.
     */
    public static boolean saveSignatures(String signatureXML) {
        boolean result = false;

        try {
            FileOutputStream fos = appContext.openFileOutput("data.dat",
                    Context.MODE_PRIVATE);
            fos.write(signatureXML.getBytes());
            fos.close();

            result = true;

        } catch (FileNotFoundException e) {
            Log.e("AgentService", e.toString());
        } catch (IOException e) {
            Log.e("AgentService", e.toString());
        }

        return result;
    }

    public final void checkForUpdates(Context context) {
        // try download signature
        appContext = context;

        // Downloads happen only when nothing is stored, so an existing non-empty file is never
        // replaced here.
        if (!hasStoredSignatures(context)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            boolean isEnrolled = sharedPreferences.getBoolean("enrolled",
                    false);

            if (isEnrolled) { // the device is enrolled, download the signatures
                Log.i("AgentService", "downloading antivirus signatures.");
                String customerId = PreferenceManager.getDefaultSharedPreferences(
                        appContext).getString("custid", "");

                if (customerId != null && customerId.length() > 0) {
                    new SignatureDownloadTask(this).execute(new String[]{customerId});
                }
            }
        }
    }
}
