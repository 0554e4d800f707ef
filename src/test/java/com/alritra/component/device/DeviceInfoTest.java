/*
 * Robolectric tests of device identity and network type. They check what DeviceInfo.init gathers
 * from the test app, how DeviceUtils picks and keeps the global device id, and how getNetworkType
 * maps connection and radio states to names. Before each test the advertising id service is made
 * unbindable and the shadow telephony manager is captured, so each test controls the phone state
 * it needs.
 */
package com.alritra.component.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowTelephonyManager phone;

    @Before
    public void playServicesMissing() {
        // With that action unbindable, a bind to the advertising id service fails, so no id can
        // come from it in these tests.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    private static String md5(String s) throws Exception {
        // Formats the digest as hex padded to 32 digits so leading zero bytes are kept. getBytes
        // uses the platform default charset.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }

    /** The global id as the app computes it: off the main thread. */
    private static String globalId(final DeviceUtils utils) throws Exception {
        // A one-element array lets the lambda hand back its result. join makes that write visible
        // here before the read.
        final String[] id = new String[1];
        Thread t = new Thread(() -> id[0] = utils.getGlobalDeviceId());
        t.start();
        t.join();
        return id[0];
    }

    @Test
    public void initGathersTheDeviceValues() throws Exception {
        DeviceInfo info = DeviceInfo.getInstance();
        info.init(app);
        assertEquals("com.zaltano.buyu.mi", info.getPackageName());
        assertEquals("1.0", info.getVersionName());
        assertEquals("1", info.getVersionCode());
        assertEquals(Build.MODEL, info.getPhoneModel());
        assertEquals("35", info.getApiLevel());
        // With no other id reachable, the device id is the MD5 of the local UUID.
        assertEquals(md5(info.getLocalUUID()), info.getDeviceId());
    }

    @Test
    public void globalIdIsTheMd5OfImeiElseAdIdElseUuidAndIsKept() throws Exception {
        DeviceUtils utils = new DeviceUtils(app);
        // There is no phone permission and no advertising id yet, so the id falls back to the MD5
        // of the local UUID.
        String uuidId = globalId(utils);
        assertEquals(md5(utils.getLocalUUID()), uuidId);
        // Granting the permission and setting a device id afterwards does not change the id. The
        // first id is kept in the app's shared preferences, and a new DeviceUtils reads it back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone.setDeviceId("86000000-0000008");
        assertEquals(uuidId, globalId(new DeviceUtils(app)));

        // Clearing the preferences file named after the package drops the kept id and forces a
        // fresh computation.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        // The fresh computation can now use the device id, so it gives a different fixed digest.
        assertEquals("013636eef79de476b226b2312339b3ec", globalId(new DeviceUtils(app)));
    }

    @Test
    public void networkTypeFollowsConnectionAndRadio() {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // A connected wifi network reports wifi.
        assertEquals("wifi", DeviceUtils.getNetworkType(app));
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        // With wifi and mobile both disconnected the type is none.
        assertEquals("none", DeviceUtils.getNetworkType(app));

        net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        // Each radio type maps to a generation name. NR has no name of its own and reports plain
        // mobile.
        int[] radios = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR};
        String[] names = {"2G", "3G", "4G", "mobile"};
        for (int i = 0; i < radios.length; i++) {
            phone.setNetworkType(radios[i]);
            assertEquals(names[i], DeviceUtils.getNetworkType(app));
        }
    }
}
