/*
 * Builds a multi-line text report of phone, network and build details from Android system
 * services. The one public method appends three sections separated by blank lines and returns the
 * text. Any throwable stops collection and yields whatever has been appended so far.
 */
package com.zenroren.device.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

public final class DeviceInfo {

    //for creating a new line
    String newLine = System.getProperty("line.separator");

    //public method for reading device information
    public final String getDeviceInfo(Context context) {

        StringBuilder aStringBuilder = new StringBuilder();

        // Every failure, including a SecurityException when a phone-state permission is missing,
        // drops into the empty catch below, so the report can end partway through a section.
        try {

            //phone info
            TelephonyManager aTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

            //Phone Info
            if(aTelephonyManager != null)
            {
                aStringBuilder.append("Phone Info-->" + newLine);

                //SIM State
                {
                    // The value starts non-empty and can only change to "Present", so the empty
                    // check never skips this line.
                    String simState = "Unknown";

                    if(aTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
                    {
                        simState = "Present";
                    }

                    if(simState.isEmpty() == false)
                    {
                        aStringBuilder.append("SIM: " + simState + newLine);
                    }
                }

                //Phone Number
                {
                    String phoneNumber = aTelephonyManager.getLine1Number();

                    if((phoneNumber != null) && (phoneNumber.isEmpty() == false))
                    {
                        aStringBuilder.append("Phone Number: " + phoneNumber + newLine);
                    }
                }

                //Cellular DataConnectivity
                {
                    String cellularState = "Disconnected";

                    ConnectivityManager aConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // If the connectivity service comes back null, this call throws and the report
                    // stops here.
                    NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();

                    // "Connected" means the active network is mobile; when Wi-Fi is the active
                    // network this reports "Disconnected" even if mobile data is available.
                    boolean isDataEnabled = ((aNetworkInfo != null) && (aNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE));

                    if(isDataEnabled == true)
                    {
                        cellularState = "Connected";
                    }

                    aStringBuilder.append("Cellular Data: " + cellularState + newLine);
                }

                //IMEI No.
                {
                    // The identifier fields that follow are each added only when the call returns
                    // a non-null, non-empty value, so missing values leave no line at all.
                    String imeiNo = aTelephonyManager.getDeviceId();

                    if((imeiNo != null) && (imeiNo.isEmpty() == false))
                    {
                        aStringBuilder.append("IMEI: " + imeiNo + newLine);
                    }
                }

                //IMSI No.
                {
                    String imsiNo = aTelephonyManager.getSubscriberId();

                    if((imsiNo != null) && (imsiNo.isEmpty() == false))
                    {
                        aStringBuilder.append("IMSI: " + imsiNo + newLine);
                    }
                }

                //Carrier Network
                {
                    String carrierNetwork = aTelephonyManager.getSimOperatorName();

                    if((carrierNetwork != null) && (carrierNetwork.isEmpty() == false))
                    {
                        aStringBuilder.append("SIM CarrierNetwork: " + carrierNetwork + newLine);
                    }
                }

                //SIM Serial Number
                {
                    String simSerialNumber = aTelephonyManager.getSimSerialNumber();

                    if((simSerialNumber != null) && (simSerialNumber.isEmpty() == false)) {
                        aStringBuilder.append("SIM SerialNumber: " + simSerialNumber + newLine);
                    }
                }

                //SIM Country
                {
                    String simCountry = aTelephonyManager.getSimCountryIso();

                    if((simCountry != null) && (simCountry.isEmpty() == false)) {
                        aStringBuilder.append("SIM Country: " + simCountry + newLine);
                    }
                }
            }

            // The blank line is added even when there is no telephony service, so the Wi-Fi
            // section always follows a separator.
            aStringBuilder.append(newLine);

            //WiFi Info
            {
                aStringBuilder.append("WiFi Info-->" + newLine);

                WifiManager aWifiManager = (WifiManager)(context.getSystemService(Context.WIFI_SERVICE));

                if(aWifiManager != null)
                {
                    String wifiState = "Disconnected";

                    ConnectivityManager aConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();

                    // This uses the same active-network test as the cellular block, so at most one
                    // of the two reports "Connected".
                    boolean isWifiConnected = ((aNetworkInfo != null) && (aNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI));

                    if(isWifiConnected)
                    {
                        wifiState = "Connected";
                    }

                    aStringBuilder.append("WiFi: " + wifiState + newLine);

                    WifiInfo wifiInfo = aWifiManager.getConnectionInfo();

                    if(wifiInfo != null)
                    {
                        //SSID
                        {
                            String ssid = wifiInfo.getSSID();
                            // The SSID is appended without a null check, so a null value prints as
                            // the text "null".
                            aStringBuilder.append("WiFi SSID: " + ssid + newLine);
                        }
                        //IP Address
                        {
                            // The integer address is turned into dotted form by the platform
                            // formatter; 0, for example, becomes 0.0.0.0.
                            String ipAddress =  Formatter.formatIpAddress(wifiInfo.getIpAddress());
                            aStringBuilder.append("WiFi IP Address: " + ipAddress + newLine);
                        }
                    }
                }
            }

            aStringBuilder.append(newLine);

            //Other Info
            {
                aStringBuilder.append("Other Info-->" + newLine);

                //Brand
                {
                    // Build constants need no service or permission, so this section is complete
                    // unless an earlier step threw.
                    String brand = Build.BRAND;
                    aStringBuilder.append("Brand: " + brand + newLine);
                }
                //Model
                {
                    String model = Build.MODEL;
                    aStringBuilder.append("Model: " + model + newLine);
                }
                {
                    String version = Build.VERSION.RELEASE;
                    aStringBuilder.append("Android Version: " + version + newLine);
                }
                {
                    String buildNumber = Build.DISPLAY;
                    aStringBuilder.append("Build Number: " + buildNumber + newLine);
                }
            }
        }

        catch(Throwable exception)
        {

        }

        // Returns the partial report after an exception, and an empty string if the very first
        // lookup failed.
        return  aStringBuilder.toString();
    }

}
