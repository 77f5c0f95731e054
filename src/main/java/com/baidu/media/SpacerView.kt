package com.baidu.media

import com.tencent.kuikly.core.views.DivView

/**
 * 间距 View。
 */
internal val SpacerView: DivView.() -> Unit = {
    attr(SpacerAttr)
}
