package com.baidu.homework.common.utils;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page-resume hook: a page calls onResume from its own onResume, and the callback runs on every
 * resume with the number of times that page has been resumed so far (1 for the first resume).
 * Pages are held weakly, so a destroyed page is forgotten.
 */
public final class ResumeHelper {
    private static final Map<Activity, Integer> RESUME_COUNTS = new WeakHashMap<>();

    private ResumeHelper() {
    }

    public static void onResume(Activity activity, Consumer<Integer> onRefresh) {
        if (activity == null) {
            return;
        }
        int count;
        synchronized (RESUME_COUNTS) {
            Integer previous = RESUME_COUNTS.get(activity);
            count = previous == null ? 1 : previous + 1;
            RESUME_COUNTS.put(activity, count);
        }
        if (onRefresh != null) {
            onRefresh.accept(count);
        }
    }
}
