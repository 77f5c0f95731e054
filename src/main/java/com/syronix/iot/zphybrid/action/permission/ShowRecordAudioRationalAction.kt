/*
 * Handles a web-page request to show the record-audio permission rationale. It binds an
 * AsrController to the hosting activity and then asks it to show the rationale. It acts only when
 * the activity is a BaseCacheHybridActivity. Otherwise the call does nothing, and in neither case
 * is anything sent back through returnCallback.
 */
package com.syronix.iot.zphybrid.action.permission

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.AsrController
import com.syronix.page.activity.BaseCacheHybridActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * description: 显示权限申请时的合理化描述
 */
@FeAction(name = "iot_showRecordAudioRationale")
class ShowRecordAudioRationalAction : WebAction() {

    companion object {
        private val TAG = ShowRecordAudioRationalAction::class.java.simpleName
    }

    override fun onAction(
        activity: Activity?,
        param: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.i(TAG, "onAction: iot_showRecordAudioRationale")
        if (activity != null && activity is BaseCacheHybridActivity) {
            // The controller is bound to the activity before showRationale is called, on every
            // call.
            permissionSuite.bindFragmentActivity(activity as FragmentActivity)
            showRecordAudioRationalAction()
        }
    }

    /**
     * Each action instance owns a single controller, which is rebound on each accepted call.
     */
    private val permissionSuite: AsrController = AsrController()

    private fun showRecordAudioRationalAction() {
        permissionSuite.showRationale()
    }
}
