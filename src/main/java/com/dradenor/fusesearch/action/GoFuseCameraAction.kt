/*
 * Handles "GoFuseCameraAction" by starting FuseCameraActivity from the calling activity; params
 * and callback are unused.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.camera.FuseCameraActivity
import org.json.JSONObject

@FeAction(name = "GoFuseCameraAction")
class GoFuseCameraAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?
    ) {
        try {
            val cameraIntent = Intent(activity, FuseCameraActivity::class.java)
            // If a FuseCameraActivity is already in the task, the activities above it are closed
            // and that instance is reused instead of stacking a new one.
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A null activity means nothing is started.
            activity?.startActivity(cameraIntent)
        } catch (e: Exception) {
            // Only a fixed message is logged; the exception itself is dropped.
            Log.e("GoFuseCameraAction", "onAction: error")
        }

    }

}
