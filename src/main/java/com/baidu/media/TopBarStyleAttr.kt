/*
 * Absolute full-width layout starting 44 units below the status bar, centering its content.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

val TopBarStyleAttr: ComposeAttr.() -> Unit = {
    positionAbsolute()
    right(0f)
    left(0f)
    top(pagerData.statusBarHeight + 44)
    bottom(0f)
    justifyContentCenter()
    alignItemsCenter()
}
