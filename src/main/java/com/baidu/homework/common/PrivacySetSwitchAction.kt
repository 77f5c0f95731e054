/*
 * Answers the page's "privacySettingsSwitch" call with {"gradeHidden": 1} when
 * PrivacySettingService reports isSetNotGrade as true, and {"gradeHidden": 0} otherwise.
 */
package com.baidu.homework.common

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.privacyconfig.PrivacySettingService
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "privacySettingsSwitch")
class PrivacySetSwitchAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback),
                this, changeQuickRedirect, false, 5554,
                arrayOf<Class<*>?>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java),
                Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        // With no callback the service is never looked up, so the call has no effect.
        if (returnCallback != null) {
            // The service is fetched from ServiceProvider on every call rather than held. put
            // returns the same JSONObject, which lets the reply be built and passed in one
            // expression.
            returnCallback.call(JSONObject()
                    .put("gradeHidden", if (ServiceProvider.get(PrivacySettingService::class.java).isSetNotGrade) 1 else 0))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
