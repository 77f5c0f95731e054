/*
 * Handles a bridge call by saving a boolean preference under the login-page grade-selection key.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import org.json.JSONObject

class ShowLoginGradePreferenceHandler : JsBridgeHandler {

    override fun handle(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: JsCallback
    ) {
        // A missing status defaults to 1 and stores true; any other value stores false.
        // returnCallback is never called.
        val param = jsonObject.optInt("status", 1)
        LivePreferenceUtils.putBoolean(
            LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE,
            param == 1
        )
    }
}
