/*
 * Maps a numeric action type to a newly created dialog action handler. Each call returns a fresh
 * instance, so callers can set per-click state on it.
 */
package com.dradenor.imp.home.dynamic.event.handler

import com.dradenor.imp.home.dynamic.event.handler.dialogaction.CustomLinkActionHandler
import com.dradenor.imp.home.dynamic.event.handler.dialogaction.DuXueZhiGouActionHandler
import com.dradenor.imp.home.dynamic.event.handler.dialogaction.IDialogActionHandler
import com.dradenor.imp.home.dynamic.event.handler.dialogaction.MoFangActionHandler
import com.dradenor.imp.home.dynamic.event.handler.dialogaction.WeChatActionHandler

/**
 * 事件处理器工厂
 */
object ActionHandlerFactory {
    /**
     * 根据传入的跳转类型来创建相关的 跳转事件处理器，未知类型返回 null
     */
    fun createDialogActionHandler(actionType: Int?): IDialogActionHandler? {
        // Only types 1 to 4 are known. For example, 2 yields CustomLinkActionHandler, while null
        // or 5 fall to the else branch.
        return when (actionType) {
            1 -> {
                MoFangActionHandler()
            }
            2 -> {
                CustomLinkActionHandler()
            }
            3 -> {
                DuXueZhiGouActionHandler()
            }
            4 -> {
                WeChatActionHandler()
            }
            else -> {
                // A null result makes HClickEvent skip the click.
                null
            }
        }
    }
}
