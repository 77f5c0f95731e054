/*
 * Signs a query string sent by the page and returns the signed parameters as JSON. The data string
 * is parsed by ParamsParser and flattened to string values, then passed to
 * CuidProvider.signParams. Each entry is then written into the reply, with numeric input values
 * kept as numbers.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.CuidProvider
import com.baidu.media.ParamsParser
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import kotlin.Throws
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_encryptionParameter")
class EncryptParamAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                40212,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Null params and a missing data key both lead to an empty query string.
        val querystring = if (params == null) "" else params.optString("data")
        val urlParams = HashMap<String, String>()
        val parsedParams: Map<String, ParamsParser.ValueData>? =
            ParamsParser.parseEntries(querystring)
        // A null parse result leaves urlParams empty before signing.
        parsedParams?.forEach {
            urlParams[it.key] = it.value.getValueAsString()
        }
        // The return value is not used, so signing can affect the reply only through changes made
        // to urlParams itself.
        CuidProvider.signParams(urlParams)
        val resultData = JSONObject()
        urlParams.entries.forEach { kvPair ->
            val k = kvPair.key
            val v = kvPair.value
            // A key that came from the input with Number type is written from its parsed value as
            // a long, so a parsed 5 is sent as 5 rather than "5", even if signing changed its
            // string. Other keys, including any that appear only after signing, are written as
            // strings.
            if (parsedParams?.contains(k) == true) {
                if (parsedParams[k]?.valueType == ParamsParser.ValueType.Number) {
                    resultData.put(k, parsedParams[kvPair.key]?.asLong())
                    return@forEach
                }
            }
            resultData.put(k, v)
        }
        returnCallback?.call(resultData)
    }
}
