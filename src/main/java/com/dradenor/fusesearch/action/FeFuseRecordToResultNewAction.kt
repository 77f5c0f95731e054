/*
 * Handles "feFuseRecordToResultNew" by reading a JSON string from the params, parsing it into
 * PigaiSubmitCorrectsearch and opening FuseRecordResultActivity with it. A missing activity or
 * params, an empty string or a null parse result ends the call silently, and the callback is never
 * used.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.FuseRecordResultActivity
import com.dradenor.gson.GsonUtils
import org.json.JSONObject

@FeAction(name = "feFuseRecordToResultNew")
class FeFuseRecordToResultNewAction : WebAction() {

    companion object {
        /**
         * The page passes the result as a JSON string under this key, not as a nested object, so
         * it is read with optString.
         */
        const val INPUT_PARAM_RECORD_RESULT_JSON = "recordResultJson"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (activity == null || params == null) {
            return
        }
        // optString yields an empty string when the key is absent, which the isEmpty check filters
        // out.
        val resultJsonStr: String = params.optString(INPUT_PARAM_RECORD_RESULT_JSON)
        if (!TextUtils.isEmpty(resultJsonStr)) {
            // This also swallows failures from createIntent or startActivity, not only from
            // parsing.
            try {
                val resultNode: PigaiSubmitCorrectsearch? =
                    GsonUtils.fromJsonSafe(resultJsonStr, PigaiSubmitCorrectsearch::class.java)
                if (resultNode != null) {
                    activity.startActivity(
                        FuseRecordResultActivity.createIntent(
                            activity,
                            resultNode
                        )
                    )
                }
            } catch (ignore: Exception) {
            }
        }

    }
}
