/*
 * Applies QueueTextAttrInit to the text view, which sets its position, style and text.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

object QueueTextViewInit: Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(QueueTextAttrInit)
    }
}
