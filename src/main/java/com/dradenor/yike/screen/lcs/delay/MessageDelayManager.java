/*
 * Deprecated singleton kept as a thin facade over signal delay. Reading the delay forwards to
 * SignalDelayManager. Updating it stores the offset in LiveTestPresenter.timeOffset and sends it,
 * flagged true with the reason, through SignalMessageDispatcher. The timer methods do nothing.
 */
package com.dradenor.yike.screen.lcs.delay;

import com.baidu.media.LiveTestPresenter;
import com.baidu.media.SignalDelayManager;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

@Deprecated
public class MessageDelayManager {

    private static MessageDelayManager mInstance = new MessageDelayManager();

    private MessageDelayManager() { }

    public static MessageDelayManager getInstance() {
        return mInstance;
    }

    @Deprecated
    public int getDelayTimeSecond() {
        return SignalDelayManager.getInstance().getDelaySeconds();
    }

    /**
     * 更新
     */
    @Deprecated
    public void updateDelayTimeSecond(int offsetTime,String reasonMsg) {
        // The static offset is set before dispatch, so anything that reads it during sendMessage
        // sees the new value.
        LiveTestPresenter.timeOffset=offsetTime;
        SignalMessageDispatcher.getInstance().sendMessage(offsetTime, true, reasonMsg);
    }

    @Deprecated
    public void startTimer() {
    }

    @Deprecated
    public void stopTimer() {
    }
}
