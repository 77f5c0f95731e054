/*
 * Defines the preference keys of the AI companion feature, each paired with its default value, for
 * LivePreferenceUtils to store per user.
 */
package com.dradenor.yike.mvp.plugin.aibanxue;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.HashSet;

public enum AiBxPreference implements LivePreferenceUtils.DefaultValueInterface {

    //破冰页
    KEY_AI_BX_ICE_BREAK(new HashSet<String>()),
    //定目标页
    KEY_AI_BX_REWARD_TARGET(new HashSet<String>()),

    //离开页
    KEY_AI_BX_LEAVE(new HashMap<Integer, Long>()),

    //距离
    KEY_AI_BX_DISTANCE (new HashMap<String, Object>());

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constant holds one default object, created when the enum loads and returned as-is by
     * getDefaultValue.
     */
    private Object defaultValue;
    AiBxPreference(Object o) {
        defaultValue = o;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    static String namespace;

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69349, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Computed on first use and cached in the static field; the value is this enum's simple
        // name, "AiBxPreference".
        return namespace == null ? (namespace = getDeclaringClass().getSimpleName()) : namespace;
    }

    @Override
    public boolean isUser() {
        return true;
    }
}
