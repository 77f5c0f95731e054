package com.baidu.media

import com.tencent.kuikly.core.views.TextView

class TitleTextBuilder(private val page: OfflineDownloadPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // Attributes and click event both read the same page's manager-button state.
        view.attr(TitleTextAttr(page))
        view.event(TextClickEventBuilder(page))
    }
}
