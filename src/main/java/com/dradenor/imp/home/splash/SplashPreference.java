package com.dradenor.imp.home.splash;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preference keys of the splash ad timings and frequency fetched by AdxModuleHelper_Impl: launch and download timeouts, foreground show and request intervals, and the index ad dialog frequency (psid 407). Each is 0 until the server sends a value.
 */
public enum SplashPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_SPLASH_APP_LAUNCH_TIMEOUT(0),
    KEY_SPLASH_DOWNLOAD_TIMEOUT(0),
    FOREGROUND_SHOWTIME(0),
    FOREGROUND_REQUEST_TIME(0),
    KEY_INDEX_AD_DIALOG_FREQUENCY(0);

    private final Object defaultObj;

    SplashPreference(Object obj) {
        this.defaultObj = obj;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "SplashPreference";
    }

    @Override
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }
}
