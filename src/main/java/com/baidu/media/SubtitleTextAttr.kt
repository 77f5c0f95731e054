package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal class SubtitleTextAttr(
    private val item: ItemModel
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // No top margin on Android; 3 units on every other platform.
        attr.marginTop(if (attr.pagerData.isAndroid) 0f else 3f)
        attr.fontSize(12f)
        attr.text(item.text)
        attr.color(0xFF626466)
    }
}
