package com.baidu.media;

import org.webrtc.EglBase;

/**
 * The EGL context the player's video views share: one EglBase, created on first use.
 */
public final class EglBaseProvider {
    private static EglBase eglBase;

    private EglBaseProvider() {
    }

    public static synchronized EglBase getEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }
}
