/*
 * Tagged logger shared by the gesture playback code.
 */
package com.dradenor.yike.mvp.mix.service.gesture

import com.baidu.media.TaggedLogger

object GestureLog {
    val L = TaggedLogger("GesturePlayback",true)
}
