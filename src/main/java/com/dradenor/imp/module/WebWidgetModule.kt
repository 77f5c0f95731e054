/*
 * Builds transparent hybrid web views that load a URL carrying flowPond and lastFrom query
 * parameters. getWebWidget creates and sizes the view, routes script actions to
 * HybridActionManager, then loads the page. An error flag shared by two listeners is read when the
 * page finishes, and statPageFinish records one HTI_014 event for each finish.
 */
package com.dradenor.imp.module

import android.app.Activity
import android.graphics.Bitmap
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.Style
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpViewUtils
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object WebWidgetModule {
    /**
     * Hides both scroll bars, turns off haptic feedback and pins text zoom at 100, so system font
     * scaling does not change page text.
     */
    private fun initWebParam(webView: CacheHybridWebView) {
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.textZoom = 100
        webView.isHapticFeedbackEnabled = false
        // Guarded so that a throw here still lets the remaining settings run.
        try {
            webView.view.setHapticFeedbackEnabled(false)
        } catch (e: Throwable) {
        }
        webView.isVerticalScrollBarEnabled = false
        webView.useHybridCoreAction(1)
    }

    /**
     * 页面完成
     */
    private fun statPageFinish(mKeyInfo: KeyInfo?, isLoadWebViewError: Boolean) {
        impLog("statPageFinish: $isLoadWebViewError")
        // wt4 marks a finish after any load error, and wt3 marks a clean finish.
        if (isLoadWebViewError) {
            ImpStaticsUtils.statNlog("HTI_014", mKeyInfo, "wv_type", "wt4")
            return
        }
        ImpStaticsUtils.statNlog("HTI_014", mKeyInfo, "wv_type", "wt3")
    }


    /**
     * 初始化 H5
     */
    fun getWebWidget(
        activity: Activity,
        mKeyInfo: KeyInfo?,
        url: String,
        parentType: Int,
        height: Float?,
        style: Style? = null
    ): CacheHybridWebView {
        val webView = CacheHybridWebView(activity)
        ImpViewUtils.updateLayoutParams(
            webView,
            parentType,
            style = style,
        )
        // Set by the error listener or the adapter's isReceivedError and read in onPageFinished;
        // it is never reset, so every finish after the first error reports wt4.
        val isLoadWebViewError = Ref.BooleanRef()
        webView.setBackgroundColor(0)
        webView.getBackground().setAlpha(0)
        // Actions are looked up by name, and names with no handler are ignored. A throwing handler
        // only prints its stack trace.
        webView.addActionListener { action: String, params: JSONObject, callback: HybridWebView.ReturnCallback ->
            val webAction = HybridActionManager.getInstance().getWebAction(null, action)
            webAction?.runCatching {
                webAction.onAction(activity, params, callback)
            }?.exceptionOrNull()?.printStackTrace()
        }

        //监听页面加载状态
        webView.setPageStatusListener(object : HybridWebView.PageStatusAdapter() {
            override fun onReceivedError(
                view: com.syronix.common.web.WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
            }

            override fun onPageStarted(
                view: com.syronix.common.web.WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
            }

            override fun onPageFinished(view: com.syronix.common.web.WebView?, url: String?) {
                // Scale is the screen width divided by 7.2. On a 1080-pixel screen it is 150, so a
                // height of 2.0 gives 300 pixels, and a null height gives 0.
                val scale = DeviceHelper.getDisplayMetrics(webView.context).widthPixels / 7.2f
                val h: Int = (scale * (height ?: 0f)).toInt()
                ImpViewUtils.setViewPrams(view, h)
                ImpViewUtils.setViewPrams(view?.view, h)
                if (isReceivedError) {
                    isLoadWebViewError.element = true
                }
                statPageFinish(mKeyInfo, isLoadWebViewError.element)
            }
        })
        //加载错误监听
        webView.setiReceivedErrorListener { view, request, error ->
            isLoadWebViewError.element = true
        }
        runCatching {
            // Keeps the raw flowPond unless both building and URL-encoding the JSON string
            // succeed.
            var s1: String? = mKeyInfo?.flowPond
            runCatching {
                s1 = URLEncoder.encode(ImpStaticsUtils.replaceFlowPondJsonString(mKeyInfo), "utf-8")
            }.exceptionOrNull()?.printStackTrace()
            // Uses & when the URL already has a query, so p?a=1 becomes
            // p?a=1&flowPond=…&lastFrom=….
            val s2 = if (url.contains("?")) "&" else "?"
            webView.loadUrl("$url${s2}flowPond=$s1&lastFrom=${mKeyInfo?.lastFrom}")
        }.onFailure {
            it.printStackTrace()
            impLog("getWebWidget: ex ->$it")
        }
        return webView
    }
}
