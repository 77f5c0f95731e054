/*
 * Stores integer settings in SharedPreferences files chosen by each key's namespace, with the
 * key's enum constant name as the entry name. getPreferences opens one file per namespace and
 * caches it; getInt and putInt both go through it, and preload only warms that cache. Every method
 * first offers its call to PatchProxy and, when the result reports isSupported, returns that
 * result instead of running its own body.
 */
package com.baidu.media;

import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HybridPreferenceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a namespace to its opened preferences file; read and written only inside the
     * class-locked getPreferences.
     */
    private static ArrayMap<String, SharedPreferences> cache = new ArrayMap();

    public interface PreferenceKey {
        Object getDefaultValue();

        String getNameSpace();
    }

    private static synchronized <T extends PreferenceKey> SharedPreferences getPreferences(T k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{k}, (Object) null, changeQuickRedirect, true, 43313, new Class[]{PreferenceKey.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        String nsp = k.getNameSpace();
        SharedPreferences sharedPreferences = cache.get(nsp);
        if (sharedPreferences == null) {
            // The whole method holds the class lock, so each namespace is opened only once.
            // The file name is this prefix plus the namespace. Mode 4 is
            // Context.MODE_MULTI_PROCESS.
            sharedPreferences = WebViewUtils.getContext().getSharedPreferences("com.syronix.HybridPreferenceUtil." + k.getNameSpace(), 4);
            cache.put(nsp, sharedPreferences);
        }
        return sharedPreferences;
    }

    public static <T extends PreferenceKey> String getKey(T k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{k}, (Object) null, changeQuickRedirect, true, 43312, new Class[]{PreferenceKey.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keys must be enum constants: any other PreferenceKey implementation fails this cast with
        // ClassCastException.
        return ((Enum) k).name();
    }

    public static <T extends PreferenceKey> void preload(T k) {
        if (PatchProxy.proxy(new Object[]{k}, (Object) null, changeQuickRedirect, true, 43314, new Class[]{PreferenceKey.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any failure is swallowed; since nothing was cached, the next getInt or putInt opens
            // the file again.
            getPreferences(k);
        } catch (Exception e) {
        }
    }

    public static <T extends PreferenceKey> int getInt(T k) {
        int i;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{k}, (Object) null, changeQuickRedirect, true, 43318, new Class[]{PreferenceKey.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        SharedPreferences preferences = getPreferences(k);
        String key = getKey(k);
        // A stored value always wins and the default applies only when the key is absent, e.g. no
        // entry and default 5 gives 5, a null default gives 0; a non-Integer default throws
        // ClassCastException.
        if (preferences.contains(key)) {
            i = preferences.getInt(key, 0);
        } else {
            Object defaultValue = k.getDefaultValue();
            i = defaultValue != null ? ((Integer) defaultValue).intValue() : 0;
        }
        return i;
    }

    public static synchronized <T extends PreferenceKey> void putInt(T k, int value) {
        if (PatchProxy.proxy(new Object[]{k, Integer.valueOf(value)}, (Object) null, changeQuickRedirect, true, 43319, new Class[]{PreferenceKey.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = getPreferences(k);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(getKey(k), value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt already sees the new value.
        editor.apply();
    }
}
