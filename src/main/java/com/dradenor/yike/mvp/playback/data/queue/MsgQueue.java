/*
 * A bounded first-in, first-out list of Msg. New messages are appended at the end and getMsg
 * removes from the front. Once more than MAX_MSG are held, the oldest is evicted on insert, so a
 * long backlog keeps only the newest entries. clean and release both empty the list, and the queue
 * stays usable afterwards.
 */
package com.dradenor.yike.mvp.playback.data.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.L;

import java.util.ArrayList;
import java.util.List;

public class MsgQueue {

    private static final String TAG = "playback_queue";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Upper bound on stored messages; the 101st add evicts index 0, leaving 100.
     */
    private static final int MAX_MSG = 100;
    private List<Msg> list;

    public MsgQueue() {
        list = new ArrayList<Msg>();
    }

    public void addMsg(Msg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68207, new Class[]{Msg.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null messages are ignored, and a null list is recreated so adding always succeeds.
        if (msg == null) return;
        if (list == null) {
            list = new ArrayList<Msg>();
        }
        list.add(msg);
        // Only one element is evicted per add, which keeps the size at MAX_MSG because each add
        // grows it by one.
        if (list.size() > MAX_MSG) {
            Msg remove = list.remove(0);
            L.e(TAG, "remove message [ " + remove + " ]");
        }
    }

    public void addMsg(long signalId, String pageId, long ts, boolean isFlip) {
        if (PatchProxy.proxy(new Object[]{new Long(signalId), pageId, new Long(ts), new Byte(isFlip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68208, new Class[]{Long.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only signalId and ts are checked; pageId may be null or empty and is still queued.
        if (signalId > 0 && ts > 0) {
            addMsg(new Msg(signalId, pageId, ts, isFlip));
        }
    }

    public void clean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Returns null when the list is empty or null; remove(0) shifts the remaining elements down.
     */
    public Msg getMsg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68209, new Class[0], Msg.class);
        if (proxy.isSupported) {
            return (Msg) proxy.result;
        }
        if (list != null && !list.isEmpty()) {
            return list.remove(0);
        }
        return null;
    }

    public boolean isEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68210, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return list == null || list.isEmpty();
    }

    /**
     * Behaves the same as clean.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            list.clear();
        }
    }
}
