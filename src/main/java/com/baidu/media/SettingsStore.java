package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Per-user key/value store of the live room: objects are kept as JSON strings, counters and flags
 * as strings, all in the user's LiveKvUtils space (so readers going through
 * LiveKvUtils.getStringForUser see the same values). Course/lesson scoped values use keys built
 * from the two ids.
 */
public final class SettingsStore {
    private static final String TAG = "SettingsStore";
    private static final Gson GSON = new Gson();

    private SettingsStore() {
    }

    // ------------------------------------------------------------ objects

    /** Stores obj as JSON under key; null removes the value. */
    public static void putObject(String key, Object obj) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        LiveKvUtils.putStringForUser(key, obj == null ? "" : GSON.toJson(obj));
    }

    /** The object stored under key, or null when absent or unreadable. */
    public static <T> T getObject(String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key) || clazz == null) {
            return null;
        }
        String json = LiveKvUtils.getStringForUser(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Log.w(TAG, "getObject " + key, e);
            return null;
        }
    }

    // ------------------------------------------------------------ numbers and flags

    private static String key(String name, long a, long b) {
        return name + "_" + a + "_" + b;
    }

    private static int getInt(String key) {
        String value = LiveKvUtils.getStringForUser(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putInt(String key, int value) {
        LiveKvUtils.putStringForUser(key, String.valueOf(value));
    }

    private static boolean getFlag(String key) {
        return "1".equals(LiveKvUtils.getStringForUser(key));
    }

    private static void setFlag(String key) {
        LiveKvUtils.putStringForUser(key, "1");
    }

    /** Seconds of trial (side) listening already used in this lesson, as stored locally. */
    public static void saveUsedTime(long id, long lessonId, int seconds) {
        putInt(key("trial_used_time", id, lessonId), seconds);
    }

    public static int getUsedTime(long id, long lessonId) {
        return getInt(key("trial_used_time", id, lessonId));
    }

    public static int getDuration(long id, long lessonId) {
        return getUsedTime(id, lessonId);
    }

    /** How many times the end-of-lesson ad was shown for this lesson. */
    public static int getShowCount(long courseId, long lessonId) {
        return getInt(key("imp_ad_show_count", courseId, lessonId));
    }

    public static void saveShowCount(long courseId, long lessonId, int count) {
        putInt(key("imp_ad_show_count", courseId, lessonId), count);
    }

    /** How many times the exit page replaced the exit dialog for this lesson. */
    public static int getExitPromptCount(long courseId, long lessonId) {
        return getInt(key("exit_prompt_count", courseId, lessonId));
    }

    public static void setExitPromptCount(long courseId, long lessonId, int count) {
        putInt(key("exit_prompt_count", courseId, lessonId), count);
    }

    /** The user agreed to play this lesson over the mobile network. */
    public static void saveConfirmState(long courseId, long lessonId) {
        setFlag(key("mobile_play_confirmed", courseId, lessonId));
    }

    public static void markMobilePlayAllowed(long courseId, long lessonId) {
        saveConfirmState(courseId, lessonId);
    }

    /** The classroom civilization convention dialog has been shown to this user. */
    public static boolean isCivilizationShown() {
        return getFlag("civilization_dialog_shown");
    }

    /** Records that the civilization dialog was shown. */
    public static void save() {
        setFlag("civilization_dialog_shown");
    }

    /** The lesson evaluation is shown once per lesson. */
    public static boolean shouldShowEvaluation(long lessonId, long courseId) {
        return !getFlag(key("evaluation_shown", courseId, lessonId));
    }

    public static void recordEvaluation(long lessonId, long courseId) {
        setFlag(key("evaluation_shown", courseId, lessonId));
    }
}
