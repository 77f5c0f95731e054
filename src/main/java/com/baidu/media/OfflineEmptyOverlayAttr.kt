package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

// Fills the page below the status bar and the 44-point title bar
val OfflineEmptyOverlayAttr: (ComposeAttr) -> Unit = { attr ->
    attr.positionAbsolute()
    attr.right(0f)
    attr.left(0f)
    attr.top(attr.pagerData.statusBarHeight + 44f)
    attr.bottom(0f)
    attr.justifyContentCenter()
    attr.alignItemsCenter()
}
