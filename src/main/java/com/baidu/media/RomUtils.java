/*
 * Detects the device's ROM family once and caches it in a static field. Two groups of system
 * properties are checked first, then the manufacturer string. Properties are read by running the
 * getprop shell command and keeping its first output line. Both public methods first defer to
 * PatchProxy and return its result whenever it reports the call as supported.
 */
package com.baidu.media;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first getRomType call and returned unchanged on later calls.
     */
    private static RomType cachedRomType;

    public static RomType getRomType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14807, new Class[0], RomType.class);
        if (result.isSupported) {
            return (RomType) result.result;
        }
        if (cachedRomType == null) {
            // A null result (failed read) and an empty one both count as absent, since
            // TextUtils.isEmpty accepts either.
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                cachedRomType = RomType.MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
                    || !TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level"))) {
                cachedRomType = RomType.EMUI;
            } else {
                // Fallback: the lower-cased manufacturer is matched by substring in a fixed order,
                // so casing does not matter and the first match wins. A null or empty manufacturer
                // gives OTHER.
                String manufactory = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(manufactory)) {
                    if (manufactory.toLowerCase().contains("oppo")) {
                        cachedRomType = RomType.OPPO;
                    } else if (manufactory.toLowerCase().contains("vivo")) {
                        cachedRomType = RomType.VIVO;
                    } else if (manufactory.toLowerCase().contains("samsung")) {
                        cachedRomType = RomType.SAMSUNG;
                    } else if (manufactory.toLowerCase().contains("lenovo")) {
                        cachedRomType = RomType.LENOVO;
                    } else if (manufactory.toLowerCase().contains("meizu")) {
                        cachedRomType = RomType.MEIZU;
                    } else {
                        cachedRomType = RomType.OTHER;
                    }
                } else {
                    cachedRomType = RomType.OTHER;
                }
            }
        }
        return cachedRomType;
    }

    /**
     * 获取系统属性
     *
     * @param prop 属性key
     */
    public static String getSystemProperty(String prop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prop}, null, changeQuickRedirect, true, 14812, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader input = null;
        Process p = null;
        String line;
        try {
            // Runs getprop with the key appended and returns only the first output line. It
            // returns null if the stream ends at once or an IOException occurs.
            p = Runtime.getRuntime().exec("getprop " + prop);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            // Destroying the process in finally releases it whether or not the read succeeded.
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * ROM families returned by getRomType; OTHER covers every device that no check matches.
     */
    public enum RomType {
        OTHER,
        MIUI,
        EMUI,
        OPPO,
        VIVO,
        SAMSUNG,
        LENOVO,
        MEIZU
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
