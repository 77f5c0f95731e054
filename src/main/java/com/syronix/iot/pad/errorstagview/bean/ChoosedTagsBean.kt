/*
 * Records the chosen tags: one string each for subject, grade, source, errorReason and mastery, a
 * list for customize and free-text remarks, all starting empty.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 已选择的标签
 */
@Keep
data class ChoosedTagsBean (
    var subject: String = "", //所属科目
    var grade: String = "",
    var source: String = "", //来源
    var errorReason: String = "",
    var mastery: String = "",
    var customize: MutableList<String> = mutableListOf(),
    var remarks: String = "" //备注
) {
    /**
     * Static and shared, so copy() and equals() ignore it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
