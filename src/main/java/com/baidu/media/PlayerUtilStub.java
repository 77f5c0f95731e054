/*
 * Static callback with an empty body, so calls have no effect.
 */
package com.baidu.media;

public final class PlayerUtilStub {
    // 空实现
    public static void onStateChanged(com.google.android.exoplayer2.jzkjipz.ddddd playbackState, boolean playWhenReady) {
    }
}
