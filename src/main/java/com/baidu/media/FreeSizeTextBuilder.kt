/*
 * Applies a FreeSizeTextAttr, built with the stored page, to a text view.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal class FreeSizeTextBuilder(private val page: OfflineLessonListPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(FreeSizeTextAttr(page))
    }
}
