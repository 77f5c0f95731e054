/*
 * Handles a bridge action from a page by storing, in live preferences, whether the main page
 * should show grade selection. The value comes from the "status" field of the action's JSON.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ShowMainPageSelectGradeBridge:ActionHandler2{
    override fun handle(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: ActionCallback4
    ) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, returnCallback), this, changeQuickRedirect, false, 18069, arrayOf<Class<*>>(Activity::class.java, org.json.JSONObject::class.java, ActionCallback4::class.java), java.lang.Void.TYPE);
        if (patch.isSupported) return
        // A missing or non-integer status falls back to 1, which stores true. Any other value, for
        // example 0, stores false.
        val status = jsonObject.optInt("status", 1)
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_MAIN_PAGE_SELECT_GRADE, status == 1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
