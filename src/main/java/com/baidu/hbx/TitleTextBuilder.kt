/*
 * Applies TitleTextAttr to a text view, used for the overlay title.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.views.TextView

object TitleTextBuilder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr)
    }
}
