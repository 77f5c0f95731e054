/*
 * Plain holder for the uids elected onto the stage, together with the biz type, group, interact,
 * live room and room ids and the room type. Fields are private and reached only through getters
 * and setters.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class HxOnStageUidsInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int bizType;
    private long groupId;
    private long interactId;
    private long liveRoomId;
    private long roomId;
    private int roomType;

    /**
     * Has no initializer, so it is null rather than empty until set; the numeric fields default to
     * zero.
     */
    private List<Long> electedUidList;

    public int getBizType() {
        return bizType;
    }

    public List<Long> getElectedUidList() {
        return electedUidList;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getInteractId() {
        return interactId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setElectedUidList(List<Long> electedUidList) {
        this.electedUidList = electedUidList;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
