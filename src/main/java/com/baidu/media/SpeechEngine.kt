/*
 * Declares two constants, ZYB and IFLY, plus a static patch redirect field.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

enum class SpeechEngine {
    ZYB,
    IFLY;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
