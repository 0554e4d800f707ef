/*
 * Tests AppContext, the Application that Robolectric creates for these tests: the network-state
 * code, the low-memory flag, and a log record posted over HTTP. The network helper sets the active
 * network through the ConnectivityManager shadow. The HTTP test starts a MockWebServer on the host
 * and port of the configured server URL, so the app's real request lands on it.
 */
package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.zaltano.buyu.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /**
     * The cast works only if Robolectric created the application as an AppContext.
     */
    private static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network at all, so a null NetworkInfo is set.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void lebianLogPostsItsRecordToTheServer() throws Exception {
        URL url = new URL(app().getString(R.string.ty_server_url));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        // Binding to the URL's own host and port lets the code under test reach the mock server
        // unchanged.
        server.start(InetAddress.getByName(url.getHost()), url.getPort());
        try {
            network(ConnectivityManager.TYPE_WIFI);
            app().doLebianLog("click_start");
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/api/bilog5/text", request.getPath());
            // A split limit of -1 keeps trailing empty fields, so the count of 26 includes any
            // empty columns at the end.
            String[] fields = request.getUtf8Body().split("\t", -1);
            assertEquals(26, fields.length);
            assertEquals("click_start", fields[5]);
            assertEquals(app().getString(R.string.alritra_clientId), fields[8]);
            // Field 11 is "1", the same value getNetWorkState gives for the wifi network set
            // above.
            assertEquals("1", fields[11]);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void networkStateNamesTheActiveNetwork() {
        network(ConnectivityManager.TYPE_WIFI);
        // Worked mapping: wifi gives "1", mobile gives "4", and ethernet or no network both give
        // "0".
        assertEquals("1", app().getNetWorkState());
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("4", app().getNetWorkState());
        network(ConnectivityManager.TYPE_ETHERNET);
        assertEquals("0", app().getNetWorkState());
        network(-1);
        assertEquals("0", app().getNetWorkState());
    }

    @Test
    public void lowMemoryFlagRisesOnLowMemorySignals() throws Exception {
        Field flag = AppContext.class.getDeclaredField("isLowMemory_");
        flag.setAccessible(true);
        // The flag is static, so it is reset by reflection before each check.
        flag.set(null, false);
        // A moderate trim leaves the flag false; the running-low level below sets it.
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        assertFalse(AppContext.isLowMemory());
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertTrue(AppContext.isLowMemory());
        flag.set(null, false);
        // onLowMemory sets the flag on its own, without any trim call.
        app().onLowMemory();
        assertTrue(AppContext.isLowMemory());
    }
}
