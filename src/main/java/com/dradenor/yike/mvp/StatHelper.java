/*
 * Tracks one lesson's live-room session for statistics. It seeds the LivingRecordHelper and
 * SingletonState singletons with the current course, lesson, start time and room id. It starts and
 * stops recording from onResume, onPause and onChange, and logs background events from onStop. A
 * main-looper Handler holds one delayed runnable: onStop schedules it 60 seconds out and onResume
 * cancels it, so backgroundOverMinuteUser is logged only if no resume comes within that minute.
 * release clears the shared state and the handler.
 */
package com.dradenor.yike.mvp;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.SingletonState;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.LivingRecordHelper;

public class StatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sixty seconds in milliseconds; the delay in onStop has the same value, written as a literal.
     */
    private static final long DELAY_TIME = 60000;
    private long courseId;
    private long lessonId;
    private long liveRoomId;
    /**
     * Posts to the main looper; release sets it to null, which is why every use checks for null
     * first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long startTime;
    /**
     * Reads the fields when it runs, not when it is posted, so ids changed through onChange before
     * it fires are the ones logged.
     */
    private Runnable recordRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60292, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatLogger.logEvent(LiveStatEvents.backgroundOverMinuteUser, "courseId", "" + StatHelper.this.courseId, "lessonId", "" + StatHelper.this.lessonId, "roomType", "" + RoomData.getRoomType(StatHelper.this.courseId, StatHelper.this.lessonId));
        }
    };

    public StatHelper(long courseId, long lessonId, long startTime, long liveRoomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();
    }

    /**
     * Marks recording effective and copies start time and room id into LivingRecordHelper. In
     * SingletonState, lastSampleId receives lessonId and lastSampleTime receives courseId, and
     * enabled is set. release resets both values to -1 and clears enabled.
     */
    private void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().setEffective(true);
        LivingRecordHelper.getInstance().setCourseStart(this.startTime);
        LivingRecordHelper.getInstance().setLiveRoomId(this.liveRoomId);
        SingletonState.getInstance().lastSampleId = this.lessonId;
        SingletonState.getInstance().lastSampleTime = this.courseId;
        SingletonState.getInstance().enabled = true;
    }

    public void onChange(long courseId, long lessonId, long startTime, long liveRoomId) {
        Object[] objArr = {new Long(courseId), new Long(lessonId), new Long(startTime), new Long(liveRoomId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Long.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 60287, new Class[]{cls, cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        // Recording for the old lesson stops before the fields change; it restarts with the new
        // lessonId only after onInit has reseeded the shared state.
        LivingRecordHelper.getInstance().stopRecord();
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();
        LivingRecordHelper.getInstance().startRecord(this.lessonId);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().stopRecord();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restarts recording and cancels any pending one-minute event, so returning within 60 s
        // leaves only the liveBackgroundBehaviorUser event already sent by onStop.
        LivingRecordHelper.getInstance().startRecord(this.lessonId);
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacks(this.recordRunnable);
        }
    }

    public void onStop(boolean isFullScreen) {
        // Only when not full screen: logs liveBackgroundBehaviorUser at once and schedules
        // recordRunnable 60000 ms later. Example: stop at t=0 and resume at t=45 s, and only the
        // first event is logged; stay stopped past t=60 s and backgroundOverMinuteUser follows. A
        // supported redirect skips both.
        if (!PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60290, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && !isFullScreen) {
            StatLogger.logEvent(LiveStatEvents.liveBackgroundBehaviorUser, "courseId", "" + this.courseId, "lessonId", "" + this.lessonId, "roomType", "" + RoomData.getRoomType(this.courseId, this.lessonId));
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.postDelayed(this.recordRunnable, 60000);
            }
        }
    }

    /**
     * Resets the shared singletons and drops every posted callback. Afterwards mHandler is null,
     * so onStop and onResume no longer schedule or cancel the runnable, though their recording and
     * logging calls still run.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().setEffective(false);
        LivingRecordHelper.getInstance().setLiveRoomId(0L);
        SingletonState.getInstance().enabled = false;
        SingletonState.getInstance().lastSampleTime = -1L;
        SingletonState.getInstance().lastSampleId = -1L;
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }
}
