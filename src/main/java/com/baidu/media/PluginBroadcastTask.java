/*
 * Delivers one broadcast intent when run on a worker thread. A system connectivity change submits
 * a new U to the thread pool, at most once per run, when the network is up and one of two switches
 * allows it. Other intents go to plugin code: with no sender package the intent is matched against
 * every loaded plugin's declared filters and each matching class's named method is called
 * reflectively; with a sender package it goes to SecurityHelper with that package's class loader.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.techain.ac.U;
import com.baidu.techain.core.ApkInfo;

import java.util.List;

public class PluginBroadcastTask implements Runnable {

    /**
     * Only its application context is passed on to submitted tasks and plugin receivers.
     */
    public final Context context;
    public final Intent intent;
    public final boolean isSystemBroadcast;

    public PluginBroadcastTask(Intent intent, boolean isSystemBroadcast, Context context) {
        this.intent = intent;
        this.isSystemBroadcast = isSystemBroadcast;
        this.context = context;
    }

    @Override
    public void run() {
        // Set by the first connectivity branch so the second does not submit another task for the
        // same broadcast.
        boolean isSystemNetWorkChanged = false;
        // One try covers the whole dispatch, so any throwable ends the run without propagating out
        // of the task.
        try {
            String action = intent.getAction();
            // Needs a system broadcast, the connectivity action, an available network and
            // ConnectivityConfig.enabled.
            if (isSystemBroadcast && "android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                    && NetworkUtils2.isNetworkAvailable(context) && ConnectivityConfig.enabled) {
                isSystemNetWorkChanged = true;
                ThreadPoolManager.getInstance(context).executeCore(new U(
                        context.getApplicationContext(), 3, false));
            }
            // Fallback when the first branch did not fire: it needs pollingEnabled and isConnected
            // rather than isNetworkAvailable.
            if (isSystemBroadcast && "android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                    && NetworkUtils2.pollingEnabled && !isSystemNetWorkChanged && NetworkUtils2
                    .isConnected(context)) {
                ThreadPoolManager.getInstance(context).executeCore(new U(
                        context.getApplicationContext(), 3, false));
            }

            // Intents sent by the app itself rather than the system; the from_plugin_package extra
            // chooses where they go.
            if (!isSystemBroadcast) {
                String fromPluginPackage = intent.getStringExtra("from_plugin_package");
                // A missing or empty sender package means every loaded plugin gets a chance to
                // receive the intent.
                if (TextUtils.isEmpty(fromPluginPackage)) {
                    PluginManager3 pluginManager = PluginManager3.instance;
                    if (pluginManager != null) {
                        List<ApkInfo> plugins = pluginManager.getPlugins();
                        if (plugins != null) {
                            for (int i = 0; i < plugins.size(); i++) {
                                ApkInfo apkInfo = plugins.get(i);
                                if (apkInfo.intentFilters != null) {
                                    // a failing receiver skips the remaining filters of this plugin only
                                    try {
                                        for (int j = 0; j < apkInfo.intentFilters.size(); j++) {
                                            PluginIntentFilter intentFilter = apkInfo
                                                    .intentFilters.get(j);
                                            // IntentFilter.match returns a negative code when the
                                            // action, type, scheme, data or categories do not fit,
                                            // and a non-negative code on a match.
                                            if (intentFilter.intentFilter.match(intent.getAction
                                                    (), intent
                                                    .getType(), intent.getScheme(), intent.getData
                                                    (), intent.getCategories(), "") >= 0) {
                                                // The receiver class is loaded with the plugin's own
                                                // class loader, built through its no-argument
                                                // constructor, and its named method is called with
                                                // the application context and the intent; each match
                                                // gets a fresh instance.
                                                Class<?> aClass = apkInfo.classLoader
                                                        .loadClass(intentFilter.className);
                                                Object instance = aClass.newInstance();
                                                aClass.getDeclaredMethod(intentFilter.methodName,
                                                        new Class[]{
                                                                Context.class,
                                                                Intent.class
                                                        }).invoke(instance,
                                                        context.getApplicationContext(),
                                                        intent);
                                            }
                                        }
                                    } catch (Throwable th) {
                                        int none = StackTraceUtil.NONE;
                                    }
                                }
                            }
                        }
                    }
                } else if (context.getPackageName().equals(fromPluginPackage)) {
                    // The sender is the host app itself, so the host's class loader resolves the
                    // target.
                    SecurityHelper.invokeTargetMethod(context, context.getClassLoader(), intent);
                } else {
                    PluginManager3 pluginManager = PluginManager3.instance;
                    if (pluginManager != null) {
                        // An unknown package gives null, and the intent is then dropped.
                        ApkInfo apkInfo2 = pluginManager.getPlugin(fromPluginPackage);

                        if (apkInfo2 != null) {
                            SecurityHelper.invokeTargetMethod(context, apkInfo2
                                    .classLoader, intent);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
            if (StackTraceUtil.NONE == -1) {
                return;
            }
        }
    }
}
