/*
 * Holds recovered media messages back until the stream player's playback time reaches them. Merged
 * messages, including raw strings converted through SignalUtil, go to the parent's
 * waiting-dispatch handling. takeMediaMessage blocks on the queue and releases a message only when
 * its time is at or before the player's current timestamp. Otherwise it puts the message back at
 * the head of the queue and returns null. The player controller is looked up lazily from the
 * activity when that activity implements IController, is retried on each take while it is missing,
 * and is dropped on release.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import androidx.annotation.CallSuper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalRecoverTrigger;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.ISignalRecoverTrigger;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.concurrent.LinkedBlockingDeque;

public class MixRoomSignalRecoverTrigger extends AbsSignalRecoverTrigger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the activity implementing IController has been found, and reset to null by
     * release.
     */
    private StreamPlayerController streamPlayerController;

    /**
     * Does nothing once a controller is cached; if the activity is not an IController, the field
     * stays null and the lookup is repeated on the next take.
     */
    private void tryGetStreamPlayerController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64969, new Class[0], Void.TYPE).isSupported || this.streamPlayerController != null) {
            return;
        }
        LiveBaseActivity liveBaseActivity = this.activity;
        if (liveBaseActivity instanceof IController) {
            this.streamPlayerController = ((IController) liveBaseActivity).getVideoPresenter();
        }
    }

    @Override
    public void mergeMediaMessage(long msgTime, String msg) {
        if (PatchProxy.proxy(new Object[]{new Long(msgTime), msg}, this, changeQuickRedirect, false, 64970, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mergeMediaMessage(SignalUtil.transfer2MediaMessage(msgTime, msg));
    }

    @Override
    public void mergeMediaMessage(MediaMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 64971, new Class[]{MediaMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        moveMessageToWaitingDispatch(message);
    }

    /**
     * Returns null on a null queue, when no controller is available, or when the head message is
     * still ahead of playback, so callers must treat null as "try again later" rather than as an
     * empty queue.
     */
    public MediaMessage takeMediaMessage(LinkedBlockingDeque<MediaMessage> msgQueue) throws InterruptedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgQueue}, this, changeQuickRedirect, false, 64972, new Class[]{LinkedBlockingDeque.class}, MediaMessage.class);
        if (result.isSupported) {
            return (MediaMessage) result.result;
        } else if (msgQueue == null) {
            return null;
        } else {
            // take blocks the calling thread until a message is available and may throw
            // InterruptedException.
            MediaMessage take = msgQueue.take();
            tryGetStreamPlayerController();
            StreamPlayerController streamPlayerController = this.streamPlayerController;
            // Without a controller the taken message is put back at the head of the queue and null
            // is returned.
            if (streamPlayerController == null) {
                RecoverLog.e("Mix-Trigger", "streamPlayerController is null.");
                msgQueue.addFirst(take);
                return null;
            }
            long currentTimeStamp = streamPlayerController.getCurrentTimeStamp();
            RecoverLog.e("Mix-Trigger", "take message -> msgTime " + take.time + " , playerTime= " + currentTimeStamp);
            // For example, a message at time 5000 with the player at 4000 is pushed back and null
            // is returned; with the player at 5000 the message is returned, because equal times
            // pass.
            if (take.time > currentTimeStamp) {
                // addFirst puts the message back at the head, so the next call tests the same
                // message first and queue order is kept.
                msgQueue.addFirst(take);
                return null;
            }
            return take;
        }
    }

    @Override
    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // Cleared after the parent release, so a later reset looks the controller up again from
        // its new activity.
        this.streamPlayerController = null;
    }

    @Override
    @CallSuper
    public ISignalRecoverTrigger reset(LiveBaseActivity ctx, long roomId, long componentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Long(roomId), new Long(componentId)}, this, changeQuickRedirect, false, 64968, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE}, ISignalRecoverTrigger.class);
        if (result.isSupported) {
            return (ISignalRecoverTrigger) result.result;
        }
        super.reset(ctx, roomId, componentId);
        // Runs after super.reset because the lookup reads the inherited activity field.
        tryGetStreamPlayerController();
        return this;
    }
}
