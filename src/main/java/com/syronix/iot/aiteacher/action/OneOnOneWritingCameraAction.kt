/*
 * Opens the multi-camera screen and reports the captured image path back to the web page. The
 * intent is set up for the ASK photo source, a 1:1 crop that is not skipped, and a visible
 * gallery. It is only launched when the host is a ZpWebActivity, and that activity's
 * launchForResult delivers the outcome to the lambda.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.CameraIntentBuilder2
import com.baidu.media.ContentType
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.zphybrid.ZpWebActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_oneOnOneWritingCameraAction")
class OneOnOneWritingCameraAction: WebAction() {

    companion object {
        const val TAG = "OneOnOneWritingCameraAction"
        const val REQUEST_CODE = 1000
        const val IMAGE_LIST_KEY = "IMAGE_LIST_KEY"
        const val IS_CHINESE_CORRECT_KEY = "is_chinese_correct_key"

    }

    var returnCallback: HybridWebView.ReturnCallback? = null
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (null == activity) return

        // 拍照
        val intent = CameraIntentBuilder2(
            activity, CameraIntentBuilder2.getMultiCameraActivityClass()
        )
            .setPhotoSource(ContentType.ASK)
            .setCropRatio(1.0f)
            .setShowGallery(true)
            .setNoNeedCrop(false)
            .intent
        if (activity is ZpWebActivity) {
            activity.launchForResult(intent) {requestCode, data ->
                if (requestCode == Activity.RESULT_OK) {
                    // If the extra is absent, the path is null and {"result": null} is still sent.
                    val imagePath = data?.getStringExtra(IMAGE_LIST_KEY)
                    returnCallback?.call(JSONObject().put("result", imagePath))
                }
            }
        }

    }

}
