/*
 * Pushes a WItem's display data into a widget view.
 */
package com.dradenor.imp.home.dynamic.component

import com.dradenor.imp.models.WItem

/**
 * home组件，主要是给对应的view设置数据
 *
 */
internal interface IWidgetData {

    fun setData(item: WItem)
}
