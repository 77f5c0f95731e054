/*
 * Reads two ROM version names once, when the class loads, and keeps them lower-cased in static
 * fields. Below Android O the static block loads build.prop into a Properties. getLowerCaseName
 * prefers that file and otherwise calls android.os.SystemProperties.get through reflection. A
 * field stays null if reflection fails or no value is found.
 */
package com.baidu.homework.common.utils;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class LoadPropertiesHelper {
    static final String KEY_FLYME_VERSION_NAME = "ro.build.display.id";
    static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static ChangeQuickRedirect changeQuickRedirect;
    static String sFlymeVersionName;
    static String sMiuiVersionName;

    // Reads the ROM version names from build.prop (below Android 8.0) and falls back to SystemProperties.
    static {
        Properties properties = new Properties();
        // From Android O on, the Properties object stays empty, so every lookup goes to
        // SystemProperties.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(stream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs even when opening the file fails; stream is then null, which
                // closeQuietly ignores.
                IoUtils.closeQuietly(stream);
            }
        }
        try {
            // If the class or the method cannot be found, both names stay null. A failed invoke
            // inside getLowerCaseName leaves only that one name null.
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            sMiuiVersionName = getLowerCaseName(properties, getMethod, "ro.miui.ui.version.name");
            sFlymeVersionName = getLowerCaseName(properties, getMethod, "ro.build.display.id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LoadPropertiesHelper() {
    }

    @Nullable
    private static String getLowerCaseName(Properties properties, Method method, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{properties, method, key}, null, changeQuickRedirect, true, 9565, new Class[]{Properties.class, Method.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A value from build.prop wins over SystemProperties. invoke(null, key) works because get
        // is a static method.
        String property = properties.getProperty(key);
        if (property == null) {
            try {
                property = (String) method.invoke(null, key);
            } catch (Exception ignored) {
            }
        }
        // toLowerCase uses the default locale, and a null property is returned as null.
        return property != null ? property.toLowerCase() : property;
    }
}
