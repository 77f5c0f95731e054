package com.dradenor.yike.mvp.util.deviceperformance;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LivePreferenceHelper;

/**
 * Preferences of the live room device-performance checks: the WebGL support found by the web test
 * (MvpDevPerCommon.WEBGL_*), the lessons in fast mode and whose fast-mode dialog was shown,
 * whether the change-device tip was shown, and the courseware type of the room being entered.
 */
public enum MvpDevPerPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_MVP_COURSE_WARETYPE(0),
    KEY_MVP_DIALOG_FAST_MODE_LESSIONID(MvpDevPerCommon.FAST_MODE_LESSIONID_DEFAULT),
    KEY_MVP_FAST_MODE_LESSIONID(MvpDevPerCommon.FAST_MODE_LESSIONID_DEFAULT),
    KYE_MVP_SUPPORT_WEBGL(MvpDevPerCommon.WEBGL_NON),
    KEY_MVP_CHANGE_DEVICE_SHOWED(false);

    static String namespace;
    private final Object defaultValue;

    MvpDevPerPreference(Object defaultValue) {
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
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }
}
