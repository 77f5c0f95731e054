/*
 * Builds the title row: a vertically centered absolute div holding the page's manage-button text.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

class TitleRowBuilder(private val page: OfflineDownloadPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AbsoluteCenterAttr)

        view.Text(TitleTextBuilder(page))
    }
}
