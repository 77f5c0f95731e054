/*
 * Supplies preference entries for camera-module cache data. Each enum constant carries a map as
 * its default value, and all constants report one namespace, built lazily from the enum's simple
 * class name.
 */
package com.dradenor.yk.camera.wrapper.cache;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Preference：相机模块缓存
 */
public enum CameraCachePreference implements LivePreferenceUtils.DefaultValueInterface {
    //修正模块
    KEY_CORRECT_PHOTO_CACHE(new HashMap<String, Object>()),

    //AI判卷模块
    KEY_AI_PAPER_ANALYSIS_CACHE(new HashMap<String, Object>());

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each constant holds one HashMap created when the enum is loaded, and getDefaultValue returns
     * that same object on every call, so putting entries into it changes the default that later
     * callers see.
     */
    private Object defaultValue;
    static String namespace;

    private CameraCachePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81478, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The namespace is computed on first use and then kept in the static field for all
        // constants.
        if (namespace == null) {
            namespace = CameraCachePreference.class.getSimpleName();
        }
        return namespace;
    }

    @Override
    public boolean isUser() {
        return true;
    }
}
