/*
 * Feeds one item's carousel entries into a marquee view.
 */
package com.dradenor.imp.home.dynamic.component

import com.dradenor.imp.models.WItem

/**
 * 轮播数据
 */
internal interface IMarqueeData {
    fun setMarqueeData(item: WItem, widgetData: Map<String, String>)
}
