/*
 * Holds two Boolean request options, both false by default, read by ByteBufferAnimationDecoder and
 * FrameDrawableTranscoder to turn off APNG decoding or animation bounds measuring.
 */
package com.baidu.homework.common.net.img.apng;

import com.baidu.media.CacheOption;

public class AnimationDecoderOption {
    public static final CacheOption<Boolean> DISABLE_ANIMATION_APNG_DECODER = CacheOption.withValue(AnimationDecoderOption.class.getName() + ".DISABLE_ANIMATION_APNG_DECODER", false);
    public static final CacheOption<Boolean> NO_ANIMATION_BOUNDS_MEASURE = CacheOption.withValue(AnimationDecoderOption.class.getName() + ".DISABLE_ANIMATION_BOUNDS_MEASURE", false);

    private AnimationDecoderOption() {
    }
}
