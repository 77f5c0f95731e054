/*
 * Holds one serializable record of room, interaction, type, state and time values, read and
 * written through plain getters and setters. Its toString prints every field for logs, and it is
 * the only method with a Robust hook, so a loaded patch can replace that text while the accessors
 * stay fixed.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class HxStageONOFF implements Serializable {
    /**
     * Static, so Java serialization leaves it out of the saved record; Robust assigns it when a
     * patch is loaded, and toString consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int bizType;
    private long interactId;
    private long roomId;
    /**
     * Starts false, so a freshly constructed object reads as not rec until setRec is called.
     */
    private boolean isRec = false;
    private int state;
    private long t;

    public int getBizType() {
        return this.bizType;
    }

    public long getInteractId() {
        return this.interactId;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public int getState() {
        return this.state;
    }

    public long getT() {
        return this.t;
    }

    public boolean isRec() {
        return this.isRec;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public void setRec(boolean isRec) {
        this.isRec = isRec;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setT(long t) {
        this.t = t;
    }

    @Override
    public String toString() {
        // Robust hot-fix hook: an installed patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7259, new Class[0], String.class);
        // When a patch handles this method, its string is returned as is and the builder below
        // never runs.
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuilder sb = new StringBuilder();
        // Fields print in a fixed order that differs from their declaration order: for roomId 7,
        // interactId 3, bizType 1, t 100, state 2 and isRec false the text is
        // HxStageONOFF{roomId=7, interactId=3, bizType=1, t=100, state=2, isRec=false}.
        sb.append("HxStageONOFF{");
        sb.append("roomId=");
        sb.append(this.roomId);
        sb.append(", interactId=");
        sb.append(this.interactId);
        sb.append(", bizType=");
        sb.append(this.bizType);
        sb.append(", t=");
        sb.append(this.t);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", isRec=");
        sb.append(this.isRec);
        sb.append('}');
        return sb.toString();
    }
}
