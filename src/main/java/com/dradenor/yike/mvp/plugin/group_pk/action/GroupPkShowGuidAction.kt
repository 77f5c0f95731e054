/*
 * Handles the web page's groupPkShowGuid call by looking up the group PK component service,
 * telling it a PK question has arrived, and replying to the page with a success flag. If no
 * service is registered, the dispatch is skipped but the reply still reports success. Any
 * exception produces a reply with success false and the exception message.
 */
package com.dradenor.yike.mvp.plugin.group_pk.action

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.group_pk.IGroupPkComponentService
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "groupPkShowGuid")
class GroupPkShowGuidAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        GroupPkLog.i("groupPkShowGuid action invoked, params=$params")

        try {
            val service = ControllerProvider.getInstance()
                .getManager(IGroupPkComponentService::class.java)

            GroupPkLog.i("groupPkShowGuid action dispatch, hasService=${service != null}")
            // When the service is null, this does nothing, and the page still gets success true.
            service?.onPkQuestion()

            val result = JSONObject().apply {
                put("success", true)
            }

            returnCallback.call(result)
            GroupPkLog.i("groupPkShowGuid action success")
        } catch (e: Exception) {
            GroupPkLog.e("groupPkShowGuid action failed", e)
            val errorResult = JSONObject().apply {
                put("success", false)
                // If e.message is null, org.json's put removes the key, so the page receives only
                // success false.
                put("error", e.message)
            }
            returnCallback.call(errorResult)
        }
    }
}
