/*
 * Shares one tagged logger, tagged "EntryAnim", for the entry-animation code.
 */
package com.dradenor.yike.mvp.plugin.entryanim.nlog

import com.baidu.media.TaggedLogger

object EntryAnimLog {
    @JvmField
    val L = TaggedLogger("EntryAnim",true)

}
