/*
 * Handles a row click. Outside selection mode it posts downLoadingItemClick with the item's
 * resource id and state. In selection mode it flips the item's folder selection instead.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class SelectClickHandler(private val view: LoadingSelectView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        if(!view.isShowLeftButton){
            view.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                "downLoadingItemClick",
                JSONObject().apply {
                    put("resourceId", view.attr.videoInfo.getResourceId())
                    put("state",  view.attr.videoInfo.getState())
                }
            )
        }else{
            view.attr.videoInfo.setFolderSelected(!view.attr.videoInfo.isFolderSelected())
            // Copies the new state into isAllSelect so the icon redraws, then calls the compose
            // handler if one is set.
            view.isAllSelect = view.attr.videoInfo.isFolderSelected()
            view.event.getHandler()?.invoke()
        }
    }
}
