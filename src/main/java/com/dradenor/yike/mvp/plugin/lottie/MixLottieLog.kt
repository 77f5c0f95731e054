/*
 * Shared tagged logger for the Lottie plugin's diagnostic messages.
 */
package com.dradenor.yike.mvp.plugin.lottie

import com.baidu.media.TaggedLogger

object MixLottieLog {
    val L: TaggedLogger = TaggedLogger("MixLottieLog", true)
}
