/*
 * Reports in-class attendance time as a chain of roughly three-minute windows. startRecord stamps
 * a start time and schedules a runnable on the handler. Each run closes the window at the current
 * server time, logs it as an "inclass" stat event with an error code from updateLog, reports
 * lesson stats and opens the next window at the same instant, so windows join without gaps. The
 * setters feed shared state that is read at log time; setEffective(false) ends the chain at its
 * next run, and stopRecord cancels the pending run.
 */
package com.dradenor.yike.mvp.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.DebugLogger;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.PerfStats;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class LivingRecordHelper {
    /**
     * Window length in milliseconds: 180000 ms is three minutes.
     */
    private static final int RECORD_LIVING_INTERNAL = 180000;
    private static final long TIME_THRESHOLD = 1561383137000L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single instance built when the class loads; its handler binds to the looper of the thread
     * doing that, and every run is posted there.
     */
    private static final LivingRecordHelper ourInstance = new LivingRecordHelper();
    private long courseStart;
    private long endTime;
    private Handler handler;
    private long liveRoomId;
    private long lessonId;
    private long startTime;
    /**
     * Checked at the start of each run; false makes the run return without reposting.
     */
    private boolean effective = true;
    private int courseStatus = 0;

    private LivingRecordHelper() {
        this.handler = new Handler(Looper.myLooper());
        this.liveRoomId = 0L;
    }

    public static LivingRecordHelper getInstance() {
        return ourInstance;
    }

    private Runnable mRecordLivingRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78226, new Class[0], Void.TYPE).isSupported || !LivingRecordHelper.this.effective) {
                return;
            }
            LivingRecordHelper.this.endTime = DateUtils.getApproximateServerTimeMillis();
            LivingRecordHelper livingRecordHelper = LivingRecordHelper.this;
            livingRecordHelper.updateLog(livingRecordHelper.startTime, LivingRecordHelper.this.endTime, "runnable");
            PerfStats.reportLessonStats(LivingRecordHelper.this.lessonId);
            LivingRecordHelper livingRecordHelper2 = LivingRecordHelper.this;
            livingRecordHelper2.startTime = livingRecordHelper2.endTime;
            // Reposts itself, so the chain continues until stopRecord is called or effective is
            // false.
            LivingRecordHelper.this.handler.postDelayed(LivingRecordHelper.this.mRecordLivingRunnable, 180000L);
        }
    };

    private void updateLog(long start, long end, String from) {
        if (PatchProxy.proxy(new Object[]{new Long(start), new Long(end), from}, this, changeQuickRedirect, false, 78224, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long duration = end - start;
        DebugLogger.log("LivingRecordHelper.updateLog start=[" + start + "] end=[" + end + "] duration=[" + (duration / 1000) + "] courseStatus=[" + this.courseStatus + "] from=[" + from + "]");
        String error;
        // Only the first failing check sets the code: "1" end before courseStart, "2" courseStatus
        // above 1, "3" a negative time, "4" a duration outside 0 to 190000 ms; an empty code means
        // a valid window.
        if (end < this.courseStart) {
            DebugLogger.log("LivingRecordHelper /////////////数据出现异常，endTime < startTime//////////");
            error = "1";
        } else if (this.courseStatus > 1) {
            DebugLogger.log("LivingRecordHelper /////////////数据出现异常，此时不是上课状态//////////");
            error = "2";
        } else if (end >= 0 && start >= 0) {
            // Allows 10 s beyond the 180 s window for handler delay: a run firing at 185 s still
            // passes, while one at 200 s gets "4".
            if (duration >= 0 && duration <= 190000) {
                error = "";
            } else {
                DebugLogger.log("LivingRecordHelper /////////////数据出现异常，end-start不在（0，190s）//////////");
                error = "4";
            }
        } else {
            DebugLogger.log("LivingRecordHelper /////////////数据出现异常,有的值是负数//////////");
            error = "3";
        }
        // Event parameters are flattened as alternating key and value strings; error and
        // liveRoomId are added only when set, so a valid window with no room id carries six
        // strings.
        ArrayList arrayList = new ArrayList();
        arrayList.add("lessonId");
        arrayList.add("" + this.lessonId);
        arrayList.add("bt");
        arrayList.add("" + start);
        arrayList.add("et");
        arrayList.add("" + end);
        if (!TextUtils.isEmpty(error)) {
            arrayList.add("error");
            arrayList.add(error);
        }
        if (this.liveRoomId != 0) {
            arrayList.add("liveRoomId");
            arrayList.add("" + this.liveRoomId);
        }
        String[] strArr = new String[arrayList.size()];
        arrayList.toArray(strArr);
        LiveStatLogger.logEvent("zhibo", "inclass", strArr);
    }

    public void setCourseStart(long courseStart) {
        this.courseStart = courseStart;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void startRecord(long lessonId) {
        this.lessonId = lessonId;
        this.startTime = DateUtils.getApproximateServerTimeMillis();
        // Removing any pending run first keeps a single chain alive when startRecord is called
        // again.
        this.handler.removeCallbacks(this.mRecordLivingRunnable);
        this.handler.postDelayed(this.mRecordLivingRunnable, RECORD_LIVING_INTERNAL);
    }

    public void stopRecord() {
        this.handler.removeCallbacks(this.mRecordLivingRunnable);
    }
}
