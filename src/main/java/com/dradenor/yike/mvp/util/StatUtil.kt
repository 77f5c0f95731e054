/*
 * Encodes room flags as a stat code: mixed room 4, otherwise playback 1, else 0.
 */
package com.dradenor.yike.mvp.util

import com.meituan.robust.ChangeQuickRedirect

object StatUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getWhetherPlayBackValue(isPlayback: Boolean, isMixRoom: Boolean): Int =
        if (isMixRoom) 4 else if (isPlayback) 1 else 0

}
