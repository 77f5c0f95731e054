package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal class SubtitleTextAttr(private val section: SectionModel): Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        // Per-platform top offset: Android 1, isOhOs 1.5, every other platform 2.
        p1.marginTop(if (p1.pagerData.isAndroid)
            1f else if (p1.pagerData.isOhOs) 1.5f else 2f)
        p1.fontSize(10f); p1.text(section.title)
        p1.color(0xFFFF9DA0A3)
    }
}
