package com.dradenor.yike.mvp.resourcedown.util;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LivePreferenceHelper;

/**
 * Screen size (px) measured by the download page, reused by the playback page to size the class
 * area; 0 when not measured.
 */
public enum CacheScreenSizePreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_SCREEN_SIZE_WIDTH(0),
    KEY_SCREEN_SIZE_HEIGHT(0);

    static String namespace;
    private final Object defaultValue;

    CacheScreenSizePreference(Object defaultValue) {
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
