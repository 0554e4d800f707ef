/*
 * Application subclass that sets up process-wide state when the app starts. It publishes itself as
 * a static instance, loads two native libraries, hands lifecycle calls to SDKAPI, and starts
 * AppsFlyer tracking when the dev key resource is non-empty. It keeps a sticky low-memory flag for
 * the rest of the process. It can also post a tab-separated event record over HTTP for "lebian"
 * builds: doLebianLog first refreshes the device id through getTelephoneInfo, reads a network code
 * from getNetWorkState, and then sends the record on a background thread.
 */
package com.alritra.main;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zaltano.buyu.mi.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Date;
import java.util.Map;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class AppContext extends Application {
    private static String TAG = AppContext.class.getSimpleName();
    private static AppContext instance;
    private static AppContext appIns = null;

    /**
     * Returns the object stored in onCreate, so it is null until onCreate has run.
     */
    public static AppContext getInstance(){
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the SDK gets the base context before
        // onApplicationCreate is called.
        SDKAPI.getIns().onAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so every later step in onCreate can already reach getInstance().
        instance = this;
        System.loadLibrary("ProtocolEncode");

        System.loadLibrary("ftcode");
        SDKAPI.getIns().onApplicationCreate(this);

        String AF_DEV_KEY = getString(R.string.AF_DEV_KEY);

        Log.d(TAG, "AppFlyer init with:" + AF_DEV_KEY);
        // AppsFlyer is set up only when the key resource is non-empty. With an empty key,
        // FrameworkHelper.enableAppFlyer is never called.
        if (AF_DEV_KEY != null && !AF_DEV_KEY.isEmpty()){
            // Every callback is empty, so attribution results and failures are received but
            // ignored.
            AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };

            AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(this);

            FrameworkHelper.enableAppFlyer(true);
        }
    }

    /**
     * Compares this process's pid with each running app process. Returns null if none of them
     * match.
     */
    String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private static String deviceId_ = null;
    private static String ip_ = null;

    /*add for lebian*/
    public static boolean isLebian = false;
    /**
     * A record is sent only when three checks pass: the current process name equals the
     * package-name resource, the sdk list resource contains "lebian", and the server URL resource
     * is non-empty. Failing any one of them returns without sending anything.
     */
    public void doLebianLog(String event) {

        String curProcessName = getCurProcessName();
        String packageName = getString(R.string.alritra_packageName);
        if( !curProcessName.equals(packageName))
        {
            return;
        }

        String tyAllSdk = getString(R.string.alritra_all_sdk);
        if (tyAllSdk != null && tyAllSdk.contains("lebian"))
        {
            // Once set, isLebian stays true for the life of the process, because no code here
            // clears it.
            isLebian = true;
        }

        if (!isLebian) {
            return;
        }

        String tyServerUrl = getString(R.string.ty_server_url);
        if (tyServerUrl == null || tyServerUrl.length() <= 0)
        {
            return;
        }

        // A trailing slash is added so the path joins cleanly: a base of "host" becomes
        // "host/api/bilog5/text", not "hostapi/bilog5/text".
        if (!tyServerUrl.endsWith("/")) {
            tyServerUrl += "/";
        }

        String apiUrl = tyServerUrl + "api/bilog5/text";

        // Refreshes deviceId_ just before it is read into device_id below.
        getTelephoneInfo();

        String cloud_id = "3";
        String rec_type = "2";
        long time = new Date().getTime();
        String rec_id = "0";
        String receive_time = "0";
        String user_id = "0";
        String game_id = "9999";
        String client_id = getString(R.string.alritra_clientId);
        String device_id = deviceId_;
        String ip_addr = "#IP";
        String phone_maker = "0";
        String phone_model = "0";
        String phone_carrier = "0";
        String reserved = "0";
        // The ten zero placeholders count as separate columns, so the finished record has 26
        // tab-separated columns.
        String paramstr = "0\t0\t0\t0\t0\t0\t0\t0\t0\t0";

        String nettype = getNetWorkState();

        // Field order is fixed by position. The event text lands in column six and the network
        // code in column twelve.
        String content = cloud_id + '\t' + rec_type + '\t' + time + '\t' + rec_id + '\t' + receive_time + '\t'
                + event + '\t' + user_id + '\t' + game_id + '\t' + client_id + '\t' + device_id + '\t' + ip_addr
                + '\t' + nettype + '\t' + phone_maker + '\t' + phone_model + '\t' + phone_carrier + '\t' + paramstr
                + '\t' + reserved;

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ClickLogInterface clickLog = retrofit.create(ClickLogInterface.class);

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), content);

        // The full endpoint is passed both as the base URL and as the call argument.
        final Call<ResponseBody> res = clickLog.plainPost(apiUrl, body);

        // execute() blocks, and Android rejects network calls on the main thread, so the request
        // runs on its own thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    // The response body is discarded. A failure only produces a log line and is
                    // never retried.
                    res.execute();
                    Log.d("lebian", "post click log");
                } catch (Exception e) {
                    Log.d("lebian", "Exception:" + e.getMessage());
                }
            }
        }.start();
    }

    private static boolean isLowMemory_ = false;

    @Override
    public void onLowMemory() {
        // No code here resets this flag, so once it is set it stays true.
        isLowMemory_ = true;
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_RUNNING_LOW and every level with a larger value, including the background
        // levels, set the flag. Lower levels leave it unchanged.
        if (level >= Application.TRIM_MEMORY_RUNNING_LOW)
            isLowMemory_ = true;
    }

    public static boolean isLowMemory() {
        return isLowMemory_;
    }

    private void getTelephoneInfo() {
        TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, deviceId_ becomes an empty string, which leaves an empty
        // device column in the record.
        if (ActivityCompat.checkSelfPermission(
                getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId_ = telManager.getDeviceId();
        } else {
            deviceId_ = "";
        }

        WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        ip_ = intToIp(wifiInfo.getIpAddress());
    }

    /**
     * The platform stores the address with its lowest byte first, so the bytes are read from low
     * to high. For example, 0x0101A8C0 becomes 192.168.1.1.
     */
    private String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * Maps the active connection to a code: "4" for mobile, "1" for Wi-Fi, and "0" for no manager,
     * no active network, or any other type.
     */
    public String getNetWorkState() {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return "0";
        } else {
            // 获取网络连接信息
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return "4";
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "1";
                }
            }
        }

        return "0";
    }
}
