/*
 * Holds a dispatch action and its Context. The Builder parses the action as a JSON object once and
 * stores its top-level entries as strings, or stores null when the action is not JSON.
 */
package com.syronix.iot.zybgoto.gotologic

import android.content.Context
import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

@Keep
class GotoDispatcherParam internal constructor(
    private val action: String,
    private val context: Context
) {

    private var actionParams: Map<String, String>? = null

    fun getAction(): String {
        return action
    }

    fun getContext(): Context {
        return context
    }

    fun getActionParams(): Map<String, String>? {
        return actionParams
    }

    class Builder(context: Context, action: String) {
        private val param = GotoDispatcherParam(action, context)

        init {

            /**
             * 支持JSON Action
             */
            param.actionParams = parseActionParams(param)
        }

        /**
         * A plain action such as open_page makes JSONObject throw, so the stack trace is printed
         * and null is returned.
         */
        private fun parseActionParams(gotoDispatcherParam: GotoDispatcherParam): HashMap<String, String>? {
            val jsonStr = gotoDispatcherParam.getAction()
            try {
                val jsonObject = JSONObject(jsonStr)
                return jsonToMap(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * 值统一转成String类型
         */
        @Throws(JSONException::class)
        private fun jsonToMap(jsonObject: JSONObject): HashMap<String, String> {
            val map = HashMap<String, String>()
            val iterator = jsonObject.keys()
            var key: String
            var value: Any?
            while (iterator.hasNext()) {
                key = iterator.next()
                // get never yields Kotlin null here, so a JSON null passes the check and becomes
                // the text "null". Nested objects become compact JSON: {"id":5,"a":{"b":1}} gives
                // id="5" and a="{"b":1}".
                value = jsonObject.get(key)
                if (value != null) {
                    map[key] = value.toString()
                }
            }
            return map
        }

        /**
         * Returns the same instance on each call; parsing already happened when the Builder was
         * created.
         */
        fun build(): GotoDispatcherParam {
            return param
        }
    }
}
