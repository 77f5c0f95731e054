/*
 * Tracks one offline lesson visit and saves itself after each change. The constructor fixes the
 * course and lesson ids and creates a trace id. setEnterRoomTimestamp, setLiveRoomId and
 * setTraceId each update one field and then call storeInfo. storeInfo stamps lastTime and hands
 * this object to OfflineStepInfoCache under the course and lesson key, while storeInfoOnly writes
 * without touching lastTime.
 */
package com.dradenor.yike.mvp.offline.util;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.media.FlowLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.offline.repository.cache.OfflineStepInfoCache;

import java.io.Serializable;

public class OfflineStepInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setTraceId replaces this with "in_" plus the approximate server time in milliseconds.
     */
    private String traceId = "";
    private long enterRoomTimestamp;
    private long courseId;
    private long lessonId;
    /**
     * 上次存储时间
     */
    private long lastTime;
    private long liveRoomId;


    /**
     * courseId and lessonId must be set before setTraceId runs, because setTraceId stores the
     * object under a key built from them.
     */
    public OfflineStepInfo(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        setTraceId();
    }

    public long getCourseId() {
        return courseId;
    }

    public long getEnterRoomTimestamp() {
        return enterRoomTimestamp;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * 设置进教室时间戳
     *
     */
    public void setEnterRoomTimestamp(long enterRoomTimestamp) {
        if (PatchProxy.proxy(new Object[]{new Long(enterRoomTimestamp)}, this, changeQuickRedirect, false, 67743, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("setEnterRoomTimestamp 初始化进教室开始时间，重置签到分组时长，重置" +
                "第一次进教室为0");
        this.enterRoomTimestamp = enterRoomTimestamp;
        storeInfo();
    }

    public void setLiveRoomId(long liveRoomId) {
        if (PatchProxy.proxy(new Object[]{new Long(liveRoomId)}, this, changeQuickRedirect, false, 67744, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        this.liveRoomId = liveRoomId;
        storeInfo();
    }

    public void setTraceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A server time of 1000 gives "in_1000". Each call yields a new id and stores the object
        // again.
        traceId = "in_" + DateUtils.getApproximateServerTimeMillis();
        storeInfo();
    }

    public void storeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // lastTime uses the device clock, while traceId uses approximate server time.
        lastTime = System.currentTimeMillis();
        storeInfoOnly();
    }

    public void storeInfoOnly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The key is built from this object's courseId and lessonId, so any other object for the
        // same pair is stored under the same key.
        OfflineStepInfoCache.getInstance().storeValue(courseId, lessonId, this);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67748, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OfflineStepInfo:courseId=" + courseId + ", lessonId="  +lessonId;
    }
}
