/*
 * Stacks the item's 12pt grey subtitle above the section's title in a column indented 8 points;
 * declaration order sets which comes first.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal class InfoColumnView(
    private val item: ItemModel,
    private val section: SectionModel
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(ColumnLeftMarginAttr)
        view.Text(SubtitleTextView(item))
        view.Text(TitleTextView(section))
    }
}
