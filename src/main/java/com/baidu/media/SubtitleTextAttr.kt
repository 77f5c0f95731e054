package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

/**
 * Subtitle text attr, either for a list item (ItemModel: its text, 12pt grey) or for a section
 * header (SectionModel: its title, 10pt light grey).
 */
internal class SubtitleTextAttr private constructor(
    private val item: ItemModel?,
    private val section: SectionModel?
) : (TextAttr) -> Unit {

    constructor(item: ItemModel) : this(item, null)

    constructor(section: SectionModel) : this(null, section)

    override fun invoke(attr: TextAttr) {
        if (item != null) {
            // No top margin on Android; 3 units on every other platform.
            attr.marginTop(if (attr.pagerData.isAndroid) 0f else 3f)
            attr.fontSize(12f)
            attr.text(item.text)
            attr.color(0xFF626466)
        } else if (section != null) {
            // Per-platform top offset: Android 1, isOhOs 1.5, every other platform 2.
            attr.marginTop(if (attr.pagerData.isAndroid) 1f else if (attr.pagerData.isOhOs) 1.5f else 2f)
            attr.fontSize(10f)
            attr.text(section.title)
            attr.color(0xFFFF9DA0A3)
        }
    }
}
