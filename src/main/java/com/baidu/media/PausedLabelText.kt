/*
 * Applies PausedLabelAttr to a text view, with no other setup.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

object PausedLabelText : (TextView) -> Unit {
    override fun invoke(selfView: TextView) {
        selfView.attr(PausedLabelAttr)
    }
}
