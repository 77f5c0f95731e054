/*
 * Page-loading parameters: an interaction id, a courseware pid, non-null URL strings that start
 * empty, a UI int and an optional CommonInteractLayoutData.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

class WebBudelData : INoProguard {
    var interactid = 0
    var pid = 0             //课件
    var url: String = ""           // H5 url
        set(value) {
            field = value
        }
    var interactUrl: String = "" // 课件使用中的interactUrl
        set(value) {
            field = value
        }
    var interactui: Int = 0
    /**
     * Stays null unless assigned, so consumers must allow for a missing layout.
     */
    var display: CommonInteractLayoutData?= null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
