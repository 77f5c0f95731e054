/*
 * Record-room recovery trigger that turns each incoming message, raw string or parsed, into a
 * MediaMessage and queues it in the base class for later dispatch.
 */
package com.dradenor.yike.mvp.record.signals;

import androidx.annotation.CallSuper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalRecoverTrigger;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.ISignalRecoverTrigger;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class RecordRoomSignalRecoverTrigger extends AbsSignalRecoverTrigger {

    @Override
    public void mergeMediaMessage(long uCastTime, String mediaMsg) {
        // The string form is converted together with its cast time, then takes the same queueing
        // path as parsed messages.
        mergeMediaMessage(SignalUtil.transfer2MediaMessage(uCastTime, mediaMsg));
    }

    @Override
    @CallSuper
    public ISignalRecoverTrigger reset(LiveBaseActivity activity, long roomId, long planId) {
        super.reset(activity, roomId, planId);
        return this;
    }

    @Override
    @CallSuper
    public void release() {
        super.release();
    }

    @Override
    public void mergeMediaMessage(MediaMessage currentMessage) {
        moveMessageToWaitingDispatch(currentMessage);
    }
}
