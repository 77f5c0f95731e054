package com.baidu.media;

import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;

/**
 * The default bodies of VideoSignalHandler for a handler that keeps them: it is never released early (it lives as
 * long as its room), and a "nobody on stage" signal has nothing to update.
 */
public final class SignalHandlerDefaults {
    private SignalHandlerDefaults() {
    }

    public static boolean isRelease(VideoSignalHandler handler) {
        return false;
    }

    public static void onNoBody(VideoSignalHandler handler, SignalModel task) {
    }
}
