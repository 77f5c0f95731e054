/*
 * Creates a DynamicSoPlugin from a class name through PluginLoader2 and asks it to load its native
 * library.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;

public class PluginLoader {
    public static void loadDynamicSoPlugin(Context context, String libClassName) {
        // A null or empty class name returns at once, with no logging and nothing loaded.
        if (!TextUtils.isEmpty(libClassName)) {
            MpAccLog.i("LoadUtil", "reflectDynamicSoPlugin");
            DynamicSoPlugin soPlugin = PluginLoader2.createDynamicSoPlugin(context, libClassName);
            // A null result from PluginLoader2 means no plugin could be created. Only a warning is
            // logged and loadLibrary is not called.
            if (soPlugin != null) {
                soPlugin.loadLibrary();
            } else {
                MpAccLog.w("LoadUtil", "Invalid dynamic so plugin");
            }
        }
    }
}
