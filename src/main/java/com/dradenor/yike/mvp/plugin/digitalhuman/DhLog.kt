/*
 * Holds two shared tagged loggers for digital-human interaction, one for UI events and one for
 * logic, exposed to Java as static fields.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman

import com.baidu.media.TaggedLogger

internal object DhLog {
    @JvmField
    val L_UI: TaggedLogger = TaggedLogger("[数字人互动]<ui>gvh_android_airclass", true)
    @JvmField
    val L_LOGIC: TaggedLogger = TaggedLogger("[数字人互动]<logic>gvh_android_airclass", true)
}
