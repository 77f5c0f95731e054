/*
 * Styles a 10-size green text whose content comes from the page's available-space value.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal class FreeSizeTextAttr(private val page: OfflineLessonListPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(10F)
        // The value is read each time this block runs, not cached here.
        attr.text(page.fetchAvailableSpace())
        attr.color(0xFF2ED1A0L)
    }
}
