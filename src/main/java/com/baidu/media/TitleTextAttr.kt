package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

/**
 * Title text attributes. Used as `TitleTextAttr` (the companion: the offline course page title),
 * or built for the download page's manager button (OfflineDownloadPage), a section's subtitle
 * (SectionModel) or an item's subtitle (ItemModel).
 */
class TitleTextAttr private constructor(
    private val page: OfflineDownloadPage?,
    private val section: SectionModel?,
    private val item: ItemModel?
) : (TextAttr) -> Unit {

    constructor(page: OfflineDownloadPage) : this(page, null, null)

    constructor(section: SectionModel) : this(null, section, null)

    constructor(item: ItemModel) : this(null, null, item)

    override fun invoke(attr: TextAttr) {
        if (page != null) {
            attr.fontSize(14f)
            attr.text(page.readManagerButtonText())
            // Grey marks a disabled button; the colour is re-read from page each apply.
            attr.color(if (page.checkManagerButtonEnable()) Color.BLACK else Color.GRAY)
        } else if (section != null) {
            attr.fontSize(10f)
            // Android gets a 1-unit top margin; every other platform gets 2.
            attr.marginTop(if (attr.pagerData.isAndroid) 1f else 2f)
            attr.text(section.subtitle)
            attr.color(0xFFFF9DA0A3)
        } else if (item != null) {
            // Zero top margin on Android and OhOs, 3 on every other platform.
            attr.marginTop(if (attr.pagerData.isAndroid || attr.pagerData.isOhOs) 0f else 3f)
            attr.fontSize(12f)
            attr.text(item.subtitle)
            attr.color(0xFF626466)
        }
    }

    /** The offline course page title, used as the bare name `TitleTextAttr`. */
    companion object : (TextAttr) -> Unit {
        override fun invoke(attr: TextAttr) {
            attr.fontSize(18f)
            attr.text("\u79bb\u7ebf\u8bfe\u7a0b")
            // Alpha 0xDE is 222 of 255, about 87% opaque black.
            attr.color(0xDE000000)
        }
    }
}
