/*
 * Recover trigger for the AI room that queues every recovered message for the base class thread to
 * dispatch, whether it arrives as a MediaMessage or as a packageId with raw content.
 */
package com.dradenor.course_ai.signal.message.dispatch;

import androidx.annotation.CallSuper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.ISignalRecoverTrigger;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class AiRoomSignalRecoverTrigger extends AbsSignalRecoverTrigger {
    @CallSuper
    @Override
    public ISignalRecoverTrigger reset(LiveBaseActivity activity, long courseId, long lessonId) {
        super.reset(activity, courseId, lessonId);
        return this;
    }

    /**
     * 消息恢复
     *
     * @param message
     */
    @Override
    public void mergeMediaMessage(MediaMessage message) {
        // No filtering or merging happens here: each message is enqueued as it arrives, duplicates
        // included.
        moveMessageToWaitingDispatch(message);
    }

    /**
     * 消息恢复
     *
     * @param packageId
     * @param content
     */
    @Override
    public void mergeMediaMessage(long packageId, String content) {
        // Converts the raw content first, then takes the same path as the MediaMessage overload.
        mergeMediaMessage(SignalUtil.transfer2MediaMessage(packageId, content));
    }

    @CallSuper
    @Override
    public void release() {
        super.release();
    }
}
