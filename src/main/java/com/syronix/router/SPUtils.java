/*
 * Static helpers over one private SharedPreferences file named sp_router, opened lazily by sp()
 * from the context that WebViewUtils.getContext() returns. Getters fall back to fixed defaults: -1
 * for ints, an empty string for strings, and null for objects. Setters write through apply().
 * Objects are stored as JSON strings produced by GsonUtils and parsed back with
 * GsonUtils.fromJsonSafe. Each method first passes its arguments to PatchProxy.proxy and returns
 * that result instead when it reports isSupported.
 */
package com.syronix.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.baidu.media.WebViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;

import java.lang.reflect.Type;

public class SPUtils {
    /**
     * Volatile so the unsynchronized first check in sp() never sees a half-published reference
     * from another thread.
     */
    private static volatile SharedPreferences sSp;

    public static boolean getBoolean(String key, boolean defValue) {
        // The boolean default is boxed as a Byte of 1 or 0 in the proxy argument array, alongside
        // boolean.class in the type array.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43765, new Class[]{String.class, boolean.class}, Boolean.TYPE);

        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 43762, new Class[]{String.class}, Integer.TYPE);

        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // An absent key returns -1, so a stored -1 cannot be told apart from a missing entry.
        return sp().getInt(key, -1);
    }

    public static <E> E getObject(String key, Class<E> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, cls}, null, changeQuickRedirect, true, 43767, new Class[]{String.class, Class.class}, Object.class);

        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        // An absent key passes null straight to fromJsonSafe; the Type overload below checks for
        // empty first instead.
        return GsonUtils.fromJsonSafe(sp().getString(key, null), cls);
    }

    public static String getString(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 43760, new Class[]{String.class}, String.class);

        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // An absent key yields an empty string, never null.
        return sp().getString(key, "");
    }

    public static void preLoad() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 43759, new Class[]{}, Void.TYPE);

        if (patchProxyResult.isSupported) {
            return;
        }
        // Called only to open the preferences file ahead of first use; the returned instance is
        // discarded.
        sp();
    }

    @RequiresApi(api = 9)
    public static void saveInt(String key, int value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 43763, new Class[]{String.class, int.class}, Void.TYPE);

        if (patchProxyResult.isSupported) {
            return;
        }
        // apply() updates the in-memory map at once and writes to disk asynchronously, so no
        // success or failure is reported to the caller.
        sp().edit().putInt(key, value).apply();
    }

    @RequiresApi(api = 9)
    public static void saveString(String key, String value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 43761, new Class[]{String.class, String.class}, Void.TYPE);

        if (patchProxyResult.isSupported) {
            return;
        }
        sp().edit().putString(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43764, new Class[]{String.class, boolean.class}, Void.TYPE);

        if (patchProxyResult.isSupported) {
            return;
        }
        sp().edit().putBoolean(key, value).apply();
    }

    public static void setObject(String key, Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, obj}, null, changeQuickRedirect, true, 43766, new Class[]{String.class, Object.class}, Void.TYPE);

        if (patchProxyResult.isSupported) {
            return;
        }
        // A null object is ignored, so any earlier value under that key stays in place rather than
        // being removed.
        if (obj == null) {
            return;
        }
        sp().edit().putString(key, GsonUtils.toJson(obj)).apply();
    }

    private static SharedPreferences sp() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 43758, new Class[]{}, SharedPreferences.class);

        if (patchProxyResult.isSupported) {
            return (SharedPreferences) patchProxyResult.result;
        }
        // Double-checked locking: the lock is taken only while sSp is unset, and the second check
        // inside stops two racing threads from each assigning it.
        if (sSp == null) {
            synchronized (SPUtils.class) {
                if (sSp == null) {
                    // MODE_PRIVATE keeps the file readable only by this app; every later read and
                    // write goes through this one instance.
                    sSp = WebViewUtils.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
                }
            }
        }
        return sSp;
    }

    /**
     * Overload for generic targets such as a parameterized map type, where a plain Class cannot
     * carry the type arguments.
     */
    public static <E> E getObject(String str, Type type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, type}, null, changeQuickRedirect, true, 43768, new Class[]{String.class, Type.class}, Object.class);

        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        String string = sp().getString(str, null);
        // A missing key or an empty stored string returns null without calling GsonUtils.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return GsonUtils.fromJsonSafe(string, type);
    }
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; as a static field it is
     * shared by all methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
