/*
 * Shows or hides a loading view for pages hosted in a ZpWebActivity or a ZpWebFragment, with one
 * onAction entry point for each host and an empty action override. Both entry points read the same
 * three parameters: show, loadingType and loadingBGColor. When show equals 1, they apply the
 * loading type and background and pass true to setNavigationBarHidden. Any other value, including
 * 2 or a missing key, only passes false. Hosts of any other type are ignored.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import androidx.fragment.app.Fragment
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.ForbidBackActivity
import com.syronix.action.base.BaseHybridPageAction
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.iot.zphybrid.ZpWebFragment
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_showHideLoading")
class IotShowHideLoadingAction : BaseHybridPageAction() {

    companion object {
        const val LOADING_STATUS = "show"
        const val LOADING_BG_COLOR = "loadingBGColor"
        const val LOADING_TYPE = "loadingType"
        const val LOADING_STATUS_SHOW = 1
        const val LOADING_STATUS_HIDE = 2
    }

    override fun action(
        activity: ForbidBackActivity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

    }

    override fun onAction(
        context: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val loadingBGColor = params?.optString(LOADING_BG_COLOR)
        // optInt gives 0 for a missing show key, so it counts as not showing; null params give
        // null, which also fails the comparison with 1.
        val loadingStatus = params?.optInt(LOADING_STATUS)
        val loadingType = params?.optInt(LOADING_TYPE)
        DebugLog.d("CLP-IotShowHideLoadingAction", "iot_showHideLoading-params:$params")
        when (context) {
            is ZpWebActivity -> {
                val tempGone = (loadingStatus == LOADING_STATUS_SHOW)
                if (tempGone) {
                    // A null loadingType comes only from null params, which cannot reach this
                    // branch, so the 0 fallback just satisfies the nullable type.
                    context.applyLoadingType(loadingType ?: 0)
                    context.setBackgroundColor2(loadingBGColor)
                }
                context.setNavigationBarHidden(tempGone)
            }
            else -> {
            }
        }
    }

    override fun onAction(
        fragment: Fragment?,
        context: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // The base class handles the same arguments first, before this method touches the
        // fragment.
        super.onAction(fragment, context, params, returnCallback)
        val loadingBGColor = params?.optString(LOADING_BG_COLOR)
        val loadingStatus = params?.optInt(LOADING_STATUS)
        val loadingType = params?.optInt(LOADING_TYPE)
        DebugLog.d("CLP-IotShowHideLoadingAction", "fragment iot_showHideLoading-params:$params")
        val tempGone = (loadingStatus == LOADING_STATUS_SHOW)
        when (fragment) {
            is ZpWebFragment -> {
                if (tempGone) {
                    fragment.applyLoadingType(loadingType ?: 0)
                    // The fragment path uses setLoadingBackground, where the activity path uses
                    // setBackgroundColor2.
                    fragment.setLoadingBackground(loadingBGColor)
                }
                fragment.setNavigationBarHidden(tempGone)
            }

            else -> {
            }
        }
    }
}
