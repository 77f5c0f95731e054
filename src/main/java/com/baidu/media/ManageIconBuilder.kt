/*
 * Builds an icon view with back-button attrs, an image and a page-bound click.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image

class ManageIconBuilder(private val page: OfflineDownloadPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BackButtonAttrLambda)

        view.Image(ImageLambda)

        view.event(ClickEventLambda(page))
    }
}
