package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

/**
 * 标题文字行（占满剩余宽度，内容居中）。
 */
internal val TitleRowView: (DivView.() -> Unit) = {
    attr(CenteredFlexAttr)
    Text(TitleTextView)
}
