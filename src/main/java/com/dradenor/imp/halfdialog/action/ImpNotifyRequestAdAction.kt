/*
 * Handles the web-page call imp_requestAd. It checks the host activity, reads ad-request fields
 * from the JSON params and publishes them as a HalfDialogRequestConfigData on that activity's
 * HalfDialogVieModel. Each failed check replies through the callback with code 0 and an error
 * text, then stops. A successful call sends no reply from this method. The activity must be stored
 * before the lazy view model is first read, because that lazy reads it.
 */
package com.dradenor.imp.halfdialog.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ActivityUtil
import com.dradenor.annotation.FeAction
import com.dradenor.imp.halfdialog.HalfDialogRequestConfigData
import com.dradenor.imp.halfdialog.HalfDialogVieModel
import org.json.JSONObject

@FeAction(name = "imp_requestAd")
class ImpNotifyRequestAdAction : WebAction() {
    private var activity: FragmentActivity? = null
    private var returnCallback: HybridWebView.ReturnCallback? = null

    /**
     * Evaluated once per action instance, on first access. If activity were still null at that
     * point, null would be cached for good. A later call with another activity still gets the
     * first activity's view model.
     */
    private val viewModel by lazy {
        this.activity?.let {
            HalfDialogVieModel.get(it)
        }
    }

    override fun onAction(
        activityR: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (ActivityUtil.isActivityDestroyed(activityR)) {
            returnCallback?.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            return
        }
        if (activityR !is FragmentActivity) {
            returnCallback?.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}")
            return
        }
        activity = activityR
        this.returnCallback = returnCallback
        if (params == null) {
            returnCallback?.call("{\"code\":0, \"error\":\"params must not be null\"}")
            return
        }
        if (viewModel == null) {
            returnCallback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }

        // Missing or non-numeric keys fall back to defaults: request and psid become 0, strings
        // become empty text, and gradeid becomes -1. For example, params {"request":1} give
        // gradeId -1 and an empty activityId.
        val request = params.optInt(INPUT_REQUEST)
        val psId = params.optInt(INPUT_PS_ID, 0)
        val activityId = params.optString(INPUT_ACTIVITY_ID)
        val cubeSessionId = params.optString(INPUT_CUBE_SESSION_ID)
        val cubePvid = params.optString(INPUT_CUBE_PVID)
        val cubeBusinessType = params.optInt(INPUT_CUBE_BUSINESS_TYPE,0)
        val preSid = params.optInt(INPUT_PRE_PSID , 0)
        val gradeId = params.optInt(INPUT_GRADE_ID , -1)
        viewModel!!.halfDialogRequestConfigData.value =
            HalfDialogRequestConfigData(request, psId, activityId, cubeSessionId,cubeBusinessType,cubePvid,preSid, gradeId )
    }

    private companion object {

        @Deprecated("")
        private const val INPUT_REQUEST = "request"

        @Deprecated("")
        private const val INPUT_ACTIVITY_ID = "activityId"

        @Deprecated("")
        private const val INPUT_CUBE_SESSION_ID = "cubeSessionId"

        @Deprecated("")
        private const val INPUT_CUBE_PVID = "cubePvid"

        @Deprecated("")
        private const val INPUT_CUBE_BUSINESS_TYPE = "cubeBusinessType"

        @Deprecated("")
        private const val INPUT_PRE_PSID = "prepsid"

        @Deprecated("")
        private const val INPUT_GRADE_ID = "gradeid"

        @Deprecated("")
        private const val INPUT_PS_ID = "psid"
    }
}
