/*
 * Full-screen web screen whose window and views are transparent, so what lies behind the activity
 * shows through the page. onCreate puts display extras on the intent before the base set-up,
 * clears the background of each layer down to the WebView, then loads the intent's url with
 * optional tracking parameters. finish drops the exit animation.
 */
package com.syronix.iot.zphybrid

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.baidu.media.HybridParamsInfoUtil
import com.baidu.media.StatusBarHelper
import com.baidu.media.TrackingParamsStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TransparentWebActivity: ZpWebActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 39986, arrayOf(Bundle::class.java), Void.TYPE).isSupported) return

        // Put on the intent before super.onCreate, so any read of these extras during the base
        // set-up sees these values.
        intent.putExtra("hideNav", 1)
        intent.putExtra("staBarStyle", 0)
        intent.putExtra("staBarFull", 1)
        intent.putExtra("isFinish", true)

        super.onCreate(savedInstanceState)

        updateSystemBarAppearance()
        setupFullscreenWindow()
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        mRootView.setBackgroundColor(Color.TRANSPARENT)
        findViewById<View>(android.R.id.content).setBackgroundColor(Color.TRANSPARENT)
        if (webView.parent is View) (webView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        webView.setBackgroundColor(Color.TRANSPARENT)

        var url = intent.getStringExtra("url")

        // The two checks are independent: global params only when the store holds some, the tips
        // param only when tracking is enabled, so a url may get both, one or neither.
        if (!TrackingParamsStore.getParams().isEmpty())
            url = HybridParamsInfoUtil.appendGlobalParams(url)

        if (TrackingParamsStore.isEnabled())
            url = HybridParamsInfoUtil.appendTipsParam(url)

        // Cookies are set for the final url, after both appends and before loading.
        HybridParamsInfoUtil.updateCookies(url)
        webView.loadUrl(url)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun updateSystemBarAppearance() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39988, arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        StatusBarHelper.setTransparent(window)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.decorView.windowInsetsController
            if (controller != null) {
                // The mask limits the change to the light-status-bar bit; with isLightSystemBars()
                // false the value is 0, so that bit is cleared and status-bar icons draw light.
                controller.setSystemBarsAppearance(
                    if (isLightSystemBars()) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        }
    }

    private fun isLightSystemBars(): Boolean {
        return false
    }

    private fun setupFullscreenWindow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39989, arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        val window = window
        // Clearing translucent navigation and enabling system-bar backgrounds lets the transparent
        // navigationBarColor take effect, while the layout flags let content extend under both
        // bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39987, arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        super.finish()
        // Called right after super.finish() so the zero transition replaces the exit animation.
        overridePendingTransition(0, 0) // 禁用系统退出动画
    }
}
