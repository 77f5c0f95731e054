/*
 * Warms one offscreen web view by loading a configured URL list one entry at a time, then destroys
 * it. preload waits two seconds, then on the next idle creates the view and loads index 0. Each
 * URL advances on its main-frame finish, main-frame error, HTTP error or a ten-second timeout
 * through preloadNext, which bumps the index and schedules realPreload on the next idle. Running
 * past the end of the list, or a render-process crash, releases the view; preload and release each
 * do their work at most once.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import com.syronix.common.web.RenderProcessGoneDetail
import com.syronix.common.web.WebResourceError
import com.syronix.common.web.WebResourceRequest
import com.syronix.common.web.WebResourceResponse
import com.syronix.common.web.WebView
import com.syronix.common.web.WebViewClient
import com.syronix.widget.PadCacheHybridWebView
import com.dradenor.tp.ThreadUtils

class WebViewPreloader {
    /**
     * Created in preload's idle handler and nulled by release, after which the ?. calls become
     * no-ops.
     */
    private var webView: PadCacheHybridWebView? = null

    /**
     * URL currently awaited; callbacks and the timeout only advance when their URL equals it.
     */
    private var currentUrl: String? = null

    private var config: PreloadConfig? = null

    /**
     * Index in preloadUrlList of the URL to load; it only increments.
     */
    private var urlIndex = 0

    private var released = false

    private var preloaded = false

    /**
     * Pending timeout for currentUrl, cancelled before each new load and on release.
     */
    private var timeoutRunnable: Runnable? = null

    private val handler = Handler(Looper.getMainLooper())

    private fun setupWebViewClient() {
        webView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // 会有很多请求，只看当前请求
                if (currentUrl == url) {
                    preloadNext("onPageFinished")
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Subresource errors are ignored; only a failing main-frame request for the
                // awaited URL moves on.
                if (request != null
                    && request.isForMainFrame
                    && currentUrl == request.url.toString()
                ) {
                    preloadNext("onReceivedError")
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                if (request != null
                    && request.isForMainFrame
                    && currentUrl == request.url.toString()
                ) {
                    preloadNext("onReceivedHttpError")
                }
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // Returning true tells the WebView the render crash is handled so the app is not
                // killed; the dead view is destroyed and preloading stops.
                release()
                return true
            }
        })
    }

    private fun release() {
        AppLogger.log(TAG, "release, isReleased=$released")
        if (released) {
            return
        }
        released = true
        timeoutRunnable?.let {
            handler.removeCallbacks(it)
        }
        timeoutRunnable = null
        webView?.apply {
            // Swapping in a plain client before destroying keeps teardown events from reaching
            // preloadNext.
            setWebViewClient(WebViewClient())
            removeAllViews()
            destroy()
        }
        webView = null
    }

    private fun preloadNext(reason: String) {
        AppLogger.log(TAG, "preloadNext, reason=$reason, currentUrlIndex=$urlIndex")
        // Clearing currentUrl right away turns any repeat callback or pending timeout for the
        // finished URL into a no-op.
        urlIndex++
        currentUrl = null
        // Deferring to an idle handler lets the current callback return before the next load
        // starts; returning false removes the handler after one run.
        Looper.myQueue().addIdleHandler {
            realPreload(reason)
            false
        }
    }

    private fun realPreload(reason: String) {
        AppLogger.log(TAG, "realPreload, reason=$reason, preloadUrlIndex=$urlIndex")

        timeoutRunnable?.let {
            handler.removeCallbacks(it)
        }

        val urlList = config?.preloadUrlList ?: return
        val index = urlIndex
        // With three URLs, index 3 ends the run and releases the view.
        if (index >= urlList.size) {
            AppLogger.log(TAG, "preload finish.")
            release()
            return
        }
        val url = urlList.getOrNull(index)
        // Null or empty entries are skipped by advancing without loading.
        if (url.isNullOrEmpty()) {
            preloadNext("skipEmptyUrl")
            return
        }
        currentUrl = url
        // The runnable captures url, so a timeout that fires after the URL changed does nothing.
        timeoutRunnable = Runnable {
            if (currentUrl == url) {
                preloadNext("timeout")
            }
        }
        handler.postDelayed(timeoutRunnable!!, 10000L)

        AppLogger.log(TAG, "realPreload, url=$url")
        webView?.apply {
            // Stopping first aborts any previous load still running.
            stopLoading()
            loadUrl(url)
        }
    }

    fun preload(config: PreloadConfig) {
        // The body runs two seconds later; preloaded is set before the checks, so a second call is
        // ignored even when the first bailed out on a missing context, disabled preload or an
        // empty list.
        ThreadUtils.postOnUiThreadDelayed({
            AppLogger.log(TAG, "preload, isPreloaded=$preloaded")
            if (preloaded) {
                return@postOnUiThreadDelayed
            }
            preloaded = true
            this.config = config
            val context = config.context ?: return@postOnUiThreadDelayed
            if (this.config?.enablePreload == false) {
                return@postOnUiThreadDelayed
            }

            AppLogger.log(TAG, "preload, urls=${this.config?.preloadUrlList}")
            if (this.config?.preloadUrlList.isNullOrEmpty()) {
                return@postOnUiThreadDelayed
            }

            // The view is built on the next idle of the current thread's queue, and loading starts
            // at index 0.
            Looper.myQueue().addIdleHandler {
                webView = PadCacheHybridWebView(context)
                setupWebViewClient()
                realPreload("preload")
                false
            }
        }, 2000L)
    }

    private companion object {
        private const val TAG = "WebViewPreloader"
    }
}
