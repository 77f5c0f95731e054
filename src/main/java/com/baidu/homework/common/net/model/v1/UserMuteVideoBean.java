/*
 * Holds uid, status and liveRoomId behind getters and setters that read or write the field
 * directly, so each value is 0 until set. Unlike the audio bean, it has no type field and no
 * toString override of its own.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UserMuteVideoBean implements Serializable {
    /**
     * uid
     */
    private long uid;

    /**
     * status
     */
    private int status;

    /**
     * liveRoomId
     */
    private long liveRoomId;

    public long getLiveRoomId() {
        return this.liveRoomId;
    }

    public int getStatus() {
        return this.status;
    }

    public long getUid() {
        return this.uid;
    }

    public void setLiveRoomId(final long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setUid(final long uid) {
        this.uid = uid;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
