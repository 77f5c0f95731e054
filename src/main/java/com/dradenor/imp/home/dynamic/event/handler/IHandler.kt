package com.dradenor.imp.home.dynamic.event.handler

import android.app.Activity
import com.dradenor.imp.models.ActionItem

/**
 * 自定义事件处理器(这里可能会有多种)
 */
interface IHandler {
    /**
     * 点击事件
     */
    fun handleAction(activity: Activity, actionItem: ActionItem)
}
