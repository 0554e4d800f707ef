/*
 * Stand-in for the maker's SDK encoder (see SDKAPI): DES-encrypts with the stand-in key
 * "standin!" (not the maker's key) and gives Base64 text.
 */
package com.alritra.gamesdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AlriTraUtil {

    private static final String STAND_IN_KEY = "standin!";

    public static String desEncodeString(String content) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(STAND_IN_KEY.getBytes("UTF-8"), "DES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
