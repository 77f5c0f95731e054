/*
 * Turns back-navigation blocking on or off for the hosting activity when the page invokes
 * iot_forbidBack. Only a ForbidBackActivity is affected; any other activity is left unchanged, and
 * no reply is sent in either case.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ForbidBackActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import kotlin.Throws
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_forbidBack")
class ForbidBackWebAction : WebAction() {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val PARAM = "param"
    }

    /**
     * Unlike the other actions, the parameters here are declared non-null, so a null from a Java
     * caller fails Kotlin's null check before the body runs.
     */
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                40214,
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
        // A missing param defaults to true, so a call without it blocks back navigation.
        val iForbidBack = params.optBoolean(PARAM, true)
        if (activity is ForbidBackActivity) {
            activity.setForbidBack(iForbidBack)
        }
    }
}
