package com.baidu.media;

import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;

/**
 * The default bodies of IVideoInteract2ComponentService's handlers, which do nothing: a video-mic service that has no
 * work of its own for a signal (or does its own after the default) calls them.
 */
public final class VideoInteractServiceDefaults {
    private VideoInteractServiceDefaults() {
    }

    public static void recoverRaiseHand(IVideoInteract2ComponentService service, MathVideoMicLcsBean bean, String from,
                                        SignalModel signalModel) {
    }

    public static void resetRaiseHand(IVideoInteract2ComponentService service, MathVideoMicConfirmLcsBean bean, String from,
                                      SignalModel signalModel) {
    }

    public static void updateScore(IVideoInteract2ComponentService service, HxStuCommonEncourage bean) {
    }

    public static void updateImcScore(IVideoInteract2ComponentService service, HxStuCommonEncourage bean) {
    }
}
