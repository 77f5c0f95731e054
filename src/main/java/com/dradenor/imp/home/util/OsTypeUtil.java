/*
 * Identifies the phone's system or maker once and caches the answer in mOsType. getOsType reads
 * Android system properties through getSystemProperty, checking for MIUI first, then EMUI. Only if
 * neither is found does it fall back to substring matches on Build.MANUFACTURER, where the first
 * match wins.
 */
package com.dradenor.imp.home.util;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OsTypeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the property names whose presence marks MIUI or EMUI; only whether the value is
     * non-empty is checked, never the value itself.
     */
    private static final String MIUI_NAME = "ro.miui.ui.version.name";
    private static final String EMUI_NAME = "ro.build.version.emui";
    private static final String EMUI_LEVEL = "ro.build.hw_emui_api_level";

    /**
     * Lowercase substrings matched against the lowercased manufacturer name.
     */
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String SAMSUNG = "samsung";
    private static final String LENOVO = "lenovo";
    private static final String MEIZU = "meizu";

    /**
     * 厂商信息
     */
    public enum OsType {
        OTHER,
        MIUI,
        EMUI,
        OPPO,
        VIVO,
        SAMSUNG,
        LENOVO,
        MEIZU;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Filled by the first getOsType call and never reset, so later calls reuse it without reading
     * properties again.
     */
    private static OsType mOsType;

    public static OsType getOsType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 52036, new Class[0], OsType.class);
        if (result.isSupported) {
            return (OsType) result.result;
        }

        // Each property check may start a getprop process, so caching avoids up to three process
        // launches on later calls.
        if (mOsType == null) {
            if (!TextUtils.isEmpty(getSystemProperty(MIUI_NAME))) {
                mOsType = OsType.MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty(EMUI_NAME)) || !TextUtils.isEmpty(getSystemProperty(EMUI_LEVEL))) {
                mOsType = OsType.EMUI;
            } else {
                String manufacturer = Build.MANUFACTURER;

                if (!TextUtils.isEmpty(manufacturer)) {

                    // The checks run in order, and the first contained substring decides; for
                    // example, "OPPO" lowercases to "oppo" and yields OPPO.
                    if (manufacturer.toLowerCase().contains(OPPO))
                        mOsType = OsType.OPPO;
                    else if (manufacturer.toLowerCase().contains(VIVO))
                        mOsType = OsType.VIVO;
                    else if (manufacturer.toLowerCase().contains(SAMSUNG))
                        mOsType = OsType.SAMSUNG;
                    else if (manufacturer.toLowerCase().contains(LENOVO))
                        mOsType = OsType.LENOVO;
                    else if (manufacturer.toLowerCase().contains(MEIZU))
                        mOsType = OsType.MEIZU;
                    else
                        mOsType = OsType.OTHER;
                } else {
                    // A null or empty manufacturer maps to OTHER.
                    mOsType = OsType.OTHER;
                }
            }
        }
        return mOsType;
    }

    public static String getSystemProperty(String propName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{propName}, null, changeQuickRedirect, true, 52037, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;

        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs the getprop shell command and keeps only the first output line. An unset
            // property gives an empty or null line, and TextUtils.isEmpty treats both as absent.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // An IO failure returns null; the finally block still closes the reader and destroys
            // the process.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    //  can not do anything
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
