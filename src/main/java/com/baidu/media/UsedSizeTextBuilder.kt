/*
 * Applies a UsedSizeTextAttr, bound to the stored page, to a text view.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal class UsedSizeTextBuilder(private val page: OfflineLessonListPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(UsedSizeTextAttr(page))
    }
}
