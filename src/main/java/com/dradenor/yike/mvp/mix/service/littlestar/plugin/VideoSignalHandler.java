package com.dradenor.yike.mvp.mix.service.littlestar.plugin;

import com.baidu.media.ChatMessageTask;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;

/**
 * Every signal carries the ChatMessageTask of the message being handled.
 */
public interface VideoSignalHandler {

    boolean isRelease();

    int getStuStageState();

    void stuStageOff(long tempStarLevelNum, ChatMessageTask task);

    void sendToPPt(String watermark, ChatMessageTask task);

    void showEncourage(HxStuCommonEncourage encourage, ChatMessageTask task);

    void stuStageOn(long l, long remoteStarlevelNum, ChatMessageTask task);

    void openOrCloseStage(HxStageONOFF hxStageONOFF, ChatMessageTask task);

    void onNoBody(ChatMessageTask task);

}
