/*
 * Supplies the Flutter fragment that YKFlutterBaseActivity adds. It extends
 * FalconFlutterBoostFragment with a login flag in its URL params and a fresh insets pass on view
 * creation, and each override first lets PatchProxy answer.
 */
package com.syronix.airclass.flutter.activity

import android.os.Bundle
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.falcon_prepare_module.FalconFlutterBoostFragment
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.UserService
import java.util.HashMap

class YKFlutterBaseFragment : FalconFlutterBoostFragment() {
    val defaultUrl: String

    init {
        defaultUrl = ""
    }

    override fun getUrl(): String? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18197, arrayOf(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String?
        }
        return if (defaultUrl != defaultUrl) {
            defaultUrl
        } else {
            super.getUrl()
        }
    }

    override fun getUrlParams(): MutableMap<String, Any?> {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18198, arrayOf(), Map::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as MutableMap<String, Any?>
        }
        // Starts from the base params, or an empty HashMap when they are null, then adds isLogin;
        // a failing user-service lookup leaves the map without it.
        val params: MutableMap<String, Any?> = super.getUrlParams() ?: HashMap()

        try {
            params.put("isLogin", ServiceProvider.get(UserService::class.java).isLogin)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 18196, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)

        // Requests a new dispatch of window insets so the freshly created view receives them after
        // creation.
        view.requestApplyInsets()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
