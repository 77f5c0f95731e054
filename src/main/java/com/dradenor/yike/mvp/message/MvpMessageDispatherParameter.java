/*
 * Mutable holder for the room ids and connection configs that init copies into the connection
 * description. Unset ids stay 0, the room type defaults to RoomType.DEFAULT, and both configs
 * start as fresh default objects.
 */
package com.dradenor.yike.mvp.message;

import com.baidu.homework.imsdk.common.net.model.rust.HdConfig;
import com.baidu.homework.imsdk.common.net.model.rust.LbpConfig;
import com.baidu.homework.imsdk.common.net.model.rust.RoomType;

import java.util.HashMap;
import java.util.Map;

public class MvpMessageDispatherParameter {

    private long mCourseId;
    private long mClassId;
    private long mLessonId;
    private long mRoomId;
    private long mGroupId;
    private long liveRoomId;
    private RoomType mRoomType = RoomType.DEFAULT;
    private LbpConfig lbpConfig = new LbpConfig();
    private HdConfig hdConfig = new HdConfig();

    /**
     * Copied into the connection through addExtras during init, so entries added after init do not
     * reach that connection.
     */
    public Map<String, Object> extras = new HashMap<>(1);

    /**
     * Returns this so calls can be chained. A repeated key replaces the earlier value.
     */
    public MvpMessageDispatherParameter appendExtra(
            String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public long getClassId() {
        return mClassId;
    }

    public long getCourseId() {
        return mCourseId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public HdConfig getHdConfig() {
        return hdConfig;
    }

    public LbpConfig getLbpConfig() {
        return lbpConfig;
    }

    public long getLessonId() {
        return mLessonId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public RoomType getRoomType() {
        return mRoomType;
    }

    public void setClassId(long classId) {
        this.mClassId = classId;
    }

    public void setCourseId(long courseId) {
        this.mCourseId = courseId;
    }

    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public void setHdConfig(HdConfig hdConfig) {
        this.hdConfig = hdConfig;
    }

    public void setLbpConfig(LbpConfig lbpConfig) {
        this.lbpConfig = lbpConfig;
    }

    public void setLessonId(long lessonId) {
        this.mLessonId = lessonId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    public void setRoomType(RoomType roomType) {
        this.mRoomType = roomType;
    }

}
