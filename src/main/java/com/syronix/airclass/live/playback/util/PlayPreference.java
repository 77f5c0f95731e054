/*
 * Defines one preference key, KEY_REAL_PLAY_TIME_INFO, whose default is an empty string, for the
 * live preference utilities. LivePreferenceHelper supplies its key name and user flag. The
 * namespace is the enum's simple class name, computed on first use and then cached.
 */
package com.syronix.airclass.live.playback.util;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PlayPreference implements LivePreferenceUtils.DefaultValueInterface {

    KEY_REAL_PLAY_TIME_INFO("");

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;
    /**
     * Shared by every constant of the enum; it is null until the first getNameSpace call fills it.
     */
    static String namespace;

    PlayPreference(Object defValue) {
        this.defaultValue = defValue;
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19309, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String nameSpace = namespace;
        if (nameSpace == null) {
            // For KEY_REAL_PLAY_TIME_INFO this yields "PlayPreference", and later calls reuse the
            // cached string.
            nameSpace = getDeclaringClass().getSimpleName();
        }
        namespace = nameSpace;
        return nameSpace;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }

}
