/*
 * Holds fixed color ints parsed once from hex strings, plus an isEnabled flag declared false.
 */
package com.baidu.media

import android.graphics.Color
import com.meituan.robust.ChangeQuickRedirect

object ThemeColors {
    val isEnabled = false
    val shadowColor: Int = Color.parseColor("#4D000000")
    val highlightColor: Int = Color.parseColor("#4D6df2d5")
    
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
