/*
 * Holds uid, type, status and liveRoomId behind getters and setters that read or write the field
 * directly with no checks, so each value is 0 until set. toString prints all four fields in
 * declaration order, unless PatchProxy supplies a patched string.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserMuteAudioBean implements Serializable {
    /**
     * uid
     */
    private long uid;

    /**
     * type
     */
    private int type;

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

    public int getType() {
        return this.type;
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

    public void setType(final int type) {
        this.type = type;
    }

    public void setUid(final long uid) {
        this.uid = uid;
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        // For uid 7, type 1, status 0 and liveRoomId 9 the fallback gives UserMuteAudioBean{uid=7,
        // type=1, status=0, liveRoomId=9}.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7905, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "UserMuteAudioBean{uid=" + this.uid + ", type=" + this.type + ", status=" + this.status + ", liveRoomId=" + this.liveRoomId + '}';
        }
    }
}
