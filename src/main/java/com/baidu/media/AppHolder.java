package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dradenor.privacy.ContextHolder;

/**
 * Process-wide holder of the Application for the modules that do not reach the host's
 * BaseApplication. AppInitializer.init installs the Application at the end of start-up; before
 * that the context installed in ContextHolder is used. Channel and cuid are the ones
 * ParameterInitTask sets at start-up; version code and name are read from the package.
 */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    private static volatile Application application;
    private static volatile String channel = "";
    private static volatile String cuid = "";

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    static void setApplication(Application app) {
        application = app;
    }

    static void setParams(String appChannel, String appCuid) {
        if (appChannel != null) {
            channel = appChannel;
        }
        if (appCuid != null) {
            cuid = appCuid;
        }
    }

    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            Context context = ContextHolder.getContext();
            if (context != null && context.getApplicationContext() instanceof Application) {
                app = (Application) context.getApplicationContext();
            }
        }
        return app;
    }

    private static PackageInfo packageInfo() {
        Application app = getApplication();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getChannel() {
        return channel;
    }

    public static String getCuid() {
        return cuid;
    }
}
