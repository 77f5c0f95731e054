/*
 * Handles a link action by telling the dialog listener about the click, then routing the item's
 * adurl through ImpRouter.
 */
package com.dradenor.imp.home.dynamic.event.handler.dialogaction

import android.app.Activity
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.models.ActionItem
import com.dradenor.imp.router.ImpRouter

/**
 * 自定义连接处理器
 */
class CustomLinkActionHandler : IDialogActionHandler {
    /**
     * 弹窗相关回调处理
     */
    override var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null

    /**
     * 处理连接
     */
    override fun handleAction(activity: Activity, actionItem: ActionItem) {

        //通知弹窗点击
        dialogDynamicViewEventListener?.onDialogViewClick()

        //跳转连接
        actionItem.adurl?.let {
            // Routing runs only when adurl is non-null. The listener is notified even when there
            // is no link.
            ImpRouter.processZybIntent(activity, it)
        }
    }
}
