package com.baidu.homework.activity.live.preference;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LivePreferenceHelper;

/**
 * Preferences of the live course pages: the launch counter of the course tab, whether the user has
 * bought, whether the my-course guide was shown, the stored lesson reminder (an object kept as
 * JSON, none by default) and the last-from flag. Each constant's argument is its default value;
 * its key comes from LivePreferenceHelper.nameOf.
 */
public enum LiveBaseWorkPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_APP_LAUNCH_TIME(0),
    KEY_LIVE_BUYING_USER(false),
    KEY_LIVE_MY_COURSE_GUIDE(false),
    KEY_REMINDER_TO_COURSE_LIST(null),
    LASTFROM(false);

    static String namespace;

    private final Object defaultValue;

    LiveBaseWorkPreference(Object defaultValue) {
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
        // Shared by every constant: the enum's simple name.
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
