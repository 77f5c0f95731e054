package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

/**
 * Attributes of [BottomSelectView], the bottom delete/select-all bar: the bar keeps its select count and
 * select-all state itself (from notifications), so it takes only the common compose attributes.
 */
class BottomSelectAttr : ComposeAttr()
