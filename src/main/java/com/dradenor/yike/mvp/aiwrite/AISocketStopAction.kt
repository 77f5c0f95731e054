/*
 * Closes the page's long connection. It clears the TxPeopleConstant AI write flag, closes the
 * connection named by the stored connectionId, empties that id, and calls the interaction service
 * with audioType 0.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.syronix.airclass.api.LcsNativeAPI
import com.dradenor.annotation.FeAction
import com.dradenor.live_asr.AiWriteRequestIdConstant
import com.dradenor.yike.mvp.people.TxPeopleConstant
import org.json.JSONObject

@FeAction(name = "AISocketStop")
class AISocketStopAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("", "关闭socket链接")
        // Runs without checking params or whether a connection is open.
        TxPeopleConstant.currentAiWriteState = false
        // 关闭socket链接
        val aiWriteRequestID = AiWriteRequestIdConstant
        LcsNativeAPI.closeSimpleLcs(
            aiWriteRequestID.connectionId
        )
        // With the id emptied, the start, stop and interaction request actions all answer netError
        // until a new id is stored.
        aiWriteRequestID.connectionId = ""
        ControllerProvider.getInstance()
            .getManager(IAiWInteractActionService::class.java)?.dealActionService(0)
    }
}
