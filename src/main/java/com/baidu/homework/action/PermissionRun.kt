/*
 * Launches the OCR camera after the permission dialog. It checks pss through
 * IPermissionApplyService. When granted, it closes backPageNum activities, picks the landscape or
 * portrait camera activity from OCRService.isPad, and starts it for result with the OCRAction's
 * REQUEST_CODE, so the scan comes back to OCRAction.onActivityResult. When denied, it shows a
 * dialog whose right button opens system settings. If getService returns null, nothing happens at
 * all.
 */
package com.baidu.homework.action

import android.app.Activity
import android.util.Log
import com.baidu.media.ActionListener
import com.baidu.media.ActivityStack2
import com.baidu.homework.activity.OCRCameraActivity
import com.baidu.homework.activity.OCRCameraLandActivity
import com.baidu.homework.api.OCRService
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.permission.api.IPermissionApplyService
import com.syronix.spi.provider.ServiceProvider
import com.dradenor.router.ServiceFactory
import org.json.JSONObject

class PermissionRun(private val pss: Array<String>, private val params: JSONObject?, private val ocrAction: OCRAction, private val activity: Activity?) {
    // First listener runs when the permissions are granted, the second when they are denied
    fun run() {
        val permissionService = ServiceFactory.getService<IPermissionApplyService>(IPermissionApplyService::class.java)
        permissionService?.checkPermission(ActionListener {
            try {
                // backPageNum arrives as a string, e.g. "2" passes 2 to finishActivities; a
                // missing key or non-numeric text throws and is swallowed, so nothing is finished.
                val backPageNum = params?.getString("backPageNum")?.toInt()
                ActivityStack2.finishActivities(backPageNum ?: 0)
            } catch (e: Exception) {
            }

            val ocrService = ServiceProvider.get<OCRService>(OCRService::class.java)
            val isPad = ocrService.isPad()
            Log.d(ocrAction.TAG, "isPad:$isPad")

            val intent = if (isPad) OCRCameraLandActivity.createIntent(activity, ocrAction.allowAutoCrop)
            else OCRCameraActivity.createIntent(activity, ocrAction.allowAutoCrop)

            // With a null activity no camera starts, yet the statistics event below is still
            // logged.
            activity?.let {
                it.startActivityForResult(intent, ocrAction.REQUEST_CODE)
            }
            StatisticsBase.onNlogStatEvent("OPEN_BOOK_OCR_CAMERA")
        }, ActionListener {
            // The left button does nothing, and the page's callback is never called on this denial
            // path.
            DialogUtil().showOrientDialog(activity, "温馨提示", "取消",
                    "去设置",
                    object : DialogUtil.ButtonClickListener {
                        override fun OnRightButtonClick() {
                            val permissionApplyService = ServiceFactory.getService<IPermissionApplyService>(IPermissionApplyService::class.java)
                            // The empty result handler means returning from settings does not
                            // retry the scan.
                            permissionApplyService?.startSystemSettingPageForResult { }
                        }

                        override fun OnLeftButtonClick() {

                        }
                    }, "相机权限未开启\r\n请去系统设置打开权限，再重启示例应用",
                    false, false, null)
        }, *pss)
    }
}
