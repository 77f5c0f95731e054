/*
 * Immutable description of one recording: its local id, an integer duration and a Long size, with
 * value-based equality and copy from the data class.
 */
package com.baidu.homework.activity.web.actions.audio2.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class RecordInfo(val localId: String, val duration: Int, val size: Long) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
