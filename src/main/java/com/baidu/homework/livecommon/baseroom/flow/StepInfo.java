/*
 * StepInfo describes one attempt to enter a live room for a given course and lesson: the switch
 * data, trace id, room id, stage, timing and flags. Three setters write the whole object into
 * StepInfoCache under its course and lesson ids through storeInfo, which also stamps lastTime:
 * setEnterRoomTimestamp, setLiveRoomId and setTraceId. The other setters change only memory, so
 * their values reach the cache only with a later storeInfo or storeInfoOnly call. The constructor
 * always calls setTraceId, so every new instance is stored once at creation, before room id, stage
 * or router are known.
 */
package com.baidu.homework.livecommon.baseroom.flow;

import com.baidu.media.FlowLogger;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class StepInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    private SwitchBean switchBean;
    private boolean isFinish;
    private boolean isOutOfLiveRoom;
    private long liveRoomId;
    private long lastTime;
    private String from;
    private boolean isMixRoom;
    /**
     * The empty default lasts only until the constructor runs setTraceId, which always replaces
     * it.
     */
    private String traceId = "";
    /**
     * Set by setTraceId to the opposite of its argument: a "switch_" trace gives 0 and an "in_"
     * trace gives 1.
     */
    private int isClick = 1;
    private int guestMode;
    private long enterRoomTimestamp;
    private long mSignDuration;
    private long mGroupDuration;
    private String pangtingSign;
    private String appRouter;

    public boolean isMixLocal() {
        return isMixLocal;
    }

    public void setMixLocal(boolean mixLocal) {
        isMixLocal = mixLocal;
    }

    /**
     * Kept only in memory. Neither toString nor any setter here stores or prints it.
     */
    private boolean isMixLocal;
    private int isFirstEnterRoom;

    private int liveStage;

    /**
     * A room entered from outside the live room (isOutOfLiveRoom true) gets an "in_" trace id.
     * Otherwise it gets a "switch_" trace id. The object is then cached with liveRoomId 0 and no
     * appRouter.
     */
    public StepInfo(long courseId, long lessonId, SwitchBean switchBean, boolean isFinish, boolean isOutOfLiveRoom,
                    String from, int guestMode, String pangtingSign) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.switchBean = switchBean;
        this.isFinish = isFinish;
        this.isOutOfLiveRoom = isOutOfLiveRoom;
        this.from = from;
        this.pangtingSign = pangtingSign;
        this.guestMode = guestMode;
        setTraceId(!isOutOfLiveRoom);
    }

    public String getAppRouter() {
        return appRouter;
    }

    public long getCourseId() {
        return courseId;
    }


    public long getEnterRoomTimestamp() {
        return enterRoomTimestamp;
    }

    public String getFrom() {
        return from;
    }

    public long getGroupDuration() {
        return mGroupDuration;
    }

    public int getGuestMode() {
        return guestMode;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getIsFirstEnterRoom() {
        return isFirstEnterRoom;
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

    public int getLiveStage() {
        return liveStage;
    }

    public String getPangtingSign() {
        return pangtingSign;
    }

    public long getSignDuration() {
        return mSignDuration;
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isMixRoom() {
        return isMixRoom;
    }

    public boolean isOutOfLiveRoom() {
        return isOutOfLiveRoom;
    }

    public void setAppRouter(String appRouter) {
        this.appRouter = appRouter;
    }

    public void setEnterRoomTimestamp(long timestamp) {
        if (PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 13122, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }

        // The log text says the enter-room start time is being set, the sign-in and group
        // durations are reset, and the first-entry flag is reset to 0.
        FlowLogger.debug("setEnterRoomTimestamp " + "初始化进教室开始时间，重置签到分组时长，重置第一次进教室为0");
        this.enterRoomTimestamp = timestamp;
        // A new start time makes earlier durations meaningless, so both are zeroed before the
        // store below.
        setSignDuration(0);
        setGroupDuration(0);

        setIsFirstEnterRoom(0);

        // Stores after all resets so the cached copy never holds the new timestamp together with
        // old durations.
        storeInfo();
    }

    public void setGroupDuration(long groupDuration) {
        mGroupDuration = groupDuration;
    }

    public void setIsFirstEnterRoom(int isFirstEnterRoom) {
        this.isFirstEnterRoom = isFirstEnterRoom;
    }

    public void setLiveRoomId(long liveRoomId) {
        if (PatchProxy.proxy(new Object[]{liveRoomId}, this, changeQuickRedirect, false, 13123, new Class[]{long.class}, Void.TYPE).isSupported)
            return;
        this.liveRoomId = liveRoomId;
        // Only the room id is changed here. storeInfo also refreshes lastTime.
        storeInfo();
    }

    public void setLiveStage(int liveStage) {
        this.liveStage = liveStage;
    }

    public void setMixRoom(boolean mixRoom) {
        isMixRoom = mixRoom;
    }

    public void setSignDuration(long signDuration) {
        mSignDuration = signDuration;
    }

    /**
     * For example, true at server time 1000 gives traceId "switch_1000" and isClick 0. False gives
     * "in_1000" and isClick 1.
     */
    public void setTraceId(boolean isClick) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13124, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (isClick) {
            this.traceId = "switch_" + DateUtils.getApproximateServerTimeMillis();
            this.isClick = 0;
        } else {
            this.traceId = "in_" + DateUtils.getApproximateServerTimeMillis();
            this.isClick = 1;
        }
        storeInfo();
    }

    public void storeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13125, new Class[0], Void.TYPE).isSupported)
            return;
        // lastTime uses the device clock, while the trace id and enter-room timestamp use the
        // approximate server time, so the two must not be compared directly.
        lastTime = System.currentTimeMillis();
        storeInfoOnly();
    }

    /**
     * Writes to the cache without touching lastTime. Use it to re-save extra fields without
     * recording a new activity time.
     */
    public void storeInfoOnly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13126, new Class[0], Void.TYPE).isSupported)
            return;
        StepInfoCache.getInstance().storeValue(courseId, lessonId, this);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13127, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // appRouter and isMixLocal are not printed, so logs from this method cannot show them.
        return "StepInfo{" +
                "courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", switchBean=" + switchBean +
                ", isFinish=" + isFinish +
                ", isOutOfLiveRoom=" + isOutOfLiveRoom +
                ", from='" + from + '\'' +
                ", liveRoomId=" + liveRoomId +
                ", lastTime=" + lastTime +
                ", traceId='" + traceId + '\'' +
                ", isMixRoom=" + isMixRoom +
                ", liveStage=" + liveStage +
                ", isClick=" + isClick +
                ", guestMode=" + guestMode +
                ", pangtingSign='" + pangtingSign + '\'' +
                ", enterRoomTimestamp=" + enterRoomTimestamp +
                ", mSignDuration=" + mSignDuration +
                ", mGroupDuration=" + mGroupDuration +
                ", isFirstEnterRoom=" + isFirstEnterRoom +
                '}';
    }
}
