package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * 标题文字 View。
 */
internal val TitleTextView: TextView.() -> Unit = {
    attr(TitleTextAttr)
}
