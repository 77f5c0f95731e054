/*
 * On each invoke, returns the task's current request-callback webview cast to CacheHybridWebView,
 * or null if there is no callback, no webview, or another type.
 */
package com.dradenor.yike.ai.teaching.service

import com.syronix.widget.CacheHybridWebView
import kotlin.jvm.functions.Function0

class WebViewBridge(private val task: VirtualHumanPopupComponentService.VirtualHumanTask) : Function0<CacheHybridWebView?> {
    override fun invoke(): CacheHybridWebView? {
        val webview = task.requestCallback?.webview
        return webview as? CacheHybridWebView
    }
}
