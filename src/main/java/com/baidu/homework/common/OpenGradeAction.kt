/*
 * Handles the page's "openGrade" call by copying the optional gradeId, gradeName and currentCity
 * keys into a GradeParams and handing it to GradeSelectDialogHelper.showGradeSelect. It then
 * replies with a status object. A missing params object and any thrown exception both turn into an
 * error reply, and a failure while sending that error reply is only printed.
 */
package com.baidu.homework.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.media.GradeParams
import com.baidu.media.GradeSelectDialogHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "openGrade")
class OpenGradeAction : WebAction() {
    override fun onAction(activity: Activity, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback),
                this, changeQuickRedirect, false, 5553,
                arrayOf<Class<*>?>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java),
                Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        try {
            val gradeParams = GradeParams()
            // Absent keys leave GradeParams at its own defaults; for {"gradeId": 3} only gradeId
            // is set, to 3. A gradeId that cannot be read as an int makes getInt throw, which
            // lands in the catch below.
            if (params != null) {
                if (params.has("gradeId")) {
                    gradeParams.gradeId = params.getInt("gradeId")
                }
                if (params.has("gradeName")) {
                    gradeParams.gradeName = params.getString("gradeName")
                }
                if (params.has("currentCity")) {
                    gradeParams.currentCity = params.getString("currentCity")
                }
                // showGradeSelect receives null for any activity that is not a FragmentActivity.
                val fragment = if (activity is FragmentActivity) activity else null
                GradeSelectDialogHelper.showGradeSelect(fragment, gradeParams)
                val data = JSONObject()
                // The success status only means showGradeSelect returned without throwing; if this
                // returnCallback.call throws, the catch sends a second reply with the error
                // status.
                data.put("status", "success")
                returnCallback.call(data)
            } else {
                val data = JSONObject()
                data.put("status", "error")
                data.put("message", "LiveContainerFragment not found")
                returnCallback.call(data)
            }
        } catch (e: Exception) {
            try {
                val data = JSONObject()
                data.put("status", "error")
                // When e.message is null, JSONObject.put removes the "message" key instead of
                // storing a value, so the error reply then carries only the status.
                data.put("message", e.message)
                returnCallback.call(data)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
