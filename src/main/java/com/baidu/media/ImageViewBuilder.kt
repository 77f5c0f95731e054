/*
 * Applies the fixed ImageStyleAttr to an image view, with no page state.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.ImageView

internal object ImageViewBuilder : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(ImageStyleAttr)
    }
}
