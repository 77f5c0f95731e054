/*
 * Offers static string storage at two levels: the persisted SharedPreferences file h5_storage,
 * opened on first use, and an in-memory HashMap that lasts only while the process runs. Each
 * public method first asks the Robust PatchProxy whether a patch handles the call and, if so,
 * returns the patch's result instead of running its own body. Null or empty keys are ignored by
 * writes and removals and make reads return an empty string. clearAll empties the memory map first
 * and then the preferences file.
 */
package com.baidu.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class LocalStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first putCache or getFromCache call and never written to disk.
     */
    private static HashMap<String, String> memoryCache;
    /**
     * Volatile so a thread that skips the lock still sees the fully assigned reference.
     */
    private static volatile SharedPreferences preferences;

    // Lazily opens the "h5_storage" preferences with double-checked locking.
    private static SharedPreferences getPreferences() {
        // A patch result, when present, replaces the lazy open below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 22968, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        if (preferences == null) {
            synchronized (LocalStorage.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // open the file only once.
                if (preferences == null) {
                    // Only this app can read the file.
                    preferences = BaseAppManager.getApplication().getSharedPreferences("h5_storage", Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public static void initPreferences() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 22969, new Class[0], Void.TYPE).isSupported) {
            // Any exception from opening is swallowed; preferences then stays null, so the next
            // call tries to open it again.
            try {
                getPreferences();
            } catch (Exception unused) {
            }
        }
    }

    public static void putString2(String str, String str2) {
        // A null or empty value is not stored, so any existing entry for the key stays as it was;
        // apply writes to disk asynchronously.
        if (!PatchProxy.proxy(new Object[]{str, str2}, (Object) null, changeQuickRedirect, true, 22971, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            getPreferences().edit().putString(str, str2).apply();
        }
    }

    public static String getString2(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 22970, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(str)) {
            // A key with no stored entry returns an empty string rather than null.
            return getPreferences().getString(str, "");
        }
        return "";
    }

    public static void removeString(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 22972, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            getPreferences().edit().remove(str).apply();
        }
    }

    public static void putCache(String str, String str2) {
        // Unlike putString2, the value may be null or empty and is stored as given.
        if (!PatchProxy.proxy(new Object[]{str, str2}, (Object) null, changeQuickRedirect, true, 22974, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            if (memoryCache == null) {
                memoryCache = new HashMap<>();
            }
            memoryCache.put(str, str2);
        }
    }

    public static String getFromCache(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 22973, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(str)) {
            if (memoryCache == null) {
                memoryCache = new HashMap<>();
            }
            // The containsKey check makes a missing key return an empty string, while a key stored
            // with a null value still returns null.
            if (memoryCache.containsKey(str)) {
                return memoryCache.get(str);
            }
        }
        return "";
    }

    public static void removeFromCache(String str) {
        // Does nothing before the map has been created.
        if (!PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 22975, new Class[]{String.class}, Void.TYPE).isSupported && memoryCache != null && !TextUtils.isEmpty(str)) {
            memoryCache.remove(str);
        }
    }

    public static boolean clearAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 22976, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        clearCache();
        // Gives true unless a patch supplies another value.
        return clearPreferences();
    }

    public static void clearCache() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 22977, new Class[0], Void.TYPE).isSupported && memoryCache != null) {
            memoryCache.clear();
        }
    }

    public static boolean clearPreferences() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 22978, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        getPreferences().edit().clear().apply();
        // Returns true as soon as the clear has been queued by apply, without waiting for the disk
        // write.
        return true;
    }
}
