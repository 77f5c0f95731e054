/*
 * Binds a click listener that first offers the click to the statistic hook and, unless the hook
 * returns true, passes the action item to a handler picked by action type, with the Activity
 * looked up from the context. Both mutable fields are read when the click happens, not when the
 * listener is bound.
 */
package com.dradenor.imp.home.dynamic.event

import android.app.Activity
import android.content.Context
import android.view.View
import com.baidu.media.ActivityUtils
import com.dradenor.imp.home.dynamic.DynamicStatistic
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.home.dynamic.event.handler.ActionHandlerFactory
import com.dradenor.imp.models.ActionItem

/**
 * "点击效果处理器"
 */
class HClickEvent(private val context: Context, private val actionItem: ActionItem) : HEvent {
    //弹窗回调
    var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null

    //统计处理
    var dynamicStatistic: DynamicStatistic? = null

    fun bindViewClickListener(view: View?) {
        // A null view binds nothing. When dynamicStatistic is null, the check gives null, which is
        // not true, so the click is still dispatched.
        view?.setOnClickListener {
            //消息统计处理，统计未处理点击时才继续分发
            if (dynamicStatistic?.performClick(
                    DynamicStatistic.ClickData(
                        actionItem.uid,
                        actionItem.actionType,
                        actionItem.adurl,
                        arrayOf("__CLKEVTID__", actionItem.uid.toString())
                    )
                ) != true
            ) {
                //获取当前 Activity
                ActivityUtils.getActivity(context)?.let { activity: Activity ->
                    //触发相关的点击事件
                    ActionHandlerFactory.createDialogActionHandler(actionItem.actionType)
                        ?.apply {
                            // The factory builds a new handler on every click, so the dialog
                            // listener must be copied onto it before handleAction runs.
                            this.dialogDynamicViewEventListener = this@HClickEvent.dialogDynamicViewEventListener
                            handleAction(activity, actionItem)
                        }
                }
            }
        }
    }
}
