package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * 标题栏块 attr。
 */
internal val HeaderAttr: DivAttr.() -> Unit = {
    size(pagerData.pageViewWidth, 48f)
    if (pagerData.isOhOs) {
        // On OhOs the top margin is 70% of the status bar height, e.g. 40 → 28.
        marginTop(pagerData.statusBarHeight * 0.7f)
    } else {
        marginTop(pagerData.statusBarHeight)
    }
    justifyContentCenter()
    alignItemsCenter()
    backgroundColor(Color.WHITE)
}
