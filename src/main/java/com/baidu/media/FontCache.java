/*
 * Loads typefaces from the app's assets and keeps each one that loads in a process-wide map keyed
 * by the name passed in, so later requests for the same name reuse the same Typeface.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FontCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String str) {
        // When the patch proxy reports this call as supported, its result is returned and the body
        // below does not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 25198, new Class[]{Context.class, String.class}, Typeface.class);
        if (proxy.isSupported) {
            return (Typeface) proxy.result;
        }
        SimpleArrayMap<String, Typeface> simpleArrayMap = typefaceCache;
        // Holding the shared map's lock for the whole step makes the check, load and put a single
        // step across threads, so two threads cannot both load the same name.
        synchronized (simpleArrayMap) {
            if (simpleArrayMap.containsKey(str)) {
                return simpleArrayMap.get(str);
            }
            try {
                // The name is placed under fonts/, so a name "x.ttf" becomes the asset path
                // "fonts/x.ttf".
                Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", str));
                simpleArrayMap.put(str, createFromAsset);
                return createFromAsset;
            } catch (RuntimeException unused) {
                // A failed load is not cached, so each later call with that name tries the asset
                // again.
                return null;
            }
        }
    }
}
