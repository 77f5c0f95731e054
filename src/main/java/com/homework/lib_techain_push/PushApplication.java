/*
 * Application entry point for the push module; onCreate lets a loaded Robust patch replace it
 * first, otherwise it only runs the platform's default startup.
 */
package com.homework.lib_techain_push;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Push 模块 Application 入口
 *
 */
public class PushApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();

    }
}
