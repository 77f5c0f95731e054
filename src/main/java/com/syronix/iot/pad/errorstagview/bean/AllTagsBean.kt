/*
 * Holds the full tag lists: six categories as TagsBean groups and subject, grade and term as
 * mutable Item2TagBean lists, each defaulting to a new instance so no field starts null.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 全部标签列表-返回bean
 */
@Keep
data class AllTagsBean (
    var source: TagsBean = TagsBean(), //来源
    var mastery: TagsBean = TagsBean(),
    var errorReason: TagsBean = TagsBean(),
    var errorNum: TagsBean = TagsBean(),
    var time: TagsBean = TagsBean(),
    var customize: TagsBean = TagsBean(),
    var subject: MutableList<Item2TagBean> = mutableListOf(), //所属科目
    var grade: MutableList<Item2TagBean> = mutableListOf(),
    var term: MutableList<Item2TagBean> = mutableListOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
