package com.syronix.hybrid.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.media.WebActionManager2;
import com.syronix.hybrid.plugin.exception.PluginLoadException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the hybrid plugins of the app once, at hybrid start: every manifest meta-data entry whose
 * value is "hybrid_plugin" names a plugin module, whose web action table is added to the action
 * finders so the page can call that module's actions.
 */
public class HybridPluginManager {

    private static final String PLUGIN_META_VALUE = "hybrid_plugin";

    private static final HybridPluginManager INSTANCE = new HybridPluginManager();

    private boolean initialized;

    private HybridPluginManager() {
    }

    public static HybridPluginManager getInstance() {
        return INSTANCE;
    }

    /** Reads the plugin modules declared in the manifest; a second call does nothing. */
    public synchronized void init(Context context) throws PluginLoadException {
        if (initialized) {
            return;
        }
        if (context == null) {
            throw new PluginLoadException("no context to load hybrid plugins");
        }
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            throw new PluginLoadException("cannot read hybrid plugin declarations", e);
        }
        List<String> found = new ArrayList<>();
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                if (PLUGIN_META_VALUE.equals(String.valueOf(metaData.get(key)))) {
                    found.add(key);
                }
            }
        }
        WebActionManager2.INSTANCE.addActionFinders(found);
        initialized = true;
    }
}
