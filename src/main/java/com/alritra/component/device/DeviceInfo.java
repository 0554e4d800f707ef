/*
 * Collects device and app attributes into one shared string map and serves them through getters on
 * a single lazily created instance. init must be called first. It builds the DeviceUtils helper
 * from the given Context and fills most keys on the calling thread. It then queues the ad-id and
 * device-id lookups on a one-shot background thread. Plain getters only read the map, so they
 * return null before init. getDeviceId and getGoogleId fill their key on demand through the
 * helper, so they also need init to have run.
 */
package com.alritra.component.device;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceInfo {

    /**
     * Keys of the status map; each getter reads back exactly one of them.
     */
    private final static String KEY_UUID = "uuid";
    private final static String KEY_DEVICE_ID = "deviceId";

    private final static String KEY_ANDROID_ID = "androidId";
    private final static String KEY_VERSION_NAME = "versionName";
    private final static String KEY_VERSION_CODE = "versionCode";
    private final static String KEY_PHONE_MODEL = "phoneModel";

    private final static String KEY_HOST_IP = "appHostIp";
    private final static String KEY_OS_VERSION = "osVersion";
    private final static String KEY_API_LEVEL = "apiLevel";
    private final static String KEY_COUNTRY = "country";
    private final static String KEY_LANGUAGE = "language";
    private final static String KEY_BUILD_NAME = "buildName";
    private final static String KEY_HARDWARE_NAME = "hardwareName";
    private final static String KEY_DEVICE_NAME = "deviceName";
    private final static String KEY_CPU_CORE = "cpuCore";
    private final static String KEY_DISPLAY_WIDTH = "displayWidth";
    private final static String KEY_DISPLAY_HEIGHT = "displayHeight";
    private final static String KEY_IMEI = "imei";
    private final static String KEY_NETWORK_TYPE = "networkType";

    private final static String KEY_PHONE_MAKER = "phoneMaker";
    private final static String KEY_GOOGLE_AD_ID = "googleAdId";
    private final static String KEY_PKG = "packageName";

    /**
     * Null until init runs; getDeviceId and getGoogleId dereference it when their key is still
     * empty.
     */
    private DeviceUtils deviceUtils;
    /** Written by both the init thread and the background thread, so every access is locked. */
    private final Map<String, String> status = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Private so that the only instance is the one Holder creates.
     */
    private DeviceInfo() {
    }

    public final static DeviceInfo getInstance() {
        return Holder.ins;
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * built lazily and exactly once without explicit locking.
     */
    private static class Holder {
        private final static DeviceInfo ins = new DeviceInfo();
    }

    /**
     * Calling init again replaces the helper and overwrites every stored value with a fresh
     * reading.
     */
    public void init(Context context) {
        deviceUtils = new DeviceUtils(context);

        // On first run the helper generates and persists a UUID, so later launches store the same
        // value here.
        status.put(KEY_UUID, deviceUtils.getLocalUUID());
        status.put(KEY_PHONE_MAKER, deviceUtils.getPhoneMaker());
        status.put(KEY_OS_VERSION, deviceUtils.getOsVersion());
        status.put(KEY_DEVICE_NAME, deviceUtils.getDeviceName());
        status.put(KEY_BUILD_NAME, deviceUtils.getBuildName());
        status.put(KEY_LANGUAGE,deviceUtils.getLanguage());
        status.put(KEY_COUNTRY, deviceUtils.getCountry());
        status.put(KEY_HARDWARE_NAME, deviceUtils.getHardwareName());
        status.put(KEY_API_LEVEL, deviceUtils.getApiLevel());
        status.put(KEY_HOST_IP, deviceUtils.getHostIp());
        status.put(KEY_DISPLAY_WIDTH, deviceUtils.getDisplayWidth());
        status.put(KEY_DISPLAY_HEIGHT, deviceUtils.getDisplayHeight());
        status.put(KEY_CPU_CORE, deviceUtils.getDeviceCpuCores());
        status.put(KEY_NETWORK_TYPE, deviceUtils.getNetworkType4BiLog());
        status.put(KEY_IMEI, deviceUtils.getIMEI());
        status.put(KEY_ANDROID_ID, deviceUtils.getAndroidId());
        // Read straight from the Context rather than from the helper.
        status.put(KEY_PKG, context.getPackageName());
        status.put(KEY_VERSION_NAME, deviceUtils.getVersionName());

        // The helper returns a long, stored here as text; for example, 1204 becomes "1204", and a
        // failed package lookup gives "0".
        status.put(KEY_VERSION_CODE, String.valueOf(deviceUtils.getVersionCode()));
        status.put(KEY_PHONE_MODEL, deviceUtils.getPhoneModel());


        // These two lookups run on a separate thread so init returns without waiting for them.
        // Until the thread finishes, their keys may be absent and the getters compute them on the
        // caller's thread instead.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both calls go through the caching getters, so a value another thread has already
                // stored is reused rather than recomputed.
                status.put(KEY_GOOGLE_AD_ID, getGoogleId());
                status.put(KEY_DEVICE_ID, getDeviceId());
            }
        });
        // shutdown lets the queued task run to completion and then ends the thread; it does not
        // block init.
        executor.shutdown();
    }

    public String getPhoneModel() {
        return status.get(KEY_PHONE_MODEL);
    }

    public String getVersionName(){
        return status.get(KEY_VERSION_NAME);
    }

    public String getVersionCode() {
        return status.get(KEY_VERSION_CODE);
    }

    public String getPackageName() {
        return status.get(KEY_PKG);
    }

    public String getAndroidId() {
        return status.get(KEY_ANDROID_ID);
    }

    public String getIMEI() {
        return status.get(KEY_IMEI);
    }

    public String getNetworkType() {
        return status.get(KEY_NETWORK_TYPE);
    }

    public String getDeviceCpuCores() {
        return status.get(KEY_CPU_CORE);
    }

    public String getDisplayHeight() {
        return status.get(KEY_DISPLAY_HEIGHT);
    }

    public String getDisplayWidth() {
        return status.get(KEY_DISPLAY_WIDTH);
    }

    public String getHostIp() {
        return status.get(KEY_HOST_IP);
    }

    public String getApiLevel() {
        return status.get(KEY_API_LEVEL);
    }

    public String getHardwareName() {
        return status.get(KEY_HARDWARE_NAME );
    }

    public String getCountry() {
        return status.get(KEY_COUNTRY);
    }

    public String getLanguage() {
        return status.get(KEY_LANGUAGE);
    }

    public String getBuildName() {
        return status.get(KEY_BUILD_NAME);
    }

    public String getDeviceName() {
        return status.get(KEY_DEVICE_NAME);
    }

    public String getOsVersion() {
        return status.get(KEY_OS_VERSION);
    }

    public String getPhoneMaker() {
        return status.get(KEY_PHONE_MAKER);
    }

    public String getLocalUUID() {
        return status.get(KEY_UUID);
    }

    /**
     * Returns the cached id when present; otherwise it asks the helper, which first checks its
     * persisted copy, and caches the answer. An empty answer is cached too, but the isEmpty test
     * makes the next call look it up again.
     */
    public String getDeviceId() {
        String deviceId;
        if(TextUtils.isEmpty(status.get(KEY_DEVICE_ID))){
            deviceId = deviceUtils.getGlobalDeviceId();
            status.put(KEY_DEVICE_ID, deviceId);
        }else{
            deviceId = status.get(KEY_DEVICE_ID);
        }
        return deviceId;
    }

    /**
     * Same caching scheme as getDeviceId. An empty result from a failed lookup is retried on the
     * next call.
     */
    public String getGoogleId() {
        String googleId;
        if(TextUtils.isEmpty(status.get(KEY_GOOGLE_AD_ID))){
            googleId = deviceUtils.getGoogleAdId();
            status.put(KEY_GOOGLE_AD_ID, googleId);
        }else{
            googleId = status.get(KEY_GOOGLE_AD_ID);
        }
        return googleId;
    }
}
