/*
 * Mutable value holding one queued playback message: signal id, page id, timestamp and a flip
 * flag. Looper reads the flip flag to choose which channel read to issue, and the other three
 * values are passed to that read.
 */
package com.dradenor.yike.mvp.playback.data.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * data model
 */
public class Msg {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long signalId;
    private String pageId;
    private boolean isFlip;
    private long ts;

    /**
     * The constructor order is signalId, pageId, ts, isFlip, which is not the field declaration
     * order.
     */
    public Msg(long signalId, String pageId, long ts, boolean isFlip) {
        this.signalId = signalId;
        this.pageId = pageId;
        this.isFlip = isFlip;
        this.ts = ts;
    }

    public String getPageId() {
        return pageId;
    }

    public long getSignalId() {
        return signalId;
    }

    public long getTs() {
        return ts;
    }

    public boolean isFlip() {
        return isFlip;
    }

    public void setFlip(boolean flip) {
        isFlip = flip;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSignalId(long signalId) {
        this.signalId = signalId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68206, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, signalId 5, pageId "p1", isFlip true and ts 1000 give Message{signalId=5,
        // pageId='p1', isFlip=true, ts=1000}.
        return "Message{" +
                "signalId=" + signalId +
                ", pageId='" + pageId + '\'' +
                ", isFlip=" + isFlip +
                ", ts=" + ts +
                '}';
    }
}
