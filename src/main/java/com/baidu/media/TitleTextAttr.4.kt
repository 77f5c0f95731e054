package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal class TitleTextAttr(private val item: ItemModel): Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        // Zero top margin on Android and OhOs, 3 on every other platform.
        p1.marginTop(if (p1.pagerData.isAndroid || p1.pagerData.isOhOs)
            0f else 3f); p1.fontSize(12f); p1.text(item.subtitle)
        p1.color(0xFF626466)
    }
}
