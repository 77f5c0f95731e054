/*
 * Builds the toolbar: sized bar attrs, then three children in order: the manage icon, a plain
 * view, and the title row.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class ToolbarBuilder(private val page: OfflineDownloadPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SizedBarAttrLambda)

        view.View(ManageIconBuilder(page))

        view.View(ViewLambda)

        view.View(TitleRowBuilder(page))
    }
}
