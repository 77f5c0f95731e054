package com.baidu.media;

import com.airbnb.lottie.LottieComposition;

/**
 * A parsed animation composition: its bounds, frame range, layers and warnings, as the keyframe
 * and shape parsers read and fill it.
 */
public class AnimationComposition extends LottieComposition {
}
