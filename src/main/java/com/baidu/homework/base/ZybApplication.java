/*
 * Android Application entry point that hands lifecycle events to a BaseApplication.
 * attachBaseContext installs MultiDex, creates the BaseApplication, and on API 23 and below turns
 * off the finalizer watchdog. onCreate and onLowMemory forward to the same instance, and onCreate
 * then runs AppInitializer.
 */
package com.baidu.homework.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.baidu.media.AppInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ZybApplication extends Application {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty array, returned as-is by getSplitNames.
     */
    public static final String[] splitNames = {};

    Context baseContext;

    private BaseApplication baseApplication;

    /**
     * The null check keeps this idempotent, so later calls from onCreate or onLowMemory reuse the
     * instance created in attachBaseContext.
     */
    private void initBaseApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseApplication == null) {
            baseApplication = new BaseApplication(ZybApplication.this);
        }
    }

    public static String[] getSplitNames() {
        return splitNames;
    }

    /**
     * Uses reflection on runtime internals to null out the watchdog daemon's thread field, falling
     * back to calling its stop method. Every failure is printed and swallowed so startup
     * continues.
     */
    private void disableFinalizerWatchdog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object object = field.get(null);
            try {
                field = clazz.getSuperclass().getDeclaredField("thread");
                field.setAccessible(true);
                field.set(object, null);
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    Method method = clazz.getSuperclass()
                            .getDeclaredMethod("stop");
                    method.setAccessible(true);
                    method.invoke(object);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 5346, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the base context is attached before MultiDex.install and before the
        // BaseApplication constructor stores this application.
        super.attachBaseContext(base);
        baseContext = base;
        MultiDex.install(base);
        initBaseApplication();
        // Build.VERSION_CODES.M is API 23, so the watchdog is disabled only on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            disableFinalizerWatchdog();
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // A no-op when attachBaseContext already created the instance.
        initBaseApplication();
        if (baseApplication != null) {
            baseApplication.onCreate();
        }

        // Runs after BaseApplication.onCreate whether or not the privacy-gated init there went
        // ahead.
        AppInitializer.init(this);
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
        initBaseApplication();
        if (baseApplication != null) {
            baseApplication.onLowMemory();
        }
    }
}
