/*
 * Process-wide holder for the ad module's pluggable parts: the click listener, the parameter
 * manager and the app start time. The single instance comes from ApiFinder when the class loads,
 * or getInstance creates it lazily. Setters return the same object so configuration can be
 * chained. requestSdkbl and removeDiscardFile do nothing here and act only when overridden, as in
 * AdxModuleHelper_Impl.
 */
package com.dradenor.imp.home.splash;

import com.baidu.homework.common.module.ApiFinder;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.splash.ADXClickHelper.ADXRealClickListener;

public class AdxModuleHelper implements INoProguard {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile AdxModuleHelper instance = ApiFinder.findApi(AdxModuleHelper.class);

    private long appStartTime;

    private ADXRealClickListener clickListener =
            new ADXRealClickListener();

    private ADXParamManager paramManager = new ADXParamManager();

    public static AdxModuleHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51978, new Class[0], AdxModuleHelper.class);
        if (result.isSupported) {
            return (AdxModuleHelper) result.result;
        }
        // Lazy fallback for when ApiFinder found nothing; the second null check inside the lock
        // stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (AdxModuleHelper.class) {
                if (instance == null) {
                    instance = new AdxModuleHelper();
                }
            }
        }
        return instance;
    }

    public AdxModuleHelper setClickHelper(ADXRealClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public AdxModuleHelper setADXParamManager(ADXParamManager manager) {
        paramManager = manager;
        return this;
    }

    public ADXParamManager getParamManager() {
        return paramManager;
    }

    public AdxModuleHelper setInitTime(long time) {
        appStartTime = time;
        return this;
    }

    /**
     * Stays 0 until setInitTime is called.
     */
    public long getAppStartTime() {
        return appStartTime;
    }

    public void requestSdkbl(int source) {
    }

    /**
     * 移除ADX缓存的废旧文件
     */
    public void removeDiscardFile() {
    }

    public ADXRealClickListener getClickHelper() {
        return clickListener;
    }

    /**
     * Delegates to the current param manager, so the result is 0 unless a replacement manager was
     * set.
     */
    public int getGradeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51979, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return paramManager.getGradeId();
    }
}
