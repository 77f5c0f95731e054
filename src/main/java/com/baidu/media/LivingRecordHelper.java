/*
 * Singleton that, once started, wakes every 180000 ms (three minutes) to log an "inclass" event
 * for the interval since the last wake and to report lesson stats. setEndTime stores the lesson
 * id, sets lastTime to the approximate server time and restarts the timer. The runnable then
 * reposts itself while enabled is true. The other setters feed the checks that updateLog uses to
 * tag a bad interval, and reset only cancels the pending run.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class LivingRecordHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static LivingRecordHelper instance = new LivingRecordHelper();
    private long startTime;
    private long currentTime;
    private boolean enabled = true;
    private int courseStatus = 0;
    private long lessonId;
    private long lastTime;
    private long liveRoomId = 0;

    /**
     * Built with the looper of the thread that first loads the class, since the singleton is
     * created during class initialization; the periodic task runs on that looper.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private Runnable periodicTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18704, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When disabled, the task does not repost and the chain stops; setEnabled(true) alone
            // does not restart it, only setEndTime does.
            if (enabled) {
                currentTime = DateUtils.getApproximateServerTimeMillis();
                LivingRecordHelper.this.updateLog(lastTime, currentTime, "runnable");
                PerfStats.reportLessonStats(lessonId);
                lastTime = currentTime;
                handler.postDelayed(periodicTask, 180000);
            }
        }
    };

    private LivingRecordHelper() {

    }

    private void updateLog(long start, long end, String from) {
        Object[] arrobject = new Object[]{start, end, from};
        ChangeQuickRedirect changeQuickRedirect = LivingRecordHelper.changeQuickRedirect;
        Class[] arrclass = new Class[]{Long.TYPE, Long.TYPE, String.class};
        if (PatchProxy.proxy(arrobject, (Object)this, changeQuickRedirect, false, 18702, arrclass, (Class)Void.TYPE).isSupported) {
            return;
        }
        // error type : 1 结束时间在开始时间之前
        //              2 此时不是在上课状态
        //              3 开始和结束时间有的出现负数
        //              4 持续时间不在（0秒，190秒）
        String type = "";
        long duration = end - start;
        LiveLogger.log("LivingRecordHelper.updateLog start=[" + start + "] end=[" + end + "] duration=[" + (duration / 1000) + "] courseStatus=[" + this.courseStatus + "] from=[" + from + "]");

        // Checks run in this order and the first match wins, e.g. courseStatus 2 with a negative
        // start gives type 2, not 3, as long as end is not before startTime.
        if (end < startTime) {
            LiveLogger.log("LivingRecordHelper /////////////数据出现异常，endTime < startTime//////////");
            type = "1";
        } else if (courseStatus > 1) {
            LiveLogger.log("LivingRecordHelper /////////////数据出现异常，此时不是上课状态//////////");
            type = "2";
        }else if (end < 0 || start < 0) {
            LiveLogger.log("LivingRecordHelper /////////////数据出现异常,有的值是负数//////////");
            type = "3";
        } else if (duration < 0 || duration > 190000) {
            LiveLogger.log("LivingRecordHelper /////////////数据出现异常，end-start不在（0，190s）//////////");
            type = "4";
        }

        // Built as alternating key and value entries; the error pair is added only when a type was
        // set, and the liveRoomId pair only when it is non-zero.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("lessonId");
        arrayList.add(lessonId + "");
        arrayList.add("");
        arrayList.add(start + "");
        arrayList.add("");
        arrayList.add(end + "");
        if (!TextUtils.isEmpty(type)) {
            arrayList.add("error");
            arrayList.add(type);
        }

        if (liveRoomId != 0) {
            arrayList.add("liveRoomId");
            arrayList.add(liveRoomId + "");
        }

        String[] keyValues = new String[arrayList.size()];
        arrayList.toArray(keyValues);
        LiveStatLogger.logEvent("zhibo", "inclass", keyValues);
    }

    public static LivingRecordHelper getInstance() {
        return instance;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores the given value as lessonId and resets lastTime to now. It cancels any pending run
     * before posting a new one 180000 ms later, so repeated calls do not stack pending runs.
     */
    public void setEndTime(long lessonId) {
        this.lessonId = lessonId;
        lastTime = DateUtils.getApproximateServerTimeMillis();
        handler.removeCallbacks(periodicTask);
        handler.postDelayed(periodicTask, 180000);
    }

    public void setCourseStatus(int status) {
        this.courseStatus = status;
    }

    /**
     * Cancels only the pending run; the lesson id, times and flags keep their values.
     */
    public void reset() {
        handler.removeCallbacks(periodicTask);
    }
}
