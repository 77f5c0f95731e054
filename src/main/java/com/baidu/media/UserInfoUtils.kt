package com.baidu.media

import com.syronix.iot.tools.AppContext
import org.json.JSONObject

/**
 * The pad user's information as a web page reads it (iot_getUserInfo): the device account of
 * AccountHelper (child, grade, binding and VIP state, ...) as a JSON object with its JSON names.
 */
object UserInfoUtils {
    @JvmStatic
    fun getUserInfo(): JSONObject {
        val accountInfo = AccountHelper.getAccountInfo(AppContext.getContext())
        return JSONObject(GsonHolder.gson.toJson(accountInfo))
    }
}
