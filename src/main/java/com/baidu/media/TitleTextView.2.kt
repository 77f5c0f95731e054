package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal class TitleTextView(
    private val section: SectionModel
) : (TextView) -> Unit {

    /**
     * Displays section.subtitle in small text beneath the item text.
     */
    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr(section))
    }
}
