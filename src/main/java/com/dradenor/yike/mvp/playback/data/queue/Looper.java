/*
 * Looper holds pending playback messages in a MsgQueue and replays them one at a time through the
 * PlayMessageChannel. addMsg only enqueues and never starts processing. finishRecoverInvoke starts
 * the drain. handleQueue removes the oldest message and asks the channel to read it, passing this
 * object as the completion callback. Each callback() therefore pulls the next message, so the
 * chain keeps going until the queue is empty. Every method first calls PatchProxy and returns
 * early when a Robust patch handles the call.
 */
package com.dradenor.yike.mvp.playback.data.queue;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.util.L;

/**
 * -----
 * 收回指令，加入MsgQueue中
 * -----
 */
public class Looper extends FeStatusManger.FeStatusAdapter implements ResultCallback16 {

    private static final String TAG = "playback_queue";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Performs the reads that handleQueue requests, and reports completion back through
     * callback().
     */
    private PlayMessageChannel messageChannel;

    private MsgQueue messageQueue;

    public Looper(PlayMessageChannel channel) {
        this.messageChannel = channel;
        messageQueue = new MsgQueue();
    }

    /**
     * Handles exactly one message per call; the next one is handled only when the read started
     * here reports back, so at most one read from this queue is outstanding at a time. from is
     * used only in the L.e text ("finish" or "next").
     */
    private void handleQueue(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 68202, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageQueue == null || messageQueue.isEmpty()) {
            L.e(TAG, "队列处理：【 ======  恢复完成 ======  】 ");
            return;
        }

        Msg msg = messageQueue.getMsg();
        if (msg == null) return;

        // A flip message goes to readMultiItem and any other to readSingleItem; both receive the
        // same pageId, signalId, ts and false.
        if (msg.isFlip()) {
            L.e(TAG, "队列处理：【 恢复中，翻页指令 】 msg [ " + msg + " ] from [ " + from + " ]");
            messageChannel.readMultiItem(msg.getPageId(), msg.getSignalId(), msg.getTs(), false, this);
        } else {
            L.e(TAG, "队列处理：【 恢复中，普通指令 】 msg [ " + msg + " ] from [ " + from + " ]\n");
            messageChannel.readSingleItem(msg.getPageId(), msg.getSignalId(), msg.getTs(), false, this);
        }
    }

    /**
     * MsgQueue silently drops messages whose signalId or ts is zero or negative.
     */
    public void addMsg(long signalId, String pageId, long ts, boolean isFlip) {
        if (PatchProxy.proxy(new Object[]{new Long(signalId), pageId, new Long(ts), new Byte(isFlip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68203, new Class[]{Long.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (messageQueue != null) {
            messageQueue.addMsg(signalId, pageId, ts, isFlip);
        }
    }

    /**
     * The argument is ignored; any completion, whatever its content, moves on to the next queued
     * message.
     */
    @Override
    public void callback(Object msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68201, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleQueue("next");
    }

    public void cleanMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "队列处理：【 清除队列 】 ");
        if (messageQueue != null) {
            messageQueue.clean();
        }
    }

    @Override
    public void finishRecoverInvoke() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleQueue("finish");
    }

    /**
     * Reports false rather than true when there is no queue object.
     */
    public boolean isEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68205, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (messageQueue != null) {
            return messageQueue.isEmpty();
        }
        return false;
    }
}
