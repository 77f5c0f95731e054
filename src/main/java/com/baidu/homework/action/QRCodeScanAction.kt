/*
 * Handles a web page's request to scan a QR code: it makes sure the camera permission is granted,
 * starts the scan activity and reports the outcome to the page as a JSON object with a code and a
 * data object. onAction takes one of three paths: scan at once when the permission is held, show a
 * settings dialog when an earlier denial looks permanent, or show an explanation dialog that leads
 * to the system permission request. Denial state is kept across calls in a private
 * SharedPreferences file, written after each denial and cleared whenever the permission is found
 * granted. The scan result comes back later through onActivityResult, matched by requestCode.
 */
package com.baidu.homework.action

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.baidu.media.ActivityStateUtil
import com.baidu.media.PairUtils
import com.baidu.media.Pair2
import com.baidu.media.ServiceLocator2
import com.baidu.homework.R
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.syronix.airclass.services.`in`.IQrCodeService
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import org.json.JSONObject

@FeAction(name = "QRCodeScan")
class QRCodeScanAction : WebAction() {
    /**
     * Replaced on each onAction call, so the dialogs, the permission result and onActivityResult
     * all reply through the callback stored most recently.
     */
    var returnCallback: HybridWebView.ReturnCallback? = null
    /**
     * Passed to startActivityForResult and compared in onActivityResult to pick out the scan
     * result.
     */
    val requestCode = 10199
    /**
     * Set after the first successful scan result and never reset in this class, so later
     * successful results of the same instance are not sent to the page.
     */
    private var hasCallBack = false


    companion object {
        private const val TAG = "QRCodeScanAction"
        private const val PREF_CAMERA_PERMISSION = "qr_code_scan_camera_permission"
        private const val KEY_REQUESTED = "camera_permission_requested"
        private const val KEY_PERMANENT_DENIED = "camera_permanent_denied"
    }

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback?) {
        if (ActivityStateUtil.isInvalid(activity)) {
            return
        }
        val sampleType = params.optString("sampleType")
        this.returnCallback = returnCallback
        // The permission is held, so old denial marks are cleared and a later revocation starts
        // again from the explanation dialog.
        if (hasCameraPermission()) {
            clearCameraPermissionMark(activity)
            jump2CameraActivity(activity, sampleType)
            return
        }

        if (shouldGuideToSettings(activity)) {
            showCameraPermissionSettingDialog(activity)
            return
        }

        showCameraPermissionExplainDialog(activity, sampleType)
    }

    private fun showCameraPermissionExplainDialog(activity: Activity, sampleType: String) {
        DialogUtil().messageDialog(activity)
            .title("提示")
            .message(activity.getString(R.string.photo_camera_perssion_rationale))
            .leftButton("取消")
            .rightButton("允许")
            .clickListener(object : DialogUtil.ButtonClickListener {
                override fun OnLeftButtonClick() {
                    returnCallback?.call(feCallback(403, PairUtils.of("msg", "授权提示弹窗用户取消授权")))
                }

                override fun OnRightButtonClick() {
                    requestSystemCameraPermission(activity, sampleType)
                }
            })
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .show()
    }

    private fun requestSystemCameraPermission(activity: Activity, sampleType: String) {
        val permissionApplyService = ServiceFactory.getService(IPermissionApplyService::class.java)
        // Without the service no system request can be made, so the user is sent to the settings
        // dialog instead.
        if (permissionApplyService == null) {
            Log.e(TAG, "permission apply service unavailable")
            showCameraPermissionSettingDialog(activity)
            return
        }

        // Both values are read before KEY_REQUESTED is written, so the denial handler can compare
        // the state before the system dialog with the state after it.
        val prefs = cameraPermissionPrefs(activity)
        val requestedBefore = prefs.getBoolean(KEY_REQUESTED, false)
        val rationaleBefore = shouldShowCameraRationale(activity)
        prefs.edit().putBoolean(KEY_REQUESTED, true).apply()

        // The first lambda runs when the permission is granted and the second when it is denied or
        // cancelled.
        permissionApplyService.checkPermission(
            {
                clearCameraPermissionMark(activity)
                jump2CameraActivity(activity, sampleType)
            },
            {
                // 用户拒绝/取消后只记录状态并结束流程，不弹“去设置”。
                // 等用户下一次真正点击扫码时，再按系统返回的 rationale 状态判断是否进入设置引导。
                markCameraPermissionDenied(activity, requestedBefore, rationaleBefore)
                Log.i(TAG, "camera permission denied or canceled, stop without settings dialog")
                returnCallback?.call(feCallback(403, PairUtils.of("msg", "授权弹窗用户拒绝或取消")))
            },
            Manifest.permission.CAMERA
        )
    }

    private fun hasCameraPermission(): Boolean {
        val permissionCheckService = ServiceFactory.getService(IPermissionCheckService::class.java)
        // A missing check service counts as no permission.
        return permissionCheckService?.hasPermissions(Manifest.permission.CAMERA) ?: false
    }

    /**
     * Example: requested=true and no rationale gives true, so the settings dialog is shown; on
     * first use requested=false gives false, so the explanation dialog is shown.
     */
    private fun shouldGuideToSettings(activity: Activity): Boolean {
        val prefs = cameraPermissionPrefs(activity)
        if (prefs.getBoolean(KEY_PERMANENT_DENIED, false)) {
            return true
        }

        val requestedBefore = prefs.getBoolean(KEY_REQUESTED, false)
        return requestedBefore && !shouldShowCameraRationale(activity)
    }

    private fun markCameraPermissionDenied(
        activity: Activity,
        requestedBefore: Boolean,
        rationaleWasAvailable: Boolean
    ) {
        val rationaleAfter = shouldShowCameraRationale(activity)
        val prefs = cameraPermissionPrefs(activity)
        val editor = prefs.edit()
        editor.putBoolean(KEY_REQUESTED, true)
        // Example: rationaleBefore=true and rationaleAfter=false gives permanent; a first request
        // with requestedBefore=false, rationaleBefore=false and rationaleAfter=true is not
        // permanent, so the mark is removed.
        val permanent = !rationaleAfter && (requestedBefore || rationaleWasAvailable)
        if (permanent) {
            editor.putBoolean(KEY_PERMANENT_DENIED, true)
        } else {
            editor.remove(KEY_PERMANENT_DENIED)
        }
        editor.apply()
        Log.i(
            TAG,
            "mark denied, rationaleBefore=$rationaleWasAvailable, rationaleAfter=$rationaleAfter, permanent=$permanent"
        )
    }

    private fun clearCameraPermissionMark(activity: Activity) {
        // Removes every key in this preference file, both the requested mark and the
        // permanent-denial mark.
        cameraPermissionPrefs(activity).edit().clear().apply()
    }

    private fun cameraPermissionPrefs(activity: Activity): SharedPreferences {
        return activity.getSharedPreferences(PREF_CAMERA_PERMISSION, Activity.MODE_PRIVATE)
    }

    @Suppress("DEPRECATION")
    private fun shouldShowCameraRationale(activity: Activity): Boolean {
        // An invalid activity reports no rationale, which shouldGuideToSettings treats as a
        // permanent refusal whenever a request was made before.
        return if (ActivityStateUtil.isInvalid(activity)) {
            false
        } else {
            activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
        }
    }

    private fun showCameraPermissionSettingDialog(activity: Activity) {
        if (ActivityStateUtil.isInvalid(activity)) {
            // With no usable activity the dialog is skipped and the page gets the same 403 reply
            // as a cancel.
            returnCallback?.call(feCallback(403, PairUtils.of("msg", "授权提示弹窗用户取消去设置授权")))
            return
        }
        DialogUtil().showOrientDialog(activity, "温馨提示",
            "取消", "去设置", object : DialogUtil.ButtonClickListener {
                override fun OnLeftButtonClick() {
                    returnCallback?.call(feCallback(403, PairUtils.of("msg", "授权提示弹窗用户取消去设置授权")))
                }

                override fun OnRightButtonClick() {
                    // The result lambda is empty, so on this path the page gets no reply.
                    ServiceFactory.getService(IPermissionApplyService::class.java)
                        ?.startSystemSettingPageForResult {  }
                }

            }, activity.getString(R.string.photo_camera_perssion_seeting), false, false, null
        )
    }

    private fun jump2CameraActivity(activity: Activity?, sampleType: String) {
        val intent = ServiceLocator2.getInstance().getService(IQrCodeService::class.java).getScanIntent(activity)
        // The page's sampleType value is passed under the extra key "simpleType".
        intent.putExtra("simpleType", sampleType)
        // With a null activity no scan is started, and the page gets no reply.
        activity?.startActivityForResult(intent, requestCode)
    }

    // Builds {"code": code, "data": {key: value, ...}} for the web page.
    private fun feCallback(code: Int, vararg data: Pair2<String, out Any?>): JSONObject {
        val result = JSONObject()
        result.put("code", code)
        val dataObject = JSONObject()
        for (pair in data) {
            dataObject.put(pair.first, pair.second)
        }
        result.put("data", dataObject)
        return result
    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        // Only an OK result with this requestCode is reported as success (code 0, content from the
        // "res" extra); any other result code, whatever its request code, sends -999.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == this.requestCode){
                val resultUrl = data?.getStringExtra("res")
                if(!hasCallBack){
                    Log.i(TAG, "resultUrl = $resultUrl")
                    hasCallBack = true
                    returnCallback?.call(
                        feCallback(
                            0,
                            PairUtils.of("content", resultUrl),
                            PairUtils.of("msg", "success")
                        )
                    )
                }

            }
        }else{
            //取消了
            returnCallback?.call(
                feCallback(
                    -999,
                    PairUtils.of("msg", "取消扫码，返回了")
                )
            )
        }
    }

}
