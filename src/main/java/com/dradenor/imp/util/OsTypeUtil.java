/*
 * Detects the device's vendor OS family once and caches it, first by reading system properties
 * through the getprop command, then by matching the manufacturer string. getOsType decides the
 * type and stores it in a static field. getSystemProperty spawns one process per lookup, so a
 * first call can start up to three processes. isMIUI is a shortcut over the cached type.
 */
package com.dradenor.imp.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OsTypeUtil {
    private static final String MIUI_NAME = "ro.miui.ui.version.name";
    private static final String EMUI_NAME = "ro.build.version.emui";
    private static final String EMUI_LEVEL = "ro.build.hw_emui_api_level";
    /**
     * Lowercase fragments searched for inside the manufacturer name, not the enum constants.
     */
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String SAMSUNG = "samsung";
    private static final String LENOVO = "lenovo";
    private static final String MEIZU = "meizu";

    public enum OsType {
        OTHER, MIUI, EMUI, OPPO, VIVO, SAMSUNG, LENOVO, MEIZU
    }

    /**
     * Null until the first getOsType call, then reused without new lookups.
     */
    private static OsType mOsType;

    public static OsType getOsType() {
        if (mOsType == null){
            // Properties win over manufacturer: a set MIUI property gives MIUI on any maker, and
            // EMUI needs either of its two properties.
            if(!TextUtils.isEmpty(getSystemProperty(MIUI_NAME))){
                mOsType = OsType.MIUI;
            } else if(!TextUtils.isEmpty(getSystemProperty(EMUI_NAME))
                    || !TextUtils.isEmpty(getSystemProperty(EMUI_LEVEL))){
                mOsType = OsType.EMUI;
            } else {
                String manufacturer = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(manufacturer)) {
                    // Checked in this order and the first hit wins; e.g. "OPPO" lowercases to
                    // "oppo" and gives OPPO.
                    if(manufacturer.toLowerCase().contains(OPPO)) {
                        mOsType = OsType.OPPO;
                    } else if(manufacturer.toLowerCase().contains(VIVO)) {
                        mOsType = OsType.VIVO;
                    } else if(manufacturer.toLowerCase().contains(SAMSUNG)) {
                        mOsType = OsType.SAMSUNG;
                    } else if(manufacturer.toLowerCase().contains(LENOVO)) {
                        mOsType = OsType.LENOVO;
                    } else if(manufacturer.toLowerCase().contains(MEIZU)) {
                        mOsType = OsType.MEIZU;
                    } else {
                        mOsType = OsType.OTHER;
                    }
                } else {
                    mOsType = OsType.OTHER;
                }
            }
        }
        return mOsType;
    }
    
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept; readLine gives null if the command prints
            // nothing.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                // Destroys the process whether or not reading succeeded.
                p.destroy();
            }
        }
        return line;
    }

    public static boolean isMIUI() {
        return OsType.MIUI.equals(getOsType());
    }
}
