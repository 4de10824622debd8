/*
 * Gathers device state for an agent: security checks (ADB, passcode, sideloading, mobile data),
 * storage and memory figures, battery level, and a large hardware, telephony, network and settings
 * snapshot. It reads Android settings, system services, /proc files and shell output. The fill and
 * collect methods clear a caller-supplied HashMap and put string values under fixed keys, with
 * byte counts rendered through formatSize. fillMemoryInfo and collectDeviceInfo read the static
 * appContext, which only the constructor sets, so a DeviceUtils must be constructed before either
 * runs. Most methods catch and log failures and return a default instead of throwing;
 * collectDeviceInfo also posts failures through CrashUploadTask.
 */
package com.zenroren.device.agent;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.EventUploadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceUtils {

    /**
     * Overwrites the shared static appContext on every construction, so the most recently passed
     * context is the one all static users see.
     */
    public DeviceUtils(Context context) {
        appContext = context;
    }

    /**
     * Read by fillMemoryInfo and collectDeviceInfo; it stays null until the first DeviceUtils is
     * constructed, and using it then throws inside their catch blocks.
     */
    static Context appContext;

    /// IsADBEnabled
    public static boolean isAdbEnabled(Context context) {
        // Starts false, so below JELLY_BEAN_MR1 (where Settings.Global is not read) or on any
        // failure the result is "not enabled".
        boolean isEnabled = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A missing ADB_ENABLED setting defaults to 0 and reads as disabled; only the
                // value 1 counts as enabled.
                isEnabled = Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.ADB_ENABLED, 0) == 1;
            }
        } catch (Exception exc) {
            Log.e("IsADBEnabled", exc.toString());
        }
        return isEnabled;
    }

    /// IsPasswordPresent
    @SuppressLint("NewApi")
    static boolean isPasscodeEnabled(Context context) {
        // Reports a passcode as present when detection is turned off.
        boolean isPasscodeSet = true;

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // The preference defaults to true, so detection runs unless the flag has been
            // explicitly stored as false.
            boolean enabled = pref.getBoolean("EnablePasscodeDetection", true);

            if (enabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // isKeyguardSecure is true when the lock screen needs a PIN, pattern or
                    // password.
                    isPasscodeSet = myKM.isKeyguardSecure();
                } else {
                    // On releases before JELLY_BEAN the internal LockPatternUtils class is reached
                    // by reflection and built with the context.
                    Class<?> lockPatternUtilsClass = Class.forName("com.android.internal.widget.LockPatternUtils");
                    Object lockPatternUtils = lockPatternUtilsClass.getConstructor(Context.class).newInstance(context);
                    Method method = lockPatternUtilsClass.getMethod("isLockScreenDisabled");
                    // Starts true, so if the reflective call throws InvocationTargetException the
                    // result is "lock screen disabled", meaning no passcode.
                    boolean disabled = true;
                    try {
                        // The boxed result goes through String.valueOf and Boolean.valueOf, so
                        // "true" maps to true and anything else, including "null", maps to false.
                        disabled = Boolean.valueOf(String.valueOf(method
                                .invoke(lockPatternUtils)));
                    } catch (InvocationTargetException e) {
                        Log.w("IsPasswordPresent",
                                "Expected exception with screen lock type equals 'None': " + e);
                    }

                    // A disabled lock screen means no passcode, hence the negation.
                    isPasscodeSet = !disabled;
                }
            }
        } catch (Throwable e) {
            Log.e("IsPasswordPresent", e.toString());
            // Any other failure (class or method not found, constructor failure) reports no
            // passcode, the opposite of the true returned when detection is turned off.
            isPasscodeSet = false;
        }
        return isPasscodeSet;
    }

    /// IsSideloadingEnabled
    public static boolean isSideloadingEnabled(Context context) {
        boolean isEnabled = false;

        try {
            // INSTALL_NON_MARKET_APPS is read from Settings.Secure with default 0, so a missing
            // value counts as sideloading disabled.
            isEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        } catch (Exception exc) {
            Log.e("IsSideloadingEnabled", exc.toString());
        }
        return isEnabled;
    }

    /// IsMobileDataEnabled
    @SuppressLint("NewApi")
    public static boolean isMobileDataEnabled(Context context) {
        boolean isEnabled = false;

        // Unlike the other checks there is no try/catch here, so a failure from the service or
        // settings lookup reaches the caller.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only a SIM in SIM_STATE_READY is considered; any other SIM state returns false whatever
        // the setting says.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The "mobile_data" key is read with default 1, so an absent setting counts as
                // enabled; Settings.Global is used from JELLY_BEAN_MR1 and Settings.Secure before
                // it.
                isEnabled = Settings.Global.getInt(context.getContentResolver(),
                        "mobile_data", 1) == 1;
            } else {
                isEnabled = Settings.Secure.getInt(context.getContentResolver(),
                        "mobile_data", 1) == 1;
            }
        }
        return isEnabled;
    }

    /// GetDeviceStorage
    private static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only or unmounted states return false, and the
        // external-size getters then report 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private static long getAvailableInternalStorage() {
        long size = 0;

        try {
            File internalPath = Environment.getDataDirectory();
            StatFs stat = new StatFs(internalPath.getPath());

            // StatFs returns ints here, but they are widened to long before the multiply, so large
            // volumes do not overflow int.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Example: 2,000,000 free blocks of 4096 bytes gives 8,192,000,000 bytes.
            size = availableBlocks * blockSize;
        } catch (Exception exc) {
            Log.e("getAvailableInternalStorageSize", exc.toString());
        }
        return size;
    }

    private static long getTotalInternalStorage() {
        long size = 0;

        try {
            File internalPath = Environment.getDataDirectory();
            StatFs stat = new StatFs(internalPath.getPath());

            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Total bytes on the data partition, computed the same way as the free count but with
            // the full block count.
            size = totalBlocks * blockSize;
        } catch (Exception exc) {
            Log.e("getTotalInternalStorageSize", exc.toString());
        }

        return size;
    }

    private static long getAvailableExternalStorage() {
        long size = 0;

        try {
            // When external storage is not mounted, 0 is returned and fillStorageInfo leaves out
            // both external keys.
            if (isExternalStorageMounted()) {
                File externalPath = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(externalPath.getPath());

                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                size = availableBlocks * blockSize;
            }
        } catch (Exception exc) {
            Log.e("getAvailableExternalStorageSize", exc.toString());
        }

        return size;
    }

    private static long getTotalExternalStorage() {
        long size = 0;

        try {
            if (isExternalStorageMounted()) {
                File externalPath = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(externalPath.getPath());

                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                size = totalBlocks * blockSize;
            }
        } catch (Exception exc) {
            Log.e("getTotalExternalStorageSize", exc.toString());
        }
        return size;
    }

    /**
     * Divides by 1024 at most twice with integer truncation, so there is no unit above MB.
     * Example: 5,000,000,000 bytes becomes 4,882,812 KB, then 4,768 MB, giving "4768MB". Values
     * under 1024, including zero and negatives, print as a bare number with no suffix, such as
     * "512".
     */
    private static String formatSize(long size) {
        String suffix = null;
        // "N/A" is only returned if building the string throws.
        String returnValue = "N/A";
        try {
            if (size >= 1024) {
                suffix = "KB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "MB";
                    size /= 1024;
                }
            }

            StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

            if (suffix != null) {
                resultBuffer.append(suffix);
            }
            returnValue = resultBuffer.toString();
        } catch (Exception exc) {
            Log.e("formatSize", exc.toString());
        }

        return returnValue;
    }

    public static void fillStorageInfo(HashMap<String, String> info) {
        try {
            // Clearing first keeps keys from an earlier call from surviving; each key below is
            // added only when its condition holds.
            info.clear();

            long totalInternalStorage = getTotalInternalStorage();
            long availableInternalStorage = getAvailableInternalStorage();

            // Internal Storage Details
            if (totalInternalStorage > availableInternalStorage) {
                info.put("InternalStorageUsed",
                        formatSize(totalInternalStorage - availableInternalStorage));
            }

            // A failed read or a full partition (0 free bytes) omits InternalStorageFree rather
            // than reporting "0".
            if (availableInternalStorage > 0) {
                info.put("InternalStorageFree", formatSize(availableInternalStorage));
            }

            // External Memory
            long totalExternalStorage = getTotalExternalStorage();
            long availableExternalStorage = getAvailableExternalStorage();

            // External Storage Details
            if (totalExternalStorage > availableExternalStorage) {
                info.put("ExternalStorageUsed",
                        formatSize(totalExternalStorage - availableExternalStorage));
            }

            // ExternalStorageFree is only present when storage is mounted and has free space.
            if (availableExternalStorage > 0) {
                info.put("ExternalStorageFree", formatSize(availableExternalStorage));
            }
        } catch (Exception ex) {
            Log.e("DeviceUtils", ex.toString());
        }
    }

    /// GetMemoryInfo
    public static void fillMemoryInfo(HashMap<String, String> info) {
        try {
            // The map is cleared first, so on a failure below it is left empty or holds only the
            // keys already put.
            info.clear();

            long totalMemoryKb = getTotalMemoryKb();
            // totalMemoryKb is a long, so this product is computed in long. Example: a MemTotal of
            // 3,854,212 kB gives 3,946,713,088 bytes.
            long totalMemory = totalMemoryKb * 1024;

            long freeMemory;
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            // Depends on the static appContext; if no instance has been constructed this throws,
            // and the catch below logs it.
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // availMem is already in bytes, the same unit as totalMemory.
            freeMemory = mi.availMem;

            // MemoryFree is always put. MemoryUsed needs total to exceed free, so when
            // /proc/meminfo could not be read (total 0) only the free figure appears.
            info.put("MemoryFree", formatSize(freeMemory));

            if (totalMemory > freeMemory) {
                info.put("MemoryUsed",
                        formatSize(totalMemory - freeMemory));
            }

        } catch (Exception ex) {
            Log.e("DeviceUtils", ex.toString());
        }
    }

    private static int getTotalMemoryKb() {
        int returnValue = 0;
        try {
            // Only the first line of /proc/meminfo is read, and the parsing below assumes it holds
            // the total memory figure.
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            reader.close();

            // Cuts the line at " kB", splits the rest on spaces and keeps the last token. Example:
            // "MemTotal:        3854212 kB" becomes "MemTotal:        3854212", whose last token
            // is "3854212".
            String[] meminfoParts = load.split(" kB")[0].split(" ");
            String totalMemory = meminfoParts[meminfoParts.length - 1];
            // Only IOException is caught here; a null line or a non-numeric token throws a runtime
            // exception that reaches fillMemoryInfo's catch.
            returnValue = Integer.parseInt(totalMemory);
        } catch (IOException ex) {
            // An I/O failure leaves the result at 0.
            ex.printStackTrace();
        }

        return returnValue;
    }

    /// GetBatteryLevel
    public static String getBatteryLevel(Context context) {
        String returnValue = null;
        try {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just
            // returns its last Intent without keeping a registration.
            Intent batteryStatus = context.registerReceiver(null, iFilter);
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Missing extras default to level 0 and scale 100, which yields "0%".
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            // Example: level 45 with scale 100 gives 45%; level 3 with scale 5 gives 60%. A scale
            // of 0 throws ArithmeticException, and a null Intent throws NullPointerException; both
            // are caught and the method returns null.
            int percentage = (level * 100) / scale;
            returnValue = String.valueOf(percentage) + "%";
        } catch (Exception ex) {
            Log.e("DeviceUtils", ex.toString());
        }
        return returnValue;
    }

    private static String getCpuInfo() {
        StringBuffer sb = new StringBuffer();

        // Keeps the first line of /proc/cpuinfo from its 13th character on; a line shorter than 12
        // characters throws a runtime exception that is not caught here.
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String aLine = br.readLine();
                sb.append(aLine.substring(12));
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Falls back to Build.CPU_ABI when nothing was read or the text is exactly "0".
        if (sb.toString().length() == 0 || sb.toString().compareTo("0") == 0) {
            return android.os.Build.CPU_ABI;
        } else {
            return sb.toString();
        }
    }

    private static String getCpuHardware() {
        String returnValue = "";
        try {
            StringBuffer sb = new StringBuffer();
            String ret;

            // Runs cat through Runtime.exec and scans the output for the first line that starts
            // with "Hardware".
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream inputStream = process.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            while ((ret = reader.readLine()) != null) {
                // The check sits at the top of the loop, so the iteration after a match stops
                // reading and only the first matching line is kept.
                if (sb.toString().length() != 0) {
                    break;
                }

                if (ret.startsWith("Hardware")) {
                    sb.append(ret);
                }
            }
            reader.close();
            process.destroy();
            // Skips the colon and the one character after it. Example: "Hardware\t: XYZ" gives
            // "XYZ". With no match, indexOf returns -1 and substring(1, 0) throws, so the catch
            // leaves "".
            returnValue = sb.substring(sb.indexOf(":") + 2, sb.length());
        } catch (Exception ex) {
            // ignore
        }

        return returnValue;
    }

    private static String getCpuSpeed() {
        String returnValue = "";
        try {
            StringBuffer sb = new StringBuffer();
            String ret;

            // Uses the same shell read and first-match loop as getCpuHardware, keyed on lines
            // starting with "BogoMIPS".
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream inputStream = process.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            while ((ret = reader.readLine()) != null) {
                if (sb.toString().length() != 0) {
                    break;
                }

                if (ret.startsWith("BogoMIPS")) {
                    sb.append(ret);
                }
            }
            reader.close();
            process.destroy();

            // Example: "BogoMIPS\t: 38.40" gives "38.40"; with no match the substring throws and
            // "" is returned.
            returnValue = sb.substring(sb.indexOf(":") + 2, sb.length());
        } catch (Exception ex) {
            // ignore
        }

        return returnValue;
    }


    private List<ActivityManager.RunningTaskInfo> runningTasks = new ArrayList<ActivityManager.RunningTaskInfo>();
    private List<ApplicationInfo> installedApplications = new ArrayList<ApplicationInfo>();
    private List<ActivityManager.RunningServiceInfo> runningServices = new ArrayList<ActivityManager.RunningServiceInfo>();


    /**
     * An instance method because RootChecker is built from this. It fills the map in a fixed
     * order, and a failure partway stops the fill with the earlier keys kept. Telephony keys are
     * only added when a TelephonyManager is available.
     */
    @SuppressLint("NewApi")
    public final void collectDeviceInfo(HashMap<String, String> info) {
        try {
            info.clear();

            // CPU Info
            String cpuInfo = getCpuInfo();
            info.put("CPU", cpuInfo);

            // CPU Speed
            String cpuSpeed = getCpuSpeed();
            // A failed read returns "", which does not start with "0.0", so "CPU Speed" is then
            // stored as an empty string.
            if (!cpuSpeed.startsWith("0.0")) // Skip a reported speed of 0.0
                info.put("CPU Speed", cpuSpeed);

            // Hardware Info
            String cpuHardware = getCpuHardware();
            // Always stored, even when the lookup failed and returned "".
            info.put("CPU Hardware", cpuHardware);

            // Get Device ID
            String deviceId = null;
            TelephonyManager mTelephonyMgr = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephonyMgr != null) {
                // Kept for the DeviceId fallback further down.
                deviceId = mTelephonyMgr.getDeviceId();

                // Get Voicemail number
                if (mTelephonyMgr.getVoiceMailNumber() != null) {
                    // Stored through PhoneNumberUtils.formatNumber rather than raw.
                    info.put("VoiceMailNumber",
                            PhoneNumberUtils.formatNumber(mTelephonyMgr.getVoiceMailNumber()));
                }

                // # of SIM slots
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // getPhoneCount is only called from M on.
                    info.put("SIMSlots", String.valueOf(mTelephonyMgr.getPhoneCount()));
                }

                // IMEI
                String imei = mTelephonyMgr.getDeviceId();
                if (imei != null) {
                    info.put("IMEI", imei);
                }

                // IMSI
                String imsi = mTelephonyMgr.getSubscriberId();
                if (imsi != null) {
                    info.put("IMSI", imsi);
                }

                // Roaming status
                boolean isRoaming = mTelephonyMgr.isNetworkRoaming();
                info.put("IsRoaming", isRoaming ? "true" : "false");

                // Call state
                String callState = null;
                // A call state not listed leaves callState null, and the key is still put with a
                // null value, which HashMap accepts.
                switch (mTelephonyMgr.getCallState()) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        callState = "STATE_IDLE";
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        callState = "STATE_RINGING";
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        callState = "STATE_OFFHOOK";
                        break;
                }
                info.put("PhoneCallState", callState);

                // Phone network type
                String phoneNetworkType = null;
                // Only these ten network types are named; any other, such as NETWORK_TYPE_LTE,
                // stores null under PhoneNetworkType.
                switch (mTelephonyMgr.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        phoneNetworkType = "1xRTT";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        phoneNetworkType = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        phoneNetworkType = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        phoneNetworkType = "EVDO_0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        phoneNetworkType = "EVDO_A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        phoneNetworkType = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        phoneNetworkType = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        phoneNetworkType = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        phoneNetworkType = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        phoneNetworkType = "UMTS";
                        break;
                }
                info.put("PhoneNetworkType", phoneNetworkType);

                // Phone type
                String phoneType = null;
                // Phone types other than the four listed store null under PhoneType.
                switch (mTelephonyMgr.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        phoneType = "CDMA";
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        phoneType = "GSM";
                        break;
                    case TelephonyManager.PHONE_TYPE_NONE:
                        phoneType = "None";
                        break;
                    case TelephonyManager.PHONE_TYPE_SIP:
                        phoneType = "SIP";
                        break;
                }

                info.put("PhoneType", phoneType);

                // Get network operator name
                info.put("CurrentCarrierNetwork", mTelephonyMgr.getNetworkOperatorName());

                // Get SIM state
                String simState = null;

                // SIM states not listed here store null under SIMState.
                switch (mTelephonyMgr.getSimState()) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        simState = "SIM_STATE_ABSENT";
                        break;
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        simState = "SIM_STATE_NETWORK_LOCKED";
                        break;
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        simState = "SIM_STATE_PIN_REQUIRED";
                        break;
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        simState = "SIM_STATE_PUK_REQUIRED";
                        break;
                    case TelephonyManager.SIM_STATE_READY:
                        simState = "SIM_STATE_READY";
                        break;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        simState = "SIM_STATE_UNKNOWN";
                        break;
                }
                info.put("SIMState", simState);

                // Get SIM serial number
                info.put("SIMSerialNumber", mTelephonyMgr.getSimSerialNumber());

                // Get SIM operator name
                info.put("SIMCarrierNetwork", mTelephonyMgr.getSimOperatorName());

                // Get SIM Country ISO
                info.put("SIMCountryIso", mTelephonyMgr.getSimCountryIso());
            }

            // Falls back to Settings.Secure.ANDROID_ID when no telephony manager exists,
            // getDeviceId returned null, or it returned "none" in any letter case.
            if (deviceId == null || deviceId.compareToIgnoreCase("none") == 0) {
                deviceId = Settings.Secure.getString(appContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            if (deviceId != null) {
                info.put("DeviceId", deviceId);
            }

            // Build Info.

            // Device Serial number
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Build.SERIAL is only read from GINGERBREAD on.
                info.put("SerialNumber", Build.SERIAL);
            }

            // Screen Info
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Stored as width x height of the default display, for example "1080x1920".
            info.put("ScreenSize", display.getWidth() + "x" + display.getHeight());

            // Network Info

            // Mobile / WiFi Info
            ConnectivityManager mConnectivityManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mobileNwInfo = mConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (mobileNwInfo != null) {
                    // Stores the NetworkInfo.State name, for example "CONNECTED".
                    info.put("MobileNetworkState", mobileNwInfo.getState().toString());
                    info.put("MobileNetworkAvailable", mobileNwInfo.isAvailable() ? "true" : "false");
                }

                NetworkInfo wifiNwInfo = mConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (wifiNwInfo != null) {
                    info.put("WiFiNetworkState", wifiNwInfo.getState().toString());
                    info.put("WiFiNetworkAvailable", wifiNwInfo.isAvailable() ? "true" : "false");
                }

                // WiFi Connection/AP Info.
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    info.put("WiFiEnabled", wifiManager.isWifiEnabled() ? "true" : "false");

                    WifiInfo wInfo = wifiManager.getConnectionInfo();

                    // SSID and IP are only stored when the Wi-Fi network info exists and reports
                    // itself available.
                    if (wInfo != null && wifiNwInfo != null && wifiNwInfo.isAvailable()) {
                        // getSSID can return the name wrapped in double quotes, hence the quote
                        // passed to trimAffixes.
                        info.put("WiFiSSID", CommonUtils.trimAffixes(wInfo.getSSID(), "\""));
                        int ipAddress = wInfo.getIpAddress();
                        info.put("WiFiIPAddress",
                                Formatter.formatIpAddress(ipAddress));
                    }
                }
            }

            // Root detection
            boolean isRooted = false;

            /// Jailbreak detection.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            // Defaults to false, so root checks run only when the preference is set, unlike
            // passcode detection, which defaults to on.
            boolean enableJailBrokenDetection = prefs.getBoolean("EnableJailbreakDetection", false);
            if (enableJailBrokenDetection) {
                RootChecker rootChecker = new RootChecker(this);

                // Check for test-keys and root markers.
                String buildTags = Build.TAGS;
                // Either a test-keys build tag or RootChecker.hasRootMarkers() marks the device as
                // rooted.
                if ((buildTags != null && buildTags.contains("test-keys"))
                        || RootChecker.hasRootMarkers()) {
                    isRooted = true;
                }

                // Check for an su binary.
                if (!isRooted) {
                    // The su probe only runs when the checks above found nothing; any non-null
                    // result from running check_su_binary counts as rooted.
                    isRooted = new RootShell(rootChecker.shell)
                            .runCommand(RootCommand.check_su_binary) != null;
                }

                if (isRooted) {
                    // A rooted device is logged locally and also reported as an event before the
                    // map entry is set.
                    AgentLogger.storeLocalLog(appContext, "The device is jailbroken.");

                    EventServiceClient server = new EventServiceClient(appContext);
                    EventUploadTask task = new EventUploadTask(server);

                    task.execute("Jailbroken", "2", "Device is jailbroken.");
                }
            }

            // "0" is also stored when detection is turned off, so it does not tell "not rooted"
            // apart from "not checked".
            if (isRooted) {
                info.put("DeviceRooted", "1");
            } else {
                info.put("DeviceRooted", "0");
            }

            // Extract global HTTP proxy.
            try {
                // Each settings read below has its own try block, so an Exception there skips only
                // that key; HTTP_PROXY may be null and is stored as null.
                String proxyHost = android.provider.Settings.Global.getString(
                        appContext.getContentResolver(),
                        android.provider.Settings.Global.HTTP_PROXY);

                info.put("GlobalHttpProxy", proxyHost);
            } catch (Exception exc) {
                // Ignore.
            }

            // Bluetooth enabled
            try {
                // BLUETOOTH_ON defaults to 0, so a missing value reports "false".
                boolean bluetoothEnabled = android.provider.Settings.Global.getInt(
                        appContext.getContentResolver(),
                        android.provider.Settings.Global.BLUETOOTH_ON, 0) == 1;

                info.put("BluetoothEnabled", bluetoothEnabled ? "true" : "false");
            } catch (Exception exc) {
                // Ignore.
            }

            // Airplane mode
            try {
                // AIRPLANE_MODE_ON is read the same way; only the value 1 reports "true".
                boolean airPlaneModeOn = android.provider.Settings.Global.getInt(
                        appContext.getContentResolver(),
                        android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

                info.put("AirplaneMode", airPlaneModeOn ? "true" : "false");
            } catch (Exception exc) {
                // Ignore.
            }

            // Data roaming enabled
            try {
                // DATA_ROAMING defaults to 0 when the setting is absent.
                boolean dataRoamingEnabled = android.provider.Settings.Global.getInt(
                        appContext.getContentResolver(),
                        android.provider.Settings.Global.DATA_ROAMING, 0) == 1;

                info.put("DataRoaming", dataRoamingEnabled ? "true" : "false");
            } catch (Exception exc) {
                // Ignore.
            }
        } catch (Throwable exc) {
            // Catches Throwable, so errors as well as exceptions end up here; the map keeps
            // whatever was put before the failure.
            Log.e("GetDeviceInfo", exc.toString());

            // Post error
            ErrorLogger server = new ErrorLogger(appContext);
            // The posted report carries the error text, the stack trace and the partial map
            // contents appended after "List=".
            CrashUploadTask task = new CrashUploadTask(server);
            task.execute("GetDeviceInfo failed. error: " + exc.toString(),
                    CommonUtils.stackTraceToString(exc) + "List=" + info.toString());
        }
    }
}
