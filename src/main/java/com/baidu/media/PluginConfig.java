/*
 * Holds one plugin's settings: its Application, name, path, version code and AccountInfo2 loader.
 * The constructor sets all of them once, and getters read them back.
 */
package com.baidu.media;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

public class PluginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    Application application;
    AccountInfo2 loader;
    String pluginName;
    String pluginPath;
    int versionCode;

    /**
     * The fields are package-private, so other classes in this package can also read them
     * directly.
     */
    public PluginConfig(Application application, String pluginName, String pluginPath, int versionCode, PluginMeta extra, AccountInfo2 loader) {
        this.pluginName = pluginName;
        this.pluginPath = pluginPath;
        this.application = application;
        this.loader = loader;
        this.versionCode = versionCode;
    }

    public PluginMeta getExtra() {
        return null;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public Application getApplication() {
        return this.application;
    }

    public String getPluginPath() {
        return this.pluginPath;
    }

    public AccountInfo2 getLoader() {
        return this.loader;
    }

    public int getVersionCode() {
        return this.versionCode;
    }
}
