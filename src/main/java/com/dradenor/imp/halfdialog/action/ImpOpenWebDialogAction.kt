/*
 * Handles the web-page call imp_openWebDialog. It checks the host activity and registers a reply
 * on the impHalfDialogCloseType event-bus channel. It then launches WebHalfDialogActivity for
 * result, with a slide-in animation, built from the JSON params. A successful launch gets its
 * reply later, when a HalfDialogCallbackData arrives on that channel; errors reply at once with
 * code 0.
 */
package com.dradenor.imp.halfdialog.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ActivityUtil
import com.dradenor.annotation.FeAction
import com.dradenor.imp.R
import com.dradenor.imp.halfdialog.HalfDialogCallbackData
import com.dradenor.imp.halfdialog.HalfDialogData
import com.dradenor.imp.halfdialog.HalfDialogVieModel
import com.dradenor.imp.halfdialog.WebHalfDialogActivity
import com.dradenor.parent.liveeventbus.LiveEventBus
import org.json.JSONObject

@FeAction(name = "imp_openWebDialog")
class ImpOpenWebDialogAction : WebAction() {
    private var activity: FragmentActivity? = null
    private var returnCallback: HybridWebView.ReturnCallback? = null

    private val viewModel by lazy {
        this.activity?.let {
            HalfDialogVieModel.get(it)
        }
    }

    override fun onAction(activityR: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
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

        if (params != null) {
            // Registered before the launch, so it is in place before the dialog can post a close
            // event. It is tied to the activity as owner, and each call adds another observer. A
            // null event or null result replies {"result":1}.
            LiveEventBus.get("impHalfDialogCloseType", HalfDialogCallbackData::class.java)?.observeOwnerLast(activity!!) {
                returnCallback?.call("{\"result\":${it?.result?:1}}")
            }
        }

        if (params != null) {
            // Missing keys give an empty url, isShowCloseBtn 0, height 0.5 and isMask 0. So
            // {"url":"u"} opens a dialog at height 0.5 with both flags 0.
            val url = params.optString(INPUT_URL)
            val isShowCloseBtn = params.optInt(INPUT_IS_SHOW_CLOSE_BTN, 0)
            val height = params.optDouble(INPUT_HEIGHT, 0.5)
            val isMask = params.optInt(INPUT_IS_MASK, 0)
            activity!!.startActivityForResult(
                WebHalfDialogActivity.createIntent(
                    activityR,
                    HalfDialogData(
                        url,
                        isShowCloseBtn,
                        height,
                        isMask
                    )
                ), REQUEST_CODE
            )
            activity!!.overridePendingTransition(R.anim.animate_comm_in_from_bottom, R.anim.animate_comm_out_from_bottom)
        } else {
            returnCallback?.call("{\"code\":0, \"error\":\"params must not be null\"}")
            return
        }
    }

    companion object {
        /**
         * Request code handed to startActivityForResult; the dialog's result returns to the
         * activity under 3001.
         */
        const val REQUEST_CODE = 3001
        private const val INPUT_URL = "url"
        private const val INPUT_IS_SHOW_CLOSE_BTN = "isShowCloseBtn"
        private const val INPUT_HEIGHT = "height"
        private const val INPUT_IS_MASK = "isMask"
    }
}
