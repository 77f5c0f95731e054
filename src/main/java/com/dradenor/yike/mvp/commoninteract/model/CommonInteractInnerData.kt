/*
 * Mutable holder for page URLs, a courseware pid, answer and option lists and an option type;
 * every field starts null or zero.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.meituan.robust.ChangeQuickRedirect

class CommonInteractInnerData {
    var url: String? = null // H5 url
    var pid = 0 // 课件
    var interactUrl: String? = null // 课件使用中的interactUrl
    var answer : List<String>? = null
    var optList: List<String>? = null
    var optType = 0

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
