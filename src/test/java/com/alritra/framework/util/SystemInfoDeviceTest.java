/*
 * Tests what SystemInfo reports about the ROM and the carrier, and how CarrierType maps operator
 * codes. The ROM flags are forced by overriding the MIUI system property and Build.DISPLAY.
 * DISPLAY is restored in a finally block so later tests see the real value.
 */
package com.alritra.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alritra.main.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoDeviceTest {

    @Test
    public void gatherInfoFlagsMiuiAndFlymeAndSimGivesCarrier() throws Exception {
        Game.start();
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        SystemInfo info = SystemInfo.getInstance();
        JSONObject stock = new JSONObject(info.getAllStaticInfo());
        // A stock test device is neither MIUI nor Flyme.
        assertFalse(stock.getBoolean("isMIUI"));
        assertFalse(stock.getBoolean("isFlyme"));
        assertEquals(CarrierType.CHINA_UNICOM, stock.getInt("carrierType"));

        String display = Build.DISPLAY;
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        // DISPLAY is a static final field, so it can only be replaced through reflection.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 8.0.5A");
        try {
            // gatherInfo is called again because the flags only changed after the first gathering
            // at game start.
            info.gatherInfo();
            JSONObject rom = new JSONObject(info.getAllStaticInfo());
            assertTrue(rom.getBoolean("isMIUI"));
            assertTrue(rom.getBoolean("isFlyme"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        }
    }

    @Test
    public void carrierTypeByOperator() {
        // Codes with the 460 prefix map to the three carriers. Other codes, the empty string and
        // null all give UNKNOWN.
        assertEquals(CarrierType.CHINA_MOBILE, CarrierType.toCarrierType("46000"));
        assertEquals(CarrierType.CHINA_UNICOM, CarrierType.toCarrierType("46006"));
        assertEquals(CarrierType.CHINA_TELECOM, CarrierType.toCarrierType("46011"));
        assertEquals(CarrierType.UNKNOWN, CarrierType.toCarrierType("310260"));
        assertEquals(CarrierType.UNKNOWN, CarrierType.toCarrierType(""));
        assertEquals(CarrierType.UNKNOWN, CarrierType.toCarrierType(null));
    }
}
