package com.baidu.media;

import android.app.Activity;

import com.dradenor.yike.mvp.inter.act.IActivity;

/**
 * Decides whether a lesson's live room may be started now: the page starting it must still be
 * alive, and no live room page may already be open (starting a second one would run two rooms at
 * once).
 */
public final class RoomGrantChecker {
    private static final String TAG = "RoomGrantChecker";

    private RoomGrantChecker() {
    }

    public static boolean checkGranted(Activity from, long courseId, long lessonId) {
        if (from == null || from.isFinishing()) {
            LivingRoomLogger.error(TAG, "starting page is gone, courseId=" + courseId + " lessonId=" + lessonId);
            return false;
        }
        for (Activity activity : ActivityStack.getActivityList()) {
            if (activity instanceof IActivity && !activity.isFinishing()) {
                LivingRoomLogger.error(TAG, "a live room is already open: " + activity.getClass().getSimpleName()
                        + ", courseId=" + courseId + " lessonId=" + lessonId);
                return false;
            }
        }
        return true;
    }
}
