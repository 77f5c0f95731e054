/*
 * Web pages call this bridge action to open the camera correction screen and get back the uploaded
 * image pid. onAction checks the parameters and the camera permission; if the permission is
 * missing, it asks through a dialog and a permission service first. It then starts
 * CorrectCameraActivity for a result, and onActivityResult turns the result into a status JSON.
 * The callback field carries the page callback from onAction to the later dialog and result
 * handlers. The file-level lastClickTime throttles launches across all instances.
 */
package com.dradenor.yk.camera.wrapper.action

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.baidu.homework.permission.api.IPermissionApplyService
import com.dradenor.annotation.FeAction
import com.dradenor.permission.PermissionCheck
import com.dradenor.router.ServiceFactory
import com.dradenor.yk.camera.wrapper.CorrectCameraActivity
import com.dradenor.yk.utils.ArcLog
import org.json.JSONObject

/**
 * 封装camera
 */
@FeAction(name = "teachingMaterialsCorrectUpload")
class CameraWrapperEntreAction : WebAction() {

    /**
     * Only results with this request code are handled in onActivityResult; results with any other
     * code are ignored.
     */
    private val REQUEST_CODE = 3000
    /**
     * This result code reports status 2, the same status as any other non-OK result for this
     * request, but it is logged as a normal exit.
     */
    private val RESULT_CODE_BACK = 400

    /**
     * Set by every onAction, so a later call replaces the callback that any pending dialog or
     * activity result will use.
     */
    var callback: ReturnCallback? = null

    /**
     * On failures the second field carries the error text instead of a pid, e.g. feCallback(101,
     * "interactId is empty") gives {"status":101,"userImgPid":"interactId is empty"}.
     */
    private fun feCallback(status: Int, userImgPid: String?): JSONObject {
        val json = JSONObject()
        json.put("status", status)
        json.put("userImgPid", userImgPid)
        return json
    }

    /**
     * 跳转到校正界面
     */
    private fun permissionGranted(
        activity: Activity,
        interactId: String,
        originImgUrl: String,
        verify: Int,
        extra: String,
        lessonId: String,
        courseId: String,
        pagination: String,
    ) {
        // Example: a launch 1000 ms after the previous one is dropped, while one at 1600 ms goes
        // through; a dropped launch sends no callback to the page.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            //避抖，拦截频繁点击
            ArcLog.i("--YkCorrectCameraTag---", "防抖，拦截频繁点击")
            return
        }
        // The timestamp is updated only when a launch actually proceeds.
        lastClickTime = SystemClock.elapsedRealtime()

        val intent = Intent(activity, CorrectCameraActivity::class.java)

        intent.putExtra("interactId", interactId)
        intent.putExtra("originImgUrl", originImgUrl)
        intent.putExtra("verify", verify)
        intent.putExtra("extra", extra)
        intent.putExtra("lessonId", lessonId)
        intent.putExtra("courseId", courseId)
        intent.putExtra("pagination", pagination)
        // The outcome arrives in onActivityResult under REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE)
        activity.overridePendingTransition(R.anim.camera_wrapper_process_slide_right_in, R.anim.camera_wrapper_process_slide_left_out)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: ReturnCallback?,
    ) {
        ArcLog.i("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload onAction:params=$params")
        // The callback is stored before any validation, so even the null-activity return below
        // replaces the previous callback.
        callback = returnCallback
        if (returnCallback == null) {
            ArcLog.e("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 参数错误 returnCallback is null")
        }
        // A null activity returns without calling back the page.
        if (activity == null) {
            return
        }
        if (params == null) {
            ArcLog.e("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 参数错误 params is null")
            if (returnCallback != null) {
                returnCallback.call(feCallback(101, "params is empty"))
            }
            return
        }
        // optString yields an empty string for a missing key, so the empty check also covers an
        // absent interactId.
        val interactId = params.optString("interactId")
        if (interactId.isNullOrEmpty()) {
            ArcLog.e(
                "--YkCorrectCameraTag---",
                "teachingMaterialsCorrectUpload 参数错误 interactId is empty"
            )
            if (returnCallback != null) {
                returnCallback.call(feCallback(101, "interactId is empty"))
            }
            return
        }
        val originImgUrl = params.optString("originImgUrl")
        if (originImgUrl.isNullOrEmpty()) {
            ArcLog.e(
                "--YkCorrectCameraTag---",
                "teachingMaterialsCorrectUpload 参数错误 originImgUrl is empty"
            )
            if (returnCallback != null) {
                returnCallback.call(feCallback(101, "originImgUrl is empty"))
            }
            return
        }
        // verify falls back to 3 when the key is missing or not numeric; the remaining fields fall
        // back to empty strings.
        val verify = params.optInt("verify", 3)
        val extra = params.optString("extra")
        val lessonId = params.optString("lessonId", "")
        val courseId = params.optString("courseId", "")
        val pagination = params.optString("pagination", "")
        // With permission already granted the screen opens at once; otherwise a dialog that cannot
        // be dismissed forces a choice.
        if (PermissionCheck.hasPermissions(activity, arrayOf(Manifest.permission.CAMERA))) {
            permissionGranted(activity, interactId, originImgUrl, verify, extra, lessonId, courseId, pagination)
        } else {
            DialogUtil().messageDialog(activity)
                .message(activity.getString(R.string.camera_wrapper_process_permission_tips))
                .leftButton("取消").rightButton("确认")
                .title("相机权限")
                .cancelable(false).canceledOnTouchOutside(false)
                .clickListener(object : DialogUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                        // Declining the dialog reports status 3 with an empty pid.
                        if (callback != null) {
                            callback!!.call(feCallback(3, ""))
                        }
                        ArcLog.i("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 取消申请权限")
                    }

                    override fun OnRightButtonClick() {
                        //申请相机权限,成功后进入拍照校正界面
                        val service = ServiceFactory.getService(IPermissionApplyService::class.java)
                        // If no permission service is registered, nothing further happens and the
                        // page gets no callback.
                        if (service != null) {
                            // The grant branch reuses the normal launch, so the 1500 ms throttle
                            // still applies; the deny branch reports status 3 and shows a toast.
                            service.checkPermission({ _ ->
                                permissionGranted(
                                    activity,
                                    interactId,
                                    originImgUrl,
                                    verify,
                                    extra,
                                    lessonId,
                                    courseId,
                                    pagination
                                )
                            },
                                {
                                    if (callback != null) {
                                        callback!!.call(feCallback(3, ""))
                                    }
                                    DialogUtil.showToast("请开启相机权限后重试！")
                                },
                                Manifest.permission.CAMERA)
                        }
                    }
                })
                .show()
        }

    }

    override fun onActivityResult(
        webActivity: Activity?,
        webView: HybridWebView?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        // Success reports status 1; a missing userImgPid extra is sent as an empty string.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            val imgPid: String? = data?.getStringExtra("userImgPid")
            if (callback != null) {
                callback!!.call(feCallback(1, imgPid ?: ""))
            }
            ArcLog.i("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 回调成功 imgPid:$imgPid")
        } else if (resultCode == RESULT_CODE_BACK && requestCode == REQUEST_CODE) {
            if (callback != null) {
                callback!!.call(feCallback(2, ""))
            }
            ArcLog.i("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 用户退出")
        } else if (requestCode == REQUEST_CODE) {
            if (callback != null) {
                callback!!.call(feCallback(2, ""))
            }
            ArcLog.e("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 异常退出")
        }
    }
}

/**
 * Top-level, so this value is shared by every instance of the action for the life of the process.
 */
private var lastClickTime = 0L
