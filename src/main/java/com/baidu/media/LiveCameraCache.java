package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.preference.LiveCameraSavePreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

import java.util.HashMap;

/**
 * Locally saved live-camera photos, keyed by interact id. The paths live in the per-user
 * preference LiveCameraSavePreference.KEY_CAMERA_SAVE_PATH (a map interactId -> file path).
 */
public final class LiveCameraCache {
    private LiveCameraCache() {
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> load() {
        HashMap<String, String> map = null;
        try {
            map = LivePreferenceUtils.getObject(LiveCameraSavePreference.KEY_CAMERA_SAVE_PATH, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map == null ? new HashMap<>() : map;
    }

    /** The saved photo path for this interact id, or null when none is stored. */
    public static String getCachedPath(String interactId) {
        if (TextUtils.isEmpty(interactId)) {
            return null;
        }
        Object path = load().get(interactId);
        return path == null ? null : String.valueOf(path);
    }

    /** Forgets the saved photo path of this interact id. */
    public static void removeCache(String interactId) {
        if (TextUtils.isEmpty(interactId)) {
            return;
        }
        HashMap<String, String> map = load();
        if (map.remove(interactId) != null) {
            LivePreferenceUtils.putObject(LiveCameraSavePreference.KEY_CAMERA_SAVE_PATH, map);
        }
    }
}
