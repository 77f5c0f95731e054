/*
 * Immutable strings describing one widget element; all default to empty, and equality compares all
 * four.
 */
package com.dradenor.imp.models

data class WidgetInfo(
    /**
     *  组件的名称
     */
    val componentName: String = "",

    /**
     *  业务ID
     */
    val componentId: String = "",

    /**
     *  组件元素的ID
     */
    val elementId: String = "",

    /**
     *  描述信息
     */
    val desc: String = ""
)
