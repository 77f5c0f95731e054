/*
 * Holds four nullable image strings defaulting to empty, so it can be built with no arguments.
 */
package com.dradenor.imp.models

import com.meituan.robust.ChangeQuickRedirect

data class ImgPartInfo(
    val imgPre1: String? = "",
    val imgPre2: String? = "",
    val imgEnd1: String? = "",
    val imgEnd2: String? = "",
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
