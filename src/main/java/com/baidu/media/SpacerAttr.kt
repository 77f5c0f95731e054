/*
 * Gives a spacer a fixed 16f height and a background color.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal val SpacerAttr: DivAttr.() -> Unit = {
    height(16f)
    backgroundColor(0xFFEDEFF0)
}
