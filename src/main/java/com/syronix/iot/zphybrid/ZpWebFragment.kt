/*
 * Hosts a hybrid web page in a fragment and adds a load timeout, sampled open and success event
 * logging, URL-driven loading type and full-screen options. It also passes native events to the
 * page as JSON. onCreate rewrites the "url" argument, registers the network reporter, starts a
 * 15000 ms timer on a main-looper handler and sets up keyboard watching. The timer is cancelled
 * when the loading provider calls onHide or the page reports an error; otherwise it stops loading,
 * sends an error action and shows retry. The page status listener and the resource error listener
 * share receivedError, which decides whether onPageFinished logs a success.
 */
package com.syronix.iot.zphybrid

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.baidu.media.AppEventLogger
import com.baidu.media.BaseWebActivity
import com.baidu.media.CrashRecoverable
import com.baidu.media.DebugLog
import com.baidu.media.DnsResolver2
import com.baidu.media.HybridParamsInfoUtil
import com.baidu.media.KeyboardActions
import com.baidu.media.NetworkChangeListener
import com.baidu.media.NetworkStatusReporter
import com.baidu.media.PageProviders
import com.baidu.media.PageStatusListener
import com.baidu.media.RandomHelper
import com.baidu.media.RouteSource
import com.baidu.media.ServiceHelper
import com.baidu.media.SoftKeyboardHeightWatcher
import com.baidu.media.SystemBarUtils
import com.baidu.media.TimeFormatter2
import com.baidu.media.TrackingParamsStore
import com.baidu.media.UrlProviderFactory
import com.baidu.media.UrlUtils3
import com.baidu.media.ValueConverters
import com.baidu.media.WebLoadingController
import com.baidu.media.WebLoadingProvider
import com.baidu.media.WriteCanvasController
import com.baidu.media.WriteCanvasProvider
import com.syronix.common.web.WebResourceError
import com.syronix.common.web.WebResourceRequest
import com.syronix.common.web.WebView
import com.syronix.hybrid.util.WebViewPoolUtil
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.tools.NetworkEvent
import com.syronix.page.fragment.BaseCacheHybridFragment
import com.syronix.widget.CacheHybridWebView
import com.syronix.widget.PadCacheHybridWebView
import com.dradenor.parent.liveeventbus.LiveEventBus
import org.json.JSONObject

/**
 * Acts as its own loading callback: onCreate hands this to hybridProvider, so onHide and onReload
 * arrive here and drive the timeout timer.
 */
open class ZpWebFragment : BaseCacheHybridFragment(), NetworkChangeListener,
    WebLoadingProvider.LoadingCallback, RouteSource, CrashRecoverable {

    /**
     * Registered in onCreate with this as listener, then unregistered and nulled in onDestroy.
     */
    private var pageLifecycleHelper: NetworkStatusReporter? = null
    /**
     * Returned from createProviderFactory, so the base fragment and this class drive the same
     * loading, retry and load-type state.
     */
    val hybridProvider = WebLoadingController()
    /**
     * Holds only the recovery attempt value read and written by getRecoveryAttempt and
     * setRecoveryAttempt; it is never passed to applyLoadingType.
     */
    private var loadingType = 0
    /**
     * The same what code is used to send, match and remove the timeout message, so removeMessages
     * cancels exactly the timer.
     */
    private var timeoutMessageWhat = 0
    /**
     * -1 means no sampled page start is pending; reportLoadStart sets it and reportLoadSuccess
     * resets it.
     */
    private var pageLoadCount = -1
    private var hideNavigationBar = false
    private var keyboardListener: SoftKeyboardHeightWatcher.OnSoftKeyBoardChangeListener? = null
    private var keyboardWatcher: SoftKeyboardHeightWatcher? = null
    /**
     * Runs on the main looper; the message acts only if loading has not been hidden by then, so a
     * message that slips past onHide does nothing.
     */
    private val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (msg.what == timeoutMessageWhat && !loadingHidden) {
                DebugLog.d(TAG, "showLoadingErrorRetry  activity:${this@ZpWebFragment}")
                markTimedOut()
                // Loading is stopped before the page is told of the error and retry is shown, so
                // the timed-out load cannot finish behind the retry view.
                webView?.stopLoading()
                sendJsonToWeb(buildNativeViewErrorJson())
                hybridProvider.showRetry(true)
            }
        }
    }
    /**
     * Initialised and bound to mHybridController in initWebView and handed out as the canvas
     * delegate.
     */
    private var networkMonitor = WriteCanvasProvider()
    private val timeoutMillis: Long = 15000
    /**
     * Set by onHide or a page error to stop the timer from acting; only scheduleTimeoutMessage
     * clears it.
     */
    private var loadingHidden = false
    private var loadTimedOut = false
    /**
     * Set by the resource-level error listener and cleared in onPageFinished, so it covers one
     * page load at a time.
     */
    private var receivedError = false
    /**
     * Recomputed from each started URL; while true, scheduleTimeoutMessage starts no timer and
     * leaves the timeout flags as they are.
     */
    open var isLoadOfflineUrl: Boolean = false

    private fun trackPageEvent(name: String, pageUrl: String?, desc: String) {
        val url = pageUrl?.substringBefore("?", pageUrl)
        val param = JSONObject().apply {
            // With a null pageUrl, JSONObject.put removes the key, so the parameters then hold
            // only the time.
            put(TAG_PAGEURL, pageUrl)
            put(TAG_PAGEPARAMS_TIME, TimeFormatter2.formatTimestamp(System.currentTimeMillis()))
        }.toString()
        AppEventLogger.logError(name, param, 0, null, url, desc )
    }

    companion object {
        private const val TAG = "ZpWebFragment"

        // Hybrid 统计
        const val HYBRID_PAGE_OPENTOTAL_ERROR = "Hybrid_Page_Load_Total_"
        const val HYBRID_PAGE_OPEN_SUCCESS = "Hybrid_Page_Load_SUCCESS_"
        const val TAG_PAGEPARAMS_TIME = "time"

        private const val TAG_PAGEURL = "pageUrl"
        private const val TAG_ACTION_TYPE = "action_type"
        private const val TAG_ACTION_SHOWMAINVIEW = "iot_showMainView"
        private const val TAG_ACTION_DATA = "data"
        private const val KEY_CALL_JS_EVENT = "key_call_js_event"
    }

    private fun attachLoadingLayout() {
        val loadLayout = mRootView.findViewById<FrameLayout>(R.id.zp_loading_container)
        hybridProvider.attachLoadingLayout(loadLayout)
    }

    fun showHideLoading(loadIng: Boolean, isShowBG: Boolean = false) {
        hybridProvider.setLoadingVisible(loadIng, isShowBG)
    }

    override fun createProviderFactory(): PageProviders {
        return hybridProvider
    }

    private fun buildNativeViewErrorJson(): String {
        val json = JSONObject()
        json.put("action_type", "iot_nativeViewError")
        return json.toString()
    }

    /**
     * Clearing every pending message before sending means repeated calls restart one full 15000 ms
     * period instead of stacking timers.
     */
    private fun scheduleTimeoutMessage() {
        DebugLog.d(TAG, "sendTimeOutInterceptHandlerMessage--isLoadOfflineUrl:$isLoadOfflineUrl")
        if (isLoadOfflineUrl) return
        loadingHidden = false
        loadTimedOut = false
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.sendEmptyMessageDelayed(timeoutMessageWhat, timeoutMillis)
    }

    private fun launchNativeForUrl(arguments: Bundle) {
        // Does nothing without a context, and a missing "url" argument is passed on as an empty
        // string.
        ServiceHelper.getService(UrlProviderFactory::class.java)
            ?.createProvider(context ?: return, arguments.getString("url") ?: "")
    }

    private fun parseHideNavBar(url: String) {
        val params = Uri.parse(url)
        var query = params.encodedQuery ?: ""
        // With no query string at all, the loading type is set to 0 and hideNavigationBar keeps
        // its previous value.
        if (query.isEmpty()) {
            applyLoadingType(0)
            return
        } else {
            // A leading "&" is added so that a name at the start of the query appears in the same
            // form as later ones, e.g. "a=1" becomes "&a=1".
            if (!query.startsWith("&")) {
                query = "&$query"
            }
        }
        // Only an integer value of exactly 1 hides the bar; an absent parameter or any other value
        // sets it to false.
        hideNavigationBar = if (HybridParamsInfoUtil.containsParam(
                query,
                "hideNavigationBar"
            )
        ) {
            HybridParamsInfoUtil.getIntQueryParam(params, "hideNavigationBar", 0) == 1
        } else {
            false
        }
    }

    private fun reportLoadStart(pageUrl: String?) {
        // Each page start draws a new sample; only draws from 0 to 4 log the open event.
        pageLoadCount = RandomHelper.getRandomNext(100)
        if (pageLoadCount in 0..<5) {
            trackPageEvent("$HYBRID_PAGE_OPENTOTAL_ERROR${AppUtils.getAppLabel()}_${AppUtils.getVersionName()}", pageUrl, "fragment web页面打开统计")
        }
    }

    private fun reportLoadSuccess(pageUrl: String?) {
        // The same range check as at start, so a success is logged only for a load whose start was
        // logged.
        if (pageLoadCount in 0..<5) {
            trackPageEvent("$HYBRID_PAGE_OPEN_SUCCESS${AppUtils.getAppLabel()}_${AppUtils.getVersionName()}", pageUrl, "fragment web页面打开成功")
        }
        // Reset even when nothing was logged, so a second finish without a new start never logs a
        // success.
        pageLoadCount = -1
    }

    private fun parseLoadingType(url: String?) {
        // The URL is handed to the provider before parsing, even when it has no query.
        hybridProvider.loadUrl(url)
        // This local shadows the field of the same name; only the parsed value reaches
        // applyLoadingType, with 0 when the parameter is missing.
        var loadingType = 0
        val params = Uri.parse(url)
        var query = params.encodedQuery ?: ""
        if (query.isEmpty()) {
            applyLoadingType(0)
            return
        } else {
            if (!query.startsWith("&")) {
                query = "&$query"
            }
        }
        if (HybridParamsInfoUtil.containsParam(query, "loadingType")) {
            loadingType = HybridParamsInfoUtil.getIntQueryParam(params, "loadingType", 0)
        }
        applyLoadingType(loadingType)
    }

    fun applyLoadingType(loadingType: Int) {
        hybridProvider.setLoadType(loadingType)
    }

    open fun markTimedOut() {
        loadTimedOut = true
    }

    /**
     * Any change of network type reloads through the provider, whatever the new type is.
     */
    override fun onNetworkTypeChanged(newType: NetworkEvent.NetworkType) {
        DebugLog.d(TAG, "onNetConnected()")
        hybridProvider.reload2()
    }

    open fun onReceivedErrorHook(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {

    }


    open fun onPageStartedHook(webView: WebView?, url: String?, bitmap: Bitmap?) {

    }

    open fun onPageFinishedHook(webView: WebView?, url: String?) {

    }

    open fun onPageLoadFinished(isPageFinish: Boolean) {

    }

    override fun getRecoveryAttempt(): Int = loadingType

    override fun setRecoveryAttempt(value: Int) {
        loadingType = value
    }

    /** After a render-process recovery reload, the load timeout counts the full period again. */
    override fun refresh() {
        scheduleTimeoutMessage()
    }

    fun setLoadingBackground(colorBG: String?) {
        hybridProvider.setLoadingBackground(colorBG)
    }

    override fun createHybridParamsInfo(): BaseWebActivity {
        return super.createHybridParamsInfo().apply {
            pageType = 1
            useCacheStrategy = false
        }
    }

    override fun createPageStatusListener(): PageStatusListener {
        return object : PageStatusListener() {
            override fun isPageFinish(): Boolean {
                // Passes the base result to onPageLoadFinished and returns it unchanged.
                return super.isPageFinish().also {
                    onPageLoadFinished(it)
                }
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                DebugLog.d(TAG, "onPageFinished-isReceivedError:$isReceivedError+url:$url webViewProgress:${view?.progress}")
                super.onPageFinished(view, url)
                // The main view is shown to the page on every finish, including failed loads,
                // before the subclass hook runs.
                sendShowMainView()
                onPageFinishedHook(view, url)
                // Either the base error flag or a resource error skips the success log; only this
                // class's own flag is cleared here.
                if (isReceivedError || receivedError) {
                    receivedError = false
                    return
                }
                reportLoadSuccess(url)
                receivedError = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                DebugLog.d(TAG, "onPageStarted+url:$url")
                // A null URL is checked as an empty string; the result also decides whether later
                // timer restarts are skipped.
                isLoadOfflineUrl = UrlUtils3.isLocalUrl(ValueConverters.orDefault(url, ""))
                hybridProvider.setOfflineUrlLoading(isLoadOfflineUrl)
                // Every new page start hides retry and clears the success state, so a retry begins
                // from a clean loading view.
                hybridProvider.showRetry(false)
                hybridProvider.setLoadSuccess(false)
                onPageStartedHook(view, url, favicon)
                reportLoadStart(url)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                DebugLog.d(TAG, "onReceivedError+url:$description")
                // Cancelling the timer and marking loading hidden together keep a load that failed
                // early from later showing the timeout error.
                timeoutHandler.removeMessages(timeoutMessageWhat)
                loadingHidden = true
                onReceivedErrorHook(view,errorCode,description,failingUrl)
            }
        }
    }

    override fun createWebView(): CacheHybridWebView {
        // A pooled WebView is reused when available. Otherwise a new one is created and added
        // filling the container.
        var webView =
            WebViewPoolUtil.getInstance().getWebView(context, hybridParamsInfo.allowFileSchema)
        if (webView == null) {
            webView = PadCacheHybridWebView(context, hybridParamsInfo.allowFileSchema)
        }
        mRootView.findViewById<RelativeLayout>(R.id.zp_fragment_mainview_container)
            .addView(webView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Tags the view with this fragment's class and the elapsed-realtime creation time.
        webView.containerName = javaClass.name
        webView.containerCreateTime = SystemClock.elapsedRealtime()
        return webView
    }

    override fun onNetworkStatus(status: String) {
        webView?.callNativeCallback(status)
    }

    override fun initWebView(arguments: Bundle?) {
        // The loading layout is attached before the base setup runs, and again on each reload.
        attachLoadingLayout()
        super.initWebView(arguments)
        // Runs after super.initWebView, so it binds whatever mHybridController the base setup left
        // in place.
        networkMonitor.apply {
            init()
            bind(mHybridController)
        }
        hybridProvider.setOfflineUrlLoading(isLoadOfflineUrl)
        // File URLs are allowed only if the offline flag is already true when the view is set up.
        webView.setAllowFileSchema(isLoadOfflineUrl)
        if (!isDefaultLoadingEnable) {
            hybridProvider.loadingProvider
        }
        webView.setRenderProcessListener { view, detail ->
            handle(TAG, activity, detail)
        }
        // Resource-level errors set receivedError, which makes the next onPageFinished skip its
        // success log.
        webView.setiReceivedErrorListener(object : CacheHybridWebView.IReceivedErrorListener {

            override fun onReceivedError(view: WebView?,request: WebResourceRequest?,error: WebResourceError?) {
                receivedError = true
                DebugLog.d(TAG, "url:${request?.url}-------errorCode:${error?.errorCode}--errorDescription:${error?.description}")
                // An error IP is reported only when a request is present; it runs in the
                // fragment's lifecycle scope.
                request?.apply {
                    DnsResolver2.reportErrorIp(lifecycleScope, request, error)
                }
            }
        })
    }

    override fun reload() {
        // Resets the controller and repeats the whole web view setup, which registers the
        // listeners on the web view again.
        mHybridController.reset()
        initWebView(arguments)
    }

    open fun shouldStartLoadTimer(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The "url" argument is rewritten before super.onCreate, so the base setup sees the final
        // URL.
        arguments?.apply {
            // The native URL handler receives the URL as it was passed in, before any parameters
            // are appended.
            launchNativeForUrl(this)
            var url: String? = getString("url")
            // Global parameters are appended first and tips parameters second, each written back
            // to the arguments.
            if (TrackingParamsStore.getParams().isNotEmpty()) {
                url = HybridParamsInfoUtil.appendGlobalParams(url)
                putString("url", url)
            }
            if (TrackingParamsStore.isEnabled()) {
                url = HybridParamsInfoUtil.appendTipsParam(url)
                putString("url", url)
            }
            // Cookies are updated for the final URL after both appends.
            HybridParamsInfoUtil.updateCookies(url)
        }
        super.onCreate(savedInstanceState)
        pageLifecycleHelper = NetworkStatusReporter(context?.applicationContext, this).apply {
            register()
        }
        observeCallJsEvent()
        // Subclasses can return false to skip the initial timer; onReload and refresh still start
        // it later.
        if (shouldStartLoadTimer()) {
            scheduleTimeoutMessage()
        }
        hybridProvider.setLoadCallback(this)
        // Read after super.onCreate, so it reflects any value parseHideNavBar has set by then.
        if (hideNavigationBar) {
            enableFullscreen()
        }
        keyboardListener = object : SoftKeyboardHeightWatcher.OnSoftKeyBoardChangeListener {

            override fun onKeyboardHide(height: Int) {
                DebugLog.i(TAG,"键盘隐藏:onKeyBoardHide")
                sendJsonToWeb(KeyboardActions.hideKeyboardParams())
            }

            override fun onKeyboardShow(height: Int) {
                DebugLog.i(TAG,"键盘显示:onKeyBoardShow")
                sendJsonToWeb(KeyboardActions.showKeyboardParams())
            }

        }
        // The keyboard watcher exists only when the fragment is attached to an activity; onDetach
        // releases it.
        activity?.apply {
            keyboardWatcher = SoftKeyboardHeightWatcher(this)
            keyboardWatcher?.setOnSoftKeyBoardChangeListener(keyboardListener)
        }
    }

    open fun sendJsonToWeb(json: String) {
        webView?.callNativeCallback(json)
    }

    override fun getCanvasDelegate(): WriteCanvasController = networkMonitor

    /**
     * Sends {"action_type":"iot_showMainView","data":{}} to the page.
     */
    fun sendShowMainView() {
        val showMainView = JSONObject().apply {
            put(TAG_ACTION_TYPE, TAG_ACTION_SHOWMAINVIEW)
            put(TAG_ACTION_DATA, JSONObject())
        }
        webView?.callNativeCallback(showMainView.toString())
    }

    override fun onDestroy() {
        // Cancels any pending timeout so the handler cannot touch the web view after destruction.
        loadTimedOut = false
        timeoutHandler.removeCallbacksAndMessages(null)
        pageLifecycleHelper?.unregister()
        pageLifecycleHelper = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The watcher is released before both references are dropped, ending keyboard callbacks to
        // this fragment.
        keyboardWatcher?.release()
        keyboardListener = null
        keyboardWatcher = null
    }

    override fun hideLoadView() {
        super.hideLoadView()
    }

    /**
     * A provider reload restarts the timeout, which is skipped while an offline URL is loading.
     */
    override fun onReload() {
        scheduleTimeoutMessage()
    }

    /**
     * Hiding the loading view counts as a finished load for the timer, which is cancelled and
     * blocked.
     */
    override fun onHide() {
        DebugLog.d(TAG, "providerHideLoading")
        loadingHidden = true
        timeoutHandler.removeMessages(timeoutMessageWhat)
    }

    override fun settingParamsInfo(arguments: Bundle?) {
        super.settingParamsInfo(arguments)
        // Both parsers read the same inputUrl: loading type first, then the navigation bar flag.
        parseLoadingType(hybridParamsInfo.inputUrl)
        parseHideNavBar(hybridParamsInfo.inputUrl)
    }

    open fun onDataReady() {

    }

    fun enableFullscreen() {
        hideNavigationBar = true
        activity?.apply {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Window flag and status bar helper are applied together, and
            // setNavigationBarHidden(false) reverses both.
            SystemBarUtils.showStatusBarFlag(this, 2)
        }
    }

    /** Hides the navigation bar (full screen, as enableFullscreen) or brings it back. */
    fun setNavigationBarHidden(hidden: Boolean) {
        if (hidden) {
            enableFullscreen()
            return
        }
        // The flag is cleared even when there is no activity whose window could be changed.
        hideNavigationBar = false
        activity?.apply {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            SystemBarUtils.hideStatusBarFlag(this, 2)
        }
    }

    /**
     * 监听nativa发送消息
     */
    private fun observeCallJsEvent() {
        // The observer is bound to this fragment's lifecycle and passes each posted JSONObject to
        // the page as a string.
        LiveEventBus
            .get(KEY_CALL_JS_EVENT)
            ?.observe(this, Observer { value: JSONObject ->
                webView?.callNativeCallback(value.toString())
            })
    }
}
