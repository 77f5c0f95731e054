package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

/**
 * 占满剩余空间且内容居中的属性。
 */
internal val CenteredFlexAttr: DivAttr.() -> Unit = {
    flex(1f)
    justifyContentCenter()
    alignItemsCenter()
}
