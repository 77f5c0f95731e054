package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal class TitleTextAttr(
    private val section: SectionModel
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(10f)
        // Android gets a 1-unit top margin; every other platform gets 2.
        attr.marginTop(if (attr.pagerData.isAndroid) 1f else 2f)
        attr.text(section.subtitle)
        attr.color(0xFFFF9DA0A3)
    }
}
