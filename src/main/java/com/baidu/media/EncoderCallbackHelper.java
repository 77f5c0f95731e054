/*
 * Holds one static method that accepts an encoder callback and does nothing with it.
 */
package com.baidu.media;

import androidx.camera.video.internal.encoder.EncoderCallback;

public final class EncoderCallbackHelper {

    public static void registerCallback(EncoderCallback callback) {
    }
}
