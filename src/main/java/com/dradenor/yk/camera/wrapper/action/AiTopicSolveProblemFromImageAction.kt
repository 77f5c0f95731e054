/*
 * Handles a web page's request to solve a problem from a photo. onAction reads extra, gradeId and
 * courseId from the JSON params and clears the result memory cache. If camera permission is
 * already held, it opens the camera screen at once; otherwise it first shows a confirmation dialog
 * and asks the permission service for access. Cancelling, a missing service or a denial all reply
 * with status 3. onActivityResult turns the camera screen's result into status 1 (with the result
 * string) or status 2.
 */
package com.dradenor.yk.camera.wrapper.action

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.baidu.media.ActionListener
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionApplyService
import com.dradenor.annotation.FeAction
import com.dradenor.permission.PermissionCheck
import com.dradenor.router.ServiceFactory
import com.dradenor.yk.camera.wrapper.AiQuestionCameraActivity
import com.dradenor.yk.camera.wrapper.cache.AiTopicResultMemoryCache
import com.dradenor.yk.camera.wrapper.event.CameraWrapperLog
import org.json.JSONObject

/**
 * Web 动作 aitopic_solveProblemFromImage
 * 参数: {"extra":"","gradeId":0,"courseId":0}
 *
 * 先检查相机权限，未授权时弹窗，点「确认」后申请权限；授权后打开 AiQuestionCameraActivity，结果经回调返回给页面。
 */
@FeAction(name = "aitopic_solveProblemFromImage")
class AiTopicSolveProblemFromImageAction : WebAction() {

    companion object {
        private const val REQUEST_CODE = 3001
        private const val LOG_TAG = "AiTopicSolveProblemFromImageAction"
        private const val CLICK_DEBOUNCE_MS = 1500L
        /**
         * Kept in the companion object, so the debounce window is shared by every instance of this
         * action.
         */
        private var lastClickTime = 0L
    }

    /**
     * Replaced on each onAction call, even when the activity is null; all later replies go through
     * the callback stored last.
     */
    private var callback: HybridWebView.ReturnCallback? = null

    /** status 1=完成, 2=失败, 3=取消或未授权 */
    private fun feCallback(status: Int, result: String?): JSONObject {
        val json = JSONObject()
        json.put("status", status)
        json.put("result", result)
        return json
    }

    /**
     * Example: a launch at elapsed time 10000 ms and a second call at 11200 ms gives 1200 < 1500,
     * so the second call is dropped and the page gets no reply; a call at 11600 ms goes through.
     */
    private fun permissionGranted(activity: Activity, extra: String, gradeId: Int, courseId: Long) {
        val elapsed = SystemClock.elapsedRealtime()
        if (elapsed - lastClickTime < CLICK_DEBOUNCE_MS) {
            CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 防抖，拦截频繁点击")
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        val intent = Intent(activity, AiQuestionCameraActivity::class.java).apply {
            putExtra("extra_action_extra", extra)
            putExtra("extra_grade_id", gradeId)
            putExtra("extra_course_id", courseId)
        }
        // onActivityResult only handles results that carry this request code.
        activity.startActivityForResult(intent, REQUEST_CODE)
        activity.overridePendingTransition(
            com.dradenor.common.base.R.anim.fade_slide_in,
            com.dradenor.common.base.R.anim.fade_slide_out
        )
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        callback = returnCallback
        if (activity == null) {
            CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> activity为空，返回")
            return
        }
        // Cleared before the permission check, so it is emptied even if the user later cancels.
        AiTopicResultMemoryCache.clear()
        // A missing key or null params falls back to an empty string and zeros.
        val extra = params?.optString("extra") ?: ""
        val gradeId = params?.optInt("gradeId", 0) ?: 0
        val courseId = params?.optLong("courseId", 0L) ?: 0L

        if (PermissionCheck.hasPermissions(
                activity,
                arrayOf(android.Manifest.permission.CAMERA)
            )
        ) {
            permissionGranted(activity, extra, gradeId, courseId)
            return
        }

        DialogUtil().messageDialog(activity)
            .message(activity.getString(com.baidu.homework.yike.camera.R.string.sl_permission_camera_message))
            .leftButton("取消")
            .rightButton("确认")
            .title("相机权限")
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .clickListener(object : DialogUtil.ButtonClickListener {
                override fun OnLeftButtonClick() {
                    callback?.call(feCallback(3, ""))
                }

                override fun OnRightButtonClick() {
                    val permissionService = ServiceFactory.getService(IPermissionApplyService::class.java)
                    // Without the service no permission can be requested, so this is answered like
                    // a denial.
                    if (permissionService == null) {
                        callback?.call(feCallback(3, ""))
                        DialogUtil.showToast("请开启相机权限后重试！")
                        return
                    }
                    permissionService.checkPermission(
                        ActionListener<List<String>> {
                            // A grant joins the same launch path as the already-permitted case,
                            // debounce check included.
                            permissionGranted(activity, extra, gradeId, courseId)
                        },
                        ActionListener<List<String>> {
                            callback?.call(feCallback(3, ""))
                            DialogUtil.showToast("请开启相机权限后重试！")
                        },
                        android.Manifest.permission.CAMERA
                    )
                }
            }).show()
    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        // Results with other request codes are ignored after the base class has seen them.
        if (requestCode != REQUEST_CODE) return

        when (resultCode) {
            Activity.RESULT_OK -> {
                // On success the page gets this string extra, or an empty string if it is missing.
                val zipPath = data?.getStringExtra("extra_result_json") ?: ""
                callback?.call(feCallback(1, zipPath))
            }
            // Result code 401 and every other non-OK code, including a cancel, report status 2.
            401 -> callback?.call(feCallback(2, ""))
            else -> callback?.call(feCallback(2, ""))
        }
    }
}
