package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * Text builder applying TitleTextAttr, which shows the item's subtitle field.
 */
internal class TitleTextBuilder(private val item: ItemModel): Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr(TitleTextAttr(item))
    }
}
