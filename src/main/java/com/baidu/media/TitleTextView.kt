package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * Title text view. The bare name `TitleTextView` (companion) applies the page title attr;
 * TitleTextView(section) displays section.subtitle in small text beneath the item text.
 */
internal class TitleTextView(
    private val section: SectionModel
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr(section))
    }

    companion object : (TextView) -> Unit {
        override fun invoke(view: TextView) {
            // Text, size and color all come from TitleTextAttr; nothing is set here.
            view.attr(TitleTextAttr)
        }
    }
}
