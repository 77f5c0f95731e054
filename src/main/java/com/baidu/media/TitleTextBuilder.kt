package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * Title text builder: for the download page's manager button (attrs plus click event), or for an
 * item, applying TitleTextAttr which shows the item's subtitle field.
 */
class TitleTextBuilder private constructor(
    private val page: OfflineDownloadPage?,
    private val item: ItemModel?
) : (TextView) -> Unit {

    constructor(page: OfflineDownloadPage) : this(page, null)

    constructor(item: ItemModel) : this(null, item)

    override fun invoke(view: TextView) {
        if (page != null) {
            // Attributes and click event both read the same page's manager-button state.
            view.attr(TitleTextAttr(page))
            view.event(TextClickEventBuilder(page))
        } else if (item != null) {
            view.attr(TitleTextAttr(item))
        }
    }
}
