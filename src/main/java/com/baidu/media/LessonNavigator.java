/*
 * Sends click statistics for exercise screens in a live lesson, tagged with the lesson id.
 * Exercise type 8 is logged as a matching exercise and types 5, 6 and 7 as drag exercises. The
 * playback method instead sends one event with a numeric type code. Each method first passes its
 * call to PatchProxy and returns without logging when that call is supported.
 */
package com.baidu.media;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LessonNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 有关练习交互的统计统一管理
     *
     * */

    public static void logSubmitClicked(LiveContext liveContext) {
        if (PatchProxy.proxy(new Object[]{liveContext}, (Object) null, changeQuickRedirect, true, 20463, new Class[]{LiveContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exercise types other than 5 to 8 send no event from this method or from the two below.
        if (liveContext.getExerciseModel().exerciseType == 8) {
            // The lesson id is turned into a string by concatenation, and the event name and key
            // follow the shared key-value array form.
            StatisticsBase.onNlogStatEvent("LIVE_COURSE_MATCHING_SUBMIT_CLICKED", new String[]{"lesson_id", liveContext.mLessonId + ""});
        } else if (liveContext.getExerciseModel().exerciseType == 5 || liveContext.getExerciseModel().exerciseType == 6 || liveContext.getExerciseModel().exerciseType == 7) {
            StatisticsBase.onNlogStatEvent("LIVE_COURSE_DRAG_SUBMIT_CLICKED", new String[]{"lesson_id", liveContext.mLessonId + ""});
        }
    }

    public static void logDoneClicked(LiveContext liveContext) {
        if (PatchProxy.proxy(new Object[]{liveContext}, (Object) null, changeQuickRedirect, true, 20464, new Class[]{LiveContext.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveContext.getExerciseModel().exerciseType == 8) {
            StatisticsBase.onNlogStatEvent("LIVE_COURSE_MATCHING_DONE_CLICKED", new String[]{"lesson_id", liveContext.mLessonId + ""});
        } else if (liveContext.getExerciseModel().exerciseType == 5 || liveContext.getExerciseModel().exerciseType == 6 || liveContext.getExerciseModel().exerciseType == 7) {
            StatisticsBase.onNlogStatEvent("LIVE_COURSE_DRAG_DONE_CLICKED", new String[]{"lesson_id", liveContext.mLessonId + ""});
        }
    }

    public static void logCloseClicked(LiveContext liveContext) {
        if (PatchProxy.proxy(new Object[]{liveContext}, (Object) null, changeQuickRedirect, true, 20465, new Class[]{LiveContext.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveContext.getExerciseModel().exerciseType == 8) {
            StatisticsBase.onNlogStatEvent("LIVE_COURSE_MATCHING_CLOSE_CLICKED", new String[]{"lesson_id", liveContext.mLessonId + ""});
        } else if (liveContext.getExerciseModel().exerciseType == 5 || liveContext.getExerciseModel().exerciseType == 6 || liveContext.getExerciseModel().exerciseType == 7) {
            StatisticsBase.onNlogStatEvent("LIVE_COURSE_DRAG_CLOSE_CLICKED", new String[]{"lesson_id", liveContext.mLessonId + ""});
        }
    }

    /**
     * Unlike the three methods above, this one logs for every exercise type, using the camel-case
     * key lessonId.
     */
    public static void logPlaybackSubmitClicked(LiveContext liveContext) {
        int type;
        if (PatchProxy.proxy(new Object[]{liveContext}, (Object) null, changeQuickRedirect, true, 20466, new Class[]{LiveContext.class}, Void.TYPE).isSupported) {
            return;
        }
        int exerciseType = liveContext.getExerciseModel().exerciseType;
        if (exerciseType != 5) {
            if (exerciseType != 6) {
                // Traced values: type 7 gives 2 and type 8 gives 4, and any type other than 5 to 8
                // also falls to 2.
                type = exerciseType != 7 && exerciseType == 8 ? 4 : 2;
            } else {
                type = 3;
            }
        } else {
            // Type 5 maps to 5 and type 6 maps to 3, so the code is not the exercise type itself.
            type = 5;
        }
        StatisticsBase.onNlogStatEvent("PLAYERBACK_EXERCISE_SUBMMIT_CLICK", new String[]{"lessonId", liveContext.mLessonId + "", "type", type + ""});
    }
}
