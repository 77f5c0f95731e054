package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal object TitleTextView : (TextView.() -> Unit) {
    override fun invoke(view: TextView) {
        // Text, size and color all come from TitleTextAttr; nothing is set here.
        view.attr(TitleTextAttr)
    }
}
