/*
 * Collects device details, game configuration and launch-scheme data into one JSON object shared
 * with the native side, and reports live battery and network state. gatherInfo first builds
 * gameConfigJson_ once, from src/frame.json and the config file it names, and passes both strings
 * to FrameworkHelper.onInitSystemInfo; it then caches build, CPU and memory values.
 * getAllStaticInfo later reads telephony and Wi-Fi data and writes everything into that same
 * object, so it needs gatherInfo or setGameConfigJson to have run first. setContext must come
 * before all of these because they read context_. batteryActionReceiver_ keeps the battery level
 * up to date, and getRealTimeDynamicInfo reports it together with connectivity checks.
 */
package com.alritra.framework.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.libs.tools.FlymeUtils;
import com.alritra.libs.tools.MIUIUtils;
import com.alritra.main.FrameworkHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfo {
    static String TAG = SystemInfo.class.getSimpleName();
    /**
     * Made eagerly; the constructor is private, so the receiver below and the callers share this
     * one object.
     */
    static SystemInfo instance_ = new SystemInfo();

    private Context context_ = null;

    private SystemInfo() {

    }


    private String model_;
    private String brand_;
    private String osVer_;
    private String manufacture_;
    private String deviceId_;
    private String macAddress_;
    /**
     * Stays 0 until getTelephoneInfo derives it from the SIM operator code.
     */
    private int carrierType_ = 0;
    /**
     * Starts as "0"; getTelephoneInfo resets it to "0" and then replaces it with the line number
     * when that call does not throw.
     */
    private String phoneNumber_ = "0";

    private String cpuInfo_;
    private double totalMemSize_;
    private boolean isMIUI_;
    private boolean isFlyme_;

    /**
     * These four stay "" until setSchemeData runs, and are sent unchanged by getAllStaticInfo.
     */
    private String schemeFrom_ = "";
    private String schemeParams_ = "";
    private String schemeID_ = "";
    private String schemeContent_ = "";

    /**
     * Reported as 100 until the first battery broadcast arrives.
     */
    private float batteryLevel_ = 100.0f;

    /**
     * Null until getGameConfig or setGameConfigJson fills it; once it is non-null, getGameConfig
     * does not reload.
     */
    private JSONObject gameConfigJson_ = null;

    public static SystemInfo getInstance() {
        return instance_;
    }

    public void setContext(Context context) {
        context_ = context;
    }

    public int getCarrierType() {
        return carrierType_;
    }

    public void setCarrierType(int carrierType) {
        carrierType_ = carrierType;
    }

    public float getBatteryLevel() {
        return batteryLevel_;
    }

    public void setBatteryLevel(float batteryLevel) {
        batteryLevel_ = batteryLevel;
    }

    /**
     * Fills the scheme fields from the launch URI's query parameters, "" where one is missing.
     */
    public void setSchemeData(Uri uri) {
        schemeFrom_ = schemeParameter(uri, "from");
        schemeParams_ = schemeParameter(uri, "params");
        schemeID_ = schemeParameter(uri, "id");
        schemeContent_ = schemeParameter(uri, "content");
    }

    private static String schemeParameter(Uri uri, String key) {
        // A null uri, or a key that is not in the query, gives "" instead of null.
        String value = uri == null ? null : uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    public JSONObject getGameConfigJson() {
        return gameConfigJson_;
    }

    public void setGameConfigJson(JSONObject gameConfigJson) {
        gameConfigJson_ = gameConfigJson;
    }

    /**
     * Loads the config only when none is cached. frame.json supplies "gameConfigPath", and the
     * file at that path is enriched with "os", "clientId" and identifiers from LogManager.
     */
    private void getGameConfig() {

        if (gameConfigJson_ == null) {
            // 从json文件中取getGameConfig
            String frameConfigString = FileManager.getInstance().readFileFromAssetsWithContext(context_, "src/frame.json");
            try {
                String gameConfigString;

                // A failed read returns "", which is not valid JSON; the catch then installs an
                // empty object and reports the frame string with an empty config.
                JSONObject frameConfigJson = new JSONObject(frameConfigString);
                gameConfigString = FileManager.getInstance().readFileFromAssetsWithContext(
                        context_,
                        frameConfigJson.optString("gameConfigPath")
                );

                JSONObject gameConfigJson = new JSONObject(gameConfigString);
                String loginType = gameConfigJson.optString("client_default");
                String payType = gameConfigJson.optString("paychannel_default");
                String special = gameConfigJson.optString("special_default");
                String mainChannel = gameConfigJson.optString("main_channel_default");
                String subChannel = gameConfigJson.optString("sub_channel_default");
                String version = gameConfigJson.optString("externalVersion");
                final String os = "Android";
                // Missing keys become "" through optString. For example, version 2.1 and the five
                // values a, b, c, d, e give "Android_2.1_a.b.c.d.e".
                String clientId = os + "_" + version + "_" + loginType + "." + payType + "." + special + "." + mainChannel + "." + subChannel;
                gameConfigJson.put("os", os);
                gameConfigJson.put("clientId", clientId);
                // A key absent from the static info map yields null, and org.json's put with a
                // null value removes that key instead of storing it.
                HashMap<String, String> biStaticInfo = LogManager.getInstance().getStaticBiInfo();
                gameConfigJson.put("cloud_id", biStaticInfo.get("cloud_id"));
                gameConfigJson.put("game_id", biStaticInfo.get("game_id"));
                gameConfigJson.put("device_id", biStaticInfo.get("device_id"));
                gameConfigJson.put("phone_maker", biStaticInfo.get("phone_maker"));
                gameConfigJson.put("phone_model", biStaticInfo.get("phone_model"));
                gameConfigJson.put("phone_carrier", biStaticInfo.get("phone_carrier"));

                gameConfigJson_ = gameConfigJson;

            } catch (Exception e) {
                gameConfigJson_ = new JSONObject();
                FrameworkHelper.onInitSystemInfo(frameConfigString, "");
                e.printStackTrace();
                return;
            }

            if (gameConfigJson_ != null) {
                // The native side is told once per load, with the raw frame config and the
                // enriched game config.
                FrameworkHelper.onInitSystemInfo(frameConfigString, gameConfigJson_.toString());
            }

        }
    }

    /**
     * The config is loaded before the device fields; getGameConfig catches its own errors, so the
     * fields below are filled either way.
     */
    public void gatherInfo() {
        getGameConfig();

        model_ = Build.MODEL;
        brand_ = Build.BRAND;
        osVer_ = Build.VERSION.RELEASE;
        manufacture_ = Build.MANUFACTURER;
        cpuInfo_ = getCpuInfo();
        totalMemSize_ = getTotalMemory();
        isMIUI_ = MIUIUtils.isMIUI();
        isFlyme_ = FlymeUtils.isFlyme();
    }

    /**
     * Runs "cat /proc/cpuinfo" and joins the trimmed lines, each followed by "|"; the lines
     * "processor : 0" and "" give "processor : 0||". Only the first array slot is used, and "" is
     * returned if the command cannot start.
     */
    String getCpuInfo() {
        String line = "";
        String[] cpuInfo = {"", ""};
        int i = 0;
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; line != null; ) {
                line = input.readLine();
                if (line != null) {
                    line = line.trim();   //去前后空格
                    cpuInfo[i] += line + "|"; // 用"|"分隔各行
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return cpuInfo[i];
    }

    /**
     * The first line of /proc/meminfo is given in kB; for "MemTotal: 3915628 kB", field 1 is
     * 3915628, and integer division by 1024 gives 3823 MB.
     */
    public long getTotalMemory() {
        String path = "/proc/meminfo";
        String content = null;
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            if ((content = bufferedReader.readLine()) != null) {
                initial_memory = Integer.parseInt(content.split("\\s+")[1]) / 1024;//转换为MB
            }
            bufferedReader.close();
        } catch (IOException ex) {
            // -1 means the file could not be read, while 0 means its first line was missing.
            initial_memory = -1;
        }
        return initial_memory;
    }

    /**
     * The device id is read only with READ_PHONE_STATE granted and is "" otherwise. The MAC
     * address comes from the current Wi-Fi connection info.
     */
    private void getTelephoneInfo() {
        TelephonyManager telManager = (TelephonyManager) context_.getSystemService(Context.TELEPHONY_SERVICE);

        setCarrierType(CarrierType.toCarrierType(telManager.getSimOperator()));

        if (ActivityCompat.checkSelfPermission(context_, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId_ = telManager.getDeviceId();
        } else {
            deviceId_ = "";
        }
        phoneNumber_ = "0";
        try {
            phoneNumber_ = telManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }

        WifiManager wifi = (WifiManager) context_.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress_ = info.getMacAddress();
    }

    /**
     * Telephony data is refreshed on every call, then written into the shared config object. "os"
     * replaces the value getGameConfig stored. Any failure leaves the result as "".
     */
    public String getAllStaticInfo() {
        getTelephoneInfo();

        String retstr = "";

        try {
            gameConfigJson_.put("os", "android");
            gameConfigJson_.put("osVer", osVer_);
            gameConfigJson_.put("brand", brand_);
            gameConfigJson_.put("model", model_);
            gameConfigJson_.put("manufacture", manufacture_);
            gameConfigJson_.put("phoneNumber", phoneNumber_);
            gameConfigJson_.put("imei", deviceId_);
            gameConfigJson_.put("carrierType", carrierType_);
            gameConfigJson_.put("macAddress", macAddress_);

            gameConfigJson_.put("cpuInfo", cpuInfo_);
            gameConfigJson_.put("totalMemSize", totalMemSize_);
            gameConfigJson_.put("hasAlritraDB", AlriTra.hasAlritraDB(context_));

            gameConfigJson_.put("isMIUI", isMIUI_);
            gameConfigJson_.put("isFlyme", isFlyme_);

            gameConfigJson_.put("schemeFrom", schemeFrom_);
            gameConfigJson_.put("schemeParams", schemeParams_);
            gameConfigJson_.put("schemeID", schemeID_);
            gameConfigJson_.put("schemeContent", schemeContent_);
            retstr = gameConfigJson_.toString();
            Log.d(TAG, "getAllStaticInfo=" + retstr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retstr;
    }

    public boolean isBIOpen() {
        boolean ret = FrameworkHelper.isBIOpen();
        Log.d(TAG, "bing isbiopen?  result is " + ret);
        return ret;
    }

    /**
     * A new object is built on every call, so each value is read at call time; the battery level
     * is the last one broadcast.
     */
    public String getRealTimeDynamicInfo() {
        JSONObject dynamicJSON = new JSONObject();
        try {
            dynamicJSON.put("batteryLevel", batteryLevel_);
            dynamicJSON.put("isNetworkConnected", isNetworkConnected());
            dynamicJSON.put("isMobileConnected", isMobileConnected());
            dynamicJSON.put("isWIFIConnected", isWIFIConnected());
            dynamicJSON.put("is2GNetwork", is2GNetwork());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String retStr = dynamicJSON.toString();
        Log.d(TAG, "getRealTimeDynamicInfo result is " + retStr);
        return retStr;
    }

    public boolean isNetworkConnected() {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) context_.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // This counts a network as connected when it is only available; the Wi-Fi check below
            // also requires isConnected.
            if (networkinfo != null && networkinfo.isAvailable()) {
                connected = true;
            }
        }
        return connected;
    }

    public boolean isMobileConnected() {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) context_.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkinfo != null && networkinfo.isAvailable()) {
                connected = true;
            }
        }
        return connected;
    }

    public boolean isWIFIConnected() {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) context_.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    @SuppressLint("NewApi")
    public boolean is2GNetwork() {
        boolean is2G = false;
        ConnectivityManager manager = (ConnectivityManager) context_.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // Only the active network's subtype is checked, against GPRS, EDGE and CDMA.
            if (networkinfo != null && (networkinfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS ||
                    networkinfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE || networkinfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)) {
                is2G = true;
            }
        }
        return is2G;
    }

    /**
     * Derives a percentage from the level and scale extras; for example, level 45 of scale 50
     * gives 90.0. A missing level reads as 0 and a missing scale as 100.
     */
    public BroadcastReceiver batteryActionReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int batteryLevel = intent.getIntExtra("level", 0);
            int batteryScale = intent.getIntExtra("scale", 100);
            SystemInfo.getInstance().setBatteryLevel(((float) batteryLevel / batteryScale) * 100);
        }
    };
}
