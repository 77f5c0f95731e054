/*
 * Handles the web-page call iot_showVirtualManNativeDialogAction by showing a native confirm
 * dialog and sending the user's choice back through returnCallback. The dialog's message and
 * button labels come from the JSON params. If the activity is gone or any of the three text keys
 * is missing, an error result is returned at once. A DialogFragment already registered under the
 * dialog tag makes the call return silently. On confirm the callback gets {"action":1}, and on
 * cancel it gets {"action":0}.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ConfirmDialogUtil
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 展示虚拟人Native弹窗
 */
@FeAction(name = "iot_showVirtualManNativeDialogAction")
class ShowVirtualManNativeDialogAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_showVirtualManNativeDialogAction"
        private const val KEY_DESC = "desc"
        private const val KEY_NEGATIVE_DESC = "negativeDesc"
        private const val KEY_POSITIVE_DESC = "positiveDesc"
        private const val KEY_ACTION = "action"
        private const val DIALOG_FRAGMENT_TAG = "virtualManNativeDialog"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, "ShowVirtualManNativeDialog ${params?.toString()}")
        // A finishing or destroyed activity cannot host a dialog, so the web side gets errNo
        // 100001 instead.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // Only the presence of the keys is checked here; their values are read inside the try
            // below.
            if (params != null && params.has(KEY_DESC)
                && params.has(KEY_NEGATIVE_DESC) && params.has(KEY_POSITIVE_DESC)
            ) {
                try {
                    val desc = params.getString(KEY_DESC)
                    val negativeDesc = params.getString(KEY_NEGATIVE_DESC)
                    val positiveDesc = params.getString(KEY_POSITIVE_DESC)

                    // If this cast or any other step in the block throws, the exception is only
                    // logged and returnCallback is never called.
                    val fm = (activity as FragmentActivity).supportFragmentManager
                    // If a DialogFragment is already attached under this tag, the call returns
                    // without showing another dialog and without answering the web side.
                    val fragment = fm.findFragmentByTag(DIALOG_FRAGMENT_TAG)
                    if (fragment is DialogFragment) {
                        Logger3.log(TAG, "dismiss ShowVirtualManNativeDialogAction")
                        return
                    }
                    // The texts are passed as message, positive label, then negative label, so
                    // positiveDesc comes before negativeDesc here.
                    ConfirmDialogUtil.showConfirmDialog(
                        activity,
                        object : ConfirmDialogUtil.OnDialogClickListener {
                            override fun onComfirm() {
                                returnCallback?.call(
                                    JSONObject().apply {
                                        put(KEY_ACTION, 1)
                                    })
                            }

                            override fun onCanCle() {
                                returnCallback?.call(
                                    JSONObject().apply {
                                        put(KEY_ACTION, 0)
                                    })
                            }
                        },
                        desc, positiveDesc, negativeDesc
                    )
                } catch (e: Exception) {
                    Logger3.log(TAG, e.toString())
                }
            } else {
                returnCallback?.call(buildResult(errNo = 100002, errMsg = "参数非法"))
            }
        } else {
            returnCallback?.call(buildResult(errNo = 100001, errMsg = "activity已销毁"))
        }
    }
}
