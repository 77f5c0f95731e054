package com.baidu.homework.activity.tag;

import android.os.Build;

/**
 * Holds the info tag attached to camera statistics: a short description of the device
 * (manufacturer, model, Android SDK level), built once per process.
 */
public class InfoTagManager {
    private static final InfoTagManager INSTANCE = new InfoTagManager();

    private String infoTag;

    private InfoTagManager() {
    }

    public static InfoTagManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getInfoTag() {
        if (infoTag == null) {
            infoTag = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT;
        }
        return infoTag;
    }
}
