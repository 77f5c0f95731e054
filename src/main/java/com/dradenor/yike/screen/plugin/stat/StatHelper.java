/*
 * Keeps lesson-level statistics state in step with a live lesson screen's lifecycle. The
 * constructor and onChange store the course, lesson, start time and live-room ids, and onInit
 * pushes them into shared static fields and singletons; release sets those same globals back to
 * -1, 0 or disabled. onStop reports a background event and posts recordRunnable to a main-thread
 * Handler for one minute later, and onResume cancels it, so the second event goes out only if the
 * page stays in the background that long. After release the handler is null, so later onStop or
 * onResume calls schedule and cancel nothing.
 */
package com.dradenor.yike.screen.plugin.stat;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.LessonLogSender;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LivingRecordHelper;
import com.baidu.media.SingletonState;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 60 * 1000 = 60000 ms, the wait between onStop and the background-over-a-minute report.
     */
    private static final long DELAY_TIME = 60 * 1000;
    private long courseId;
    private long lessonId;
    private long startTime;
    private long liveRoomId;

    /**
     * Reads the courseId and lessonId fields when it runs, not when it is posted, so an onChange
     * inside that minute makes the report carry the new lesson's ids.
     */
    private Runnable recordRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79539, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatEventGroup.report(LiveStatEvents.backgroundOverMinuteUser, "courseId", "" + courseId, "lessonId", "" + lessonId, "roomType", "" + RoomData.getRoomType(courseId, lessonId));
        }
    };

    public StatHelper(long courseId, long lessonId, long startTime, long liveRoomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();
    }

    private void onInit() {
        // When a hotfix patch reports the call as supported, PatchProxy has handled it and the
        // body is skipped; the same guard opens most methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().setEnabled(true);
        LivingRecordHelper.getInstance().setStartTime(startTime);
        LivingRecordHelper.getInstance().setLiveRoomId(liveRoomId);
        LiveLessonRouter.resetCounters();
        // The chained assignment gives both static lessonId fields the same value; release later
        // resets only the LessonStatReporter copy.
        LessonStatReporter.lessonId = LessonLogSender.lessonId = lessonId;
        LessonStatReporter.courseId = courseId;
        // Sent on every onInit, so each lesson switch through onChange sends it again.
        LessonStatReporter.reportWithIds("KZ_N51_0_1");
        SingletonState.getInstance().lastSampleId = lessonId;
        SingletonState.getInstance().lastSampleTime = startTime;
        SingletonState.getInstance().enabled = true;
    }

    /**
     * Reuses this instance for a new lesson: the fields are overwritten before onInit so that it
     * publishes the new values rather than the old ones.
     */
    public void onChange(long courseId, long lessonId, long startTime, long liveRoomId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(startTime), new Long(liveRoomId)}, this, changeQuickRedirect, false, 79534, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stops recording the previous lesson's in-class time before onInit writes the new ids.
        LivingRecordHelper.getInstance().reset();
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();
        LivingRecordHelper.getInstance().setEndTime(lessonId);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().reset();
        // pageState is 1 while paused and set back to 0 by onResume.
        LessonLogSender.pageState = 1;
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().setEndTime(lessonId);
        LessonLogSender.pageState = 0;
        if (mHandler != null) {
            // Removing a callback that is not queued does nothing, so onResume is harmless without
            // a prior onStop.
            mHandler.removeCallbacks(recordRunnable);
        }
    }

    public void onStop(boolean isDestroy) {
        // The patch check and isDestroy share one condition: a stop caused by destruction reports
        // nothing and schedules nothing.
        if ((!PatchProxy.proxy(new Object[]{new Byte(isDestroy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79537, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) && !isDestroy) {
            StatEventGroup.report(LiveStatEvents.liveBackgroundBehaviorUser, "courseId", "" + courseId, "lessonId", "" + lessonId, "roomType", "" + RoomData.getRoomType(courseId, lessonId));
            if (mHandler != null) {
                // The same Runnable object is posted each time, so one removeCallbacks in onResume
                // clears every pending copy.
                mHandler.postDelayed(recordRunnable, DELAY_TIME);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LessonStatReporter.lessonId = -1L;
        LessonStatReporter.courseId = -1L;
        LessonStatReporter.liveRoomState = -1L;
        LivingRecordHelper.getInstance().setEnabled(false);
        LivingRecordHelper.getInstance().setLiveRoomId(0L);
        SingletonState.getInstance().enabled = false;
        SingletonState.getInstance().lastSampleTime = -1;
        SingletonState.getInstance().lastSampleId = -1;
        if (mHandler != null) {
            // A null token removes every pending callback and message, recordRunnable included.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
