/*
 * Lists preference keys for live features, each with a default value. LivePreferenceHelper decides
 * each key's name and whether it is stored per user. The namespace is the enum's simple name,
 * cached in one static field shared by all constants.
 */
package com.baidu.homework.activity.live.pay;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

public enum PayPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_LIVE_USER_ALLOW_SAVE_CONTACT(true),      // 是否允许保存通讯录
    KEY_LIVE_CONTACT_LOCAL_VERSION(0),           // 当前保存的通讯录的版本
    KEY_LIVE_CONTACT_HAS_SHOW_REQUEST_DIALOG(false);    // 是否显示过获取联系人权限的弹框

    private Object defaultValue;

    /**
     * Holds the default as an Object; the constants use booleans and an int.
     */
    PayPreference(Object value) {
        defaultValue = value;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    static String namespace;    // 所有枚举常量共用的缓存
    @Override
    public String getNameSpace() {
        // The first call from any constant computes "PayPreference" and stores it. Every later
        // call reuses the stored value.
        String value = namespace;
        if (value == null) {
            value = getDeclaringClass().getSimpleName();
        }
        return namespace = value;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }
}
