/*
 * Contract for acting on video signals: stage on and off, stage open or close, encouragement,
 * courseware watermark and empty messages. Each callback receives the SignalModel being handled.
 * Two queries report released state and the student's stage state.
 */
package com.dradenor.yike.mvp.mix.service.littlestar.plugin;

import com.baidu.media.SignalModel;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;

/**
 * Every signal carries the SignalModel of the message being handled.
 */
public interface VideoSignalHandler {

    boolean isRelease();

    int getStuStageState();

    void stuStageOff(long tempStarLevelNum, SignalModel task);

    void sendToPPt(String watermark, SignalModel task);

    void showEncourage(HxStuCommonEncourage encourage, SignalModel task);

    void stuStageOn(long l, long remoteStarlevelNum, SignalModel task);

    void openOrCloseStage(HxStageONOFF hxStageONOFF, SignalModel task);

    void onNoBody(SignalModel task);

}
