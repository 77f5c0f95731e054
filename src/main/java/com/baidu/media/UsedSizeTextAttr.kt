/*
 * Styles a 10-size green text filled from page.fetchAllReadyUseSpaceContent(), which is read each
 * time this block runs.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal class UsedSizeTextAttr(private val page: OfflineLessonListPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(10F)
        attr.text(page.fetchAllReadyUseSpaceContent())
        attr.color(0xFF2ED1A0L)
    }
}
