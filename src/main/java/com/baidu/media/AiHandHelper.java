package com.baidu.media;

import com.dradenor.yike.mvp.aidetect.AiRequester;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

/**
 * What an AI-detect requester does when hand recognition starts and stops: while it runs, the control bar's fast-mode
 * button can't be used (the mixed room's requester does the same), so the two calls are paired.
 */
public final class AiHandHelper {
    private AiHandHelper() {
    }

    public static void startAiHand(AiRequester requester) {
        IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (service != null) {
            service.setFastModeBtnClickable(false, "手势识别不可以使用极速模式: enable = false ");
        }
    }

    public static void stopAiHand(AiRequester requester) {
        IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (service != null) {
            service.setFastModeBtnClickable(true, "手势识别不可以使用极速模式: enable = true ");
        }
    }
}
