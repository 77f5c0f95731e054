/*
 * Styles the title as a single centered line of 18-point dark text. The text comes from
 * getFromKmpOfflineCourse on the pager data.
 */
package com.baidu.hbx

import com.baidu.media.getFromKmpOfflineCourse
import com.tencent.kuikly.core.views.TextAttr

object TitleTextAttr : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.textAlignCenter()
        attr.alignSelfCenter()
        attr.fontSize(18f)
        attr.lines(1)
        // ARGB: alpha 0xDE is 222 / 255, about 87% opaque black.
        attr.color(0xDE000000L)
        attr.text(attr.pagerData.getFromKmpOfflineCourse())
    }
}
