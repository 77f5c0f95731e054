/*
 * Uses the item variant of SubtitleTextAttr: the item's text, 12pt grey.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal class SubtitleTextView(
    private val item: ItemModel
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(SubtitleTextAttr(item))
    }
}
