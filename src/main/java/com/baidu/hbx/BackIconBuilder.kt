/*
 * Applies BackIconAttr to an image view, so the icon styling stays in one object.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.views.ImageView

object BackIconBuilder : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(BackIconAttr)
    }
}
