package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

/**
 * 关闭按钮属性。
 */
internal val CloseButtonAttr: DivAttr.() -> Unit = {
    size(48f, 48f)
    absolutePosition(left = 0f)
}
