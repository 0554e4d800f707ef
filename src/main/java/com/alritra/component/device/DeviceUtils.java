/*
 * Reads device, build, display, network and package facts from the Android platform and returns
 * them mostly as strings for DeviceInfo. The constructor captures the current locale and opens a
 * private preferences file named after the package. The generated UUID and the derived device id
 * are persisted in that file, so they stay stable across launches. getGlobalDeviceId chooses the
 * first available source among IMEI, advertising id and local UUID, hashes it with MD5 and
 * persists the hash. Lookups that can fail log the failure and fall back to "", "0", 0 or "none".
 */
package com.alritra.component.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_UUID = "uuid";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Supplies the system services, resources and package manager for every lookup.
     */
    private Context mContext;

    /**
     * Captured once in the constructor, so getCountry and getLanguage report the locale in effect
     * at construction, not later changes.
     */
    private Locale locale;
    /**
     * Last device id computed or loaded by getGlobalDeviceId; volatile so other threads see the
     * latest write.
     */
    private volatile String deviceId;
    private String TAG = DeviceUtils.class.getSimpleName();
    /**
     * Private file named after the package; holds the "uuid" and "deviceId" entries.
     */
    private SharedPreferences sharedPreferences;

    public DeviceUtils(Context context) {
        this.mContext = context;
        this.locale = getLocale();
        this.deviceId = "";
        this.sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getNetworkType4BiLog() {
        return getNetworkType(this.mContext);
    }

    public String getDeviceCpuCores() {
            // Clamped so the result is never below "1".
            int numCPUCores = Math.max(Runtime.getRuntime().availableProcessors(), 1);
            return String.valueOf(numCPUCores);
    }

    public String getDisplayWidth(){
       DisplayMetrics dm = getMetrics();
        return String.valueOf(dm.widthPixels);
    }
    public String getDisplayHeight(){
        DisplayMetrics dm = getMetrics();
        return String.valueOf(dm.heightPixels);
    }

    /**
     * Fills metrics from the default display of the window service; width and height are in
     * pixels.
     */
    public DisplayMetrics getMetrics() {
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }

    /**
     * On mobile data, it returns the first non-loopback IPv4 address found across all interfaces,
     * in enumeration order. On Wi-Fi, it converts the address that WifiManager reports. When there
     * is no connection, another network type, or a SocketException, it returns "".
     */
    public String getHostIp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddr = wifiInfo.getIpAddress();
                return intIP2StringIP(ipAddr);
            }
        }
        return "";
    }

    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public String getApiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getHardwareName(){
        return Build.DISPLAY;
    }

    /**
     * Uses the locale captured in the constructor.
     */
    public String getCountry() {
        return locale.getCountry();
    }
    public String getLanguage() {
        return locale.getLanguage();
    }

    public String getBuildName(){
        return Build.ID;
    }
    public String getDeviceName(){
        return Build.MODEL;
    }

    public String getOsVersion(){
        return Build.VERSION.RELEASE;
    }
    /**
     * From API 28 it reads the long version code; earlier releases use the int field. If the
     * package cannot be found, it logs the error and returns 0.
     */
    public long getVersionCode() {
        long appVersionCode = 0L;

        try {
            PackageInfo packageInfo = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * Any failure while reading package info yields "0".
     */
    public String getVersionName() {
        String strVersionName;
        try {
            PackageInfo packageInfo = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            strVersionName = packageInfo.versionName;
        } catch (Exception e) {
            strVersionName = "0";
            e.printStackTrace();
        }
        return strVersionName;
    }

    // 获取本地UUID, 若存在直接返回, 若不存在则生成、保存后再返回;
    public String getLocalUUID() {

        // An empty default makes a missing entry and an empty stored value both trigger
        // generation.
        String deviceId = sharedPreferences.getString(KEY_UUID, "");

        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID has 36 characters including 4 hyphens, so the stored id is 32 hex
            // characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sharedPreferences.edit().putString(KEY_UUID, deviceId).apply();
        }

        return deviceId;
    }

    /**
     * Order of sources: persisted hash, then IMEI, then advertising id, then local UUID. The
     * persisted value is already hashed, so the early return skips hashing. Synchronized so
     * concurrent callers do not each compute and persist a value.
     */
    @SuppressLint("MissingPermission")
    public synchronized String getGlobalDeviceId() {
        this.deviceId = sharedPreferences.getString(KEY_DEVICE_ID, "");

        if (!TextUtils.isEmpty(deviceId)) {
            return this.deviceId;
        }

        this.deviceId = getIMEI();

        Log.i(TAG, "DeviceUtils getGlobalDeviceId: imei ：" + deviceId);

        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = getGoogleAdId();
            Log.i(TAG, "DeviceUtils getGlobalDeviceId: googleId ：" + deviceId);
        }
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = getLocalUUID();
            Log.i(TAG, "DeviceUtils getGlobalDeviceId: uuid ：" + deviceId);
        }
        // getLocalUUID generates an id when none is stored, so deviceId is normally non-empty here
        // and gets hashed. For example, a 32-char UUID becomes a 32-char MD5 hex string.
        if (!TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = getMD5(this.deviceId);
        }
        Log.i(TAG, "DeviceUtils getGlobalDeviceId: MD5 ：" + deviceId);


        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit().putString(KEY_DEVICE_ID, this.deviceId).apply();

        return this.deviceId;
    }

    /**
     * Any exception, such as a missing permission or a null from getDeviceId, leaves the result as
     * "". Hyphens are stripped from a successful reading.
     */
    @SuppressLint("MissingPermission")
    public String getIMEI() {

        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId().replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Synchronized, so only one ad-id lookup runs at a time on this helper. Any exception yields
     * "", and hyphens are removed from the result.
     */
    public synchronized String getGoogleAdId() {
        String googleId = "";
        try {
            googleId = AdvertisingIdClient.getGoogleAdId(mContext).replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return googleId;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * str.getBytes() uses the platform default charset. Any failure is rethrown unchecked, so
     * callers such as getGlobalDeviceId do not catch it.
     */
    public String getMD5(String str) {
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            // digest()返回16字节的md5 hash值，BigInteger将其转换成十六进制字符串（可能丢失开头的0）
            String md5 = new BigInteger(1, md.digest()).toString(16);
            return fillMD5(md5);
        } catch (Exception e) {
            throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
        }
    }

    /**
     * 如果md5不满32位则补0补齐32位（因为部分md5以0开头）
     */
    public static String fillMD5(String md5) {
        // Prepends one zero per call until the length is 32; for example, a 30-digit hex string
        // gets two leading zeros. Input from getMD5 has at most 32 digits, because 16 bytes give
        // at most 32 hex digits.
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

    /**
     * 获取联网方式, 非联网的方式则返回 "none"
     *
     * @return "2G", "3G", "4G", "wifi", "mobile", "none"
     */
    public static String getNetworkType(Context context) {
        // Wi-Fi is checked before mobile, so a device connected to both reports "wifi". Any null
        // on the way, or any exception, gives "none".
        try {
            String netWorkType = "none";
            if (context == null) {
                return netWorkType;
            }

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                return netWorkType;
            }

            NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A missing Wi-Fi NetworkInfo returns "none" without checking mobile data.
            if (wifiNetInfo == null) {
                return netWorkType;
            }
            if (wifiNetInfo.isConnected()) {
                netWorkType = "wifi"; //wifi网络
                return netWorkType;
            }

            NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo == null) {
                return netWorkType;
            }
            // If mobile data is present but not connected, the result stays "none".
            if (mobNetInfo.isConnected()) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = telephonyManager.getNetworkType();

                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = "2G";  // 2G移动数据网络
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 19: // LTE_CA
                    {
                        netWorkType = "4G";  // 4G移动数据网络
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netWorkType = "3G";  // 3G移动数据网络
                        break;
                    // Any mobile network code not listed above, including an unknown type, is
                    // reported as "mobile".
                    default:
                        netWorkType = "mobile";  // 其它移动数据网络
                        break;
                }
            }
            return netWorkType;
        } catch (Exception e) {
            e.printStackTrace();
            return "none";
        }
    }

    /**
     * From API 24 it takes the first entry of the configuration's locale list, and below that the
     * single legacy locale field. On API 24 and above, an empty list leaves the result null.
     */
    @SuppressWarnings("deprecation")
    public Locale getLocale() {
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = null;
        // 7.0有多语言设置获取顶部的语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = configuration.getLocales();
            if (!localeList.isEmpty()) {
                locale = localeList.get(0);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = configuration.locale;
        }
        return locale;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getPhoneMaker() {
        return Build.MANUFACTURER;
    }
}
