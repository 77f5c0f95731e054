/*
 * Sets up the correction SDK once per process: init runs the IoT module, AppInitializer3 and
 * ApiHostConfig setup, then initializes CorrectManager and sets its host. The grade id comes from
 * a GradeProvider set through setGradeProvider. Each method first offers the call to the Robust
 * patch redirect and skips its own body when the redirect reports that it handled the call.
 */
package com.baidu.media;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.export.CorrectConfig;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.paipi.ZybCorrectProviderAdapter;

/**
 * 纠错SDK入口
 */
public class CorrectSdk {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static GradeProvider gradeProvider;
    /**
     * Set only after every step of init finishes, so a step that throws leaves it false and a
     * later init runs all the steps again.
     */
    private static boolean initialized;

    /**
     * 设置GradeProvider，用于获取年级id
     */
    public static void setGradeProvider(GradeProvider provider) {
        gradeProvider = provider;
    }

    public static int getGradeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26451, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        GradeProvider provider = gradeProvider;
        // With no provider set this returns -1, the same value LoginGradeProvider returns when
        // nobody is logged in.
        return provider != null ? provider.getGradeId() : -1;
    }

    private static void configureNetHost(boolean isTestEnvironment, String apiEnvironment) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTestEnvironment ? (byte) 1 : (byte) 0), apiEnvironment}, null, changeQuickRedirect, true, 26453, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the test environment apiEnvironment is ignored; otherwise its value is spliced into
        // the host name between a fixed prefix and suffix.
        if (isTestEnvironment) {
            CorrectManager.setNetHost("http://service.example");
        } else {
            CorrectManager.setNetHost("http://service-" + apiEnvironment + "-env.example");
        }
    }

    public static void init(Application context, boolean isTestEnvironment, String apiEnvironment) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isTestEnvironment ? (byte) 1 : (byte) 0), apiEnvironment}, null, changeQuickRedirect, true, 26450, new Class[]{Application.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported || initialized) {
            return;
        }
        IotModuleInitializer.INSTANCE.init(context);
        AppInitializer3.INSTANCE.init();
        ApiHostConfig.setTestEnvironment(isTestEnvironment, apiEnvironment);
        initCorrect(isTestEnvironment, apiEnvironment);
        initialized = true;
    }

    private static void initCorrect(boolean isTestEnvironment, String apiEnvironment) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTestEnvironment ? (byte) 1 : (byte) 0), apiEnvironment}, null, changeQuickRedirect, true, 26452, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager is initialized, with a config from a default builder, before its host is
        // set.
        CorrectManager.init(new CorrectConfig.Builder().build(), new ZybCorrectProviderAdapter());
        configureNetHost(isTestEnvironment, apiEnvironment);
    }
}
