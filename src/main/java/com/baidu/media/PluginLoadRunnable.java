/*
 * Hands an intent to the plugin named by its from_plugin_package extra. If the PluginManager3
 * singleton is not available yet, it first passes the app key pair and the stored id list to
 * ReflectDispatcher. It then polls for the manager, and after that for the plugin's ApkInfo. If
 * either wait times out it stops without reporting; otherwise SecurityHelper receives the intent
 * together with the plugin's class loader.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.techain.core.ApkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Waits for the plugin manager and the requested plugin's ApkInfo, then hands the intent
 * to the plugin's class loader.
 */
public class PluginLoadRunnable implements Runnable {
    public final Context context;
    public final Intent intent;

    public PluginLoadRunnable(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Without a package name there is nothing to load, so the run ends before touching the
            // manager.
            String stringExtra = this.intent.getStringExtra("from_plugin_package");
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            PluginManager3 pluginManager = PluginManager3.instance;
            if (pluginManager == null) {
                String[] appInfo = NetworkUtils2.getAppKeyPair(this.context);
                List<Integer> hullNumber = PrefsManager.getInstance(this.context).getIdList();
                // The dispatch happens only when at least one id is stored. A failure there is
                // caught so the waits below still run.
                if (((ArrayList) hullNumber).size() > 0) {
                    try {
                        int[] array = new int[hullNumber.size()];
                        for (int index = 0; hullNumber.size() > 0 && index < hullNumber.size(); index++) {
                            array[index] = hullNumber.get(index).intValue();
                        }
                        ReflectDispatcher.dispatch(this.context.getApplicationContext(), 0, appInfo[0], appInfo[1], array);
                    } catch (Throwable throwable) {
                        int unused = StackTraceUtil.NONE;
                    }
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Polls every 500 ms while no more than 5000 ms have passed. Together with the second
            // wait, run() can sleep for over 15 seconds, so it belongs on a background thread.
            while (pluginManager == null && System.currentTimeMillis() - currentTimeMillis <= 5000) {
                SystemClock.sleep(500L);
                pluginManager = PluginManager3.instance;
            }
            if (pluginManager == null) {
                return;
            }
            ApkInfo apkInfo = pluginManager.getApkInfo(stringExtra);
            long currentTimeMillis2 = System.currentTimeMillis();
            while (true) {
                // The second wait uses the same 500 ms step, for up to 10000 ms, until the named
                // plugin's ApkInfo appears.
                if (apkInfo != null || System.currentTimeMillis() - currentTimeMillis2 > 10000) {
                    break;
                }
                SystemClock.sleep(500L);
                apkInfo = pluginManager.getApkInfo(stringExtra);
            }
            if (apkInfo == null) {
                return;
            }
            SecurityHelper.invokeTargetMethod(this.context, apkInfo.classLoader, this.intent);
        } catch (Throwable throwable) {
            int unused = StackTraceUtil.NONE;
        }
    }
}
