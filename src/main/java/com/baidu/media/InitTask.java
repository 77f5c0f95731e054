/*
 * Runnable that initializes the PluginManager2 singleton for a context, moving the static
 * initState from 0 to 1 before init, and catching any Throwable so run itself never throws.
 */
package com.baidu.media;

import android.content.Context;

public class InitTask implements Runnable {
    public final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            PluginManager2 pluginManager = PluginManager2.getInstance(context);
            if (pluginManager != null) {
                if (PluginManager2.initState == 0) {
                    PluginManager2.initState = 1;
                }
                pluginManager.init();
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }
}
