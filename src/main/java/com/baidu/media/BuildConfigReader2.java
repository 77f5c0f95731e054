/*
 * Reads a public static field of the app's generated BuildConfig class by name through reflection.
 * It returns the field's value, or null when the class or field cannot be found or read.
 */
package com.baidu.media;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class BuildConfigReader2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Object getBuildConfigValue(Context context, String fieldName) {
        // If the PatchProxy redirect reports this call as supported, its result is returned and
        // the reflective lookup is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fieldName}, null, changeQuickRedirect, true, 12482, new Class[]{Context.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            // The class name comes from the context's package name, so package "a.b" loads
            // "a.b.BuildConfig".
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfigClass.getField(fieldName);
            // Passing null works only for static fields. Each caught failure is printed and falls
            // through to the null return.
            return field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
