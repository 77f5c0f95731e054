/*
 * Handles the Cocos request to place the preview and question-card areas natively: it checks that
 * the host is an AiOralActivity and that params exist, parses the nested JSON through a
 * JSONObject-backed reader into a LayoutSpec, and passes it to onInitNativeLayout. All three paths
 * (bad input, success, failure) answer the callback with an empty JSON object, so failures show up
 * only in the logs.
 */
package com.dradenor.yike.mvp.aioral.bridge

import android.app.Activity
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.aioral.ui.AiOralActivity
import org.json.JSONObject

/**
 * Cocos 发起 ACTION_INIT_NATIVE_LAYOUT，把预览区 / 题卡区坐标
 * 下发给原生 [AiOralActivity] 承接。
 *
 * 消息格式（params）:
 * ```
 * {
 *   "previewArea": { "x": number, "y": number, "width": number, "height": number, "radius": number },
 *   "questionCardArea": { "x": number, "y": number, "width": number, "height": number }
 * }
 * ```
 */
@FeAction(name = AiOralCocosActions.ACTION_INIT_NATIVE_LAYOUT)
class AiOralInitNativeLayoutAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        if (activity !is AiOralActivity || params == null) {
            aiOralInitLayoutLogger.e(
                TAG,
                "[COCOS_ACTION] ${AiOralCocosActions.ACTION_INIT_NATIVE_LAYOUT} 参数非法 activity=${activity?.javaClass?.name}, params=$params"
            )
            returnCallback?.call(EMPTY_RESULT)
            return
        }
        // Parsing throws IllegalArgumentException for a missing sub-map or field; catching
        // Throwable also covers exceptions from onInitNativeLayout.
        try {
            val layout = AiOralCocosActions.parseInitNativeLayout(JSONObjectLayoutParamReader(params))
            activity.onInitNativeLayout(layout)
            aiOralInitLayoutLogger.e(
                TAG,
                "[COCOS_ACTION] ${AiOralCocosActions.ACTION_INIT_NATIVE_LAYOUT} 处理完成 " +
                    "previewArea=${layout.previewArea}, questionCardArea=${layout.questionCardArea}"
            )
            returnCallback?.call(EMPTY_RESULT)
        } catch (e: Throwable) {
            aiOralInitLayoutLogger.e(
                TAG,
                "[COCOS_ACTION] ${AiOralCocosActions.ACTION_INIT_NATIVE_LAYOUT} 解析失败 params=$params, error=${e.message}"
            )
            returnCallback?.call(EMPTY_RESULT)
        }
    }

    /** 以 [JSONObject] 为后端读取的布局参数读取器. */
    class JSONObjectLayoutParamReader(private val source: JSONObject) :
        AiOralCocosActions.LayoutParamReader {

        override fun optDouble(key: String): Double? {
            // A missing key and a non-numeric value both end as null, so requireDouble reports
            // "missing or invalid", e.g. "width": "abc" gives NaN, then null, then an error naming
            // previewArea.width.
            if (!source.has(key)) return null
            val value = source.optDouble(key, Double.NaN)
            // Rejecting NaN and infinity keeps every parsed coordinate finite.
            return if (value.isNaN() || value.isInfinite()) null else value
        }

        override fun optMap(key: String): AiOralCocosActions.LayoutParamReader? {
            // A non-object value also gives null, which the parser reports as a missing area.
            val nested = source.optJSONObject(key) ?: return null
            return JSONObjectLayoutParamReader(nested)
        }
    }

    companion object {
        private const val TAG = "AiOralInitLayoutAction"
        private const val EMPTY_RESULT = "{}"
        private val aiOralInitLayoutLogger: TaggedLogger = TaggedLogger(TAG, true)
    }
}
