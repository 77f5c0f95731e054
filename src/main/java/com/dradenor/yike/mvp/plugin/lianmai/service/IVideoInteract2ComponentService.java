/*
 * Declares the video-mic steps (raise-hand recovery and reset, waiting-pick, pick result, pick-off
 * and confirm accept), each driven by an LCS bean and a SignalModel, plus two score updates.
 */
package com.dradenor.yike.mvp.plugin.lianmai.service;

import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;

public interface IVideoInteract2ComponentService extends IBaseVideoInteractComponentService {

    /**
     * An interface field, so it is implicitly static and final and is shared by every implementer;
     * the mixed-room configure logs through it.
     */
    TaggedLogger L = new TaggedLogger("videoMic", true);

    void updateScore(HxStuCommonEncourage bean);

    void updateImcScore(HxStuCommonEncourage bean);

    void recoverRaiseHand(MathVideoMicLcsBean videoMicLcsBean, String from, SignalModel signalModel);

    void showWaitingPickView(MathVideoMicLcsBean videoMicLcsBean, String from, SignalModel signalModel);

    void showPickingResultView(MathVideoMicLcsBean videoMicLcsBean, SignalModel signalModel);

    void showPickOffView(MathVideoMicLcsBean videoMicLcsBean, SignalModel signalModel);

    void resetRaiseHand(MathVideoMicConfirmLcsBean videoMicLcsBean, String from, SignalModel signalModel);

    void accept(MathVideoMicConfirmLcsBean lcsBean, SignalModel signalModel);
}
