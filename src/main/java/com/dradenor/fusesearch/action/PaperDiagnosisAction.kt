/*
 * Handles the paperDiagnosis web call by opening the camera screen through CorrectManager. It
 * passes the saved last diagnosis selection and from = 10.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.media.ActivityUtil
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.export.CorrectManager
import org.json.JSONObject

@FeAction(name = "paperDiagnosis")
class PaperDiagnosisAction : WebAction() {
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        callback: HybridWebView.ReturnCallback?
    ) {
        // A destroyed or finishing activity cannot host a new screen, so the call is dropped and
        // the callback is never invoked.
        if (ActivityUtil.isDestroyed(activity) || activity.isFinishing) {
            return
        }

        // The saved selection is read on every call, so a value stored since the previous call
        // takes effect here.
        CorrectManager.startCameraActivity(activity,
                PreferenceUtils.getInt(CommonPreference.FUSE_DIAGNOSE_LAST_SELECTED), from = 10)
    }
}
