/*
 * Immutable wrapper around a single text string, with data-class equality, hashing, toString and
 * copy.
 */
package com.baidu.homework.activity.web.actions.audio2.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class SpeechToTextResult(val text: String) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
