/*
 * Eight integer display and layout settings, each zero by default; WebBudelData references this
 * class through its display field.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

class CommonInteractLayoutData : INoProguard{
    var displaytype = 0

    var align = 0

    var width = 0

    var height = 0

    var level = 0

    var liveArea = 0

    var useRate = 0

    var displayLive = 0

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
