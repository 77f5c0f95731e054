/*
 * Every field has a default, so an empty instance can be built.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep

@Keep
data class ModifyTagsDialogBean (
    var title: String = "",
    var baseInfo: AllTagsBean = AllTagsBean(),
    var tid: String = "",

    var questionBank: Int = -1,
    var choosedInfo: ChoosedTagsBean? = null,
    var gradeDes: String = "",

    var showMoreTags: Boolean = true,//控制更多标签
    val skin: String? = null,
)
