/*
 * Hosts a hybrid web page inside an activity. onCreate may extend the launch url with tracking
 * parameters, redirect the intent or reject it, and then set up the WebView, loading overlay, bar
 * styling, keyboard listener and notification-panel listener. A main-looper Handler arms a
 * 15-second load timeout. The error callback and the loading provider's onHide disarm it through
 * the shared loadFinished flag. If it expires, the page is stopped, sent a native-view-error JSON
 * and the retry view is shown. All native-to-page messages are JSON strings passed to
 * callNativeCallback. handleJson echoes back only the events named in subscribeParams. onDestroy
 * drops pending messages and unregisters every receiver and listener it registered.
 */
package com.syronix.iot.zphybrid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.baidu.media.BaseWebActivity
import com.baidu.media.CrashRecoverable
import com.baidu.media.DebugLog
import com.baidu.media.DnsResolver2
import com.baidu.media.FcpLogger
import com.baidu.media.FeatureFlags3
import com.baidu.media.HybridParamsInfoUtil
import com.baidu.media.JsonCallback
import com.baidu.media.KeyboardActions
import com.baidu.media.LiveEventBus2
import com.baidu.media.LowLatencyCanvasProvider
import com.baidu.media.LowLatencyHost
import com.baidu.media.NetworkChangeListener
import com.baidu.media.NetworkStatusReporter
import com.baidu.media.PageProviders
import com.baidu.media.PageStatusListener
import com.baidu.media.RandomHelper
import com.baidu.media.ResourceUtils2
import com.baidu.media.RouteSource
import com.baidu.homework.router.service.RouterService
import com.baidu.media.ServiceHelper
import com.baidu.media.SoftKeyboardHeightWatcher
import com.baidu.media.StuckTapDetector
import com.baidu.media.SystemBarUtils
import com.baidu.media.TrackingParamsStore
import com.baidu.media.UrlUtils3
import com.baidu.media.ValueConverters
import com.baidu.media.WebLoadingController
import com.baidu.media.WebLoadingProvider
import com.baidu.media.WebViewCallback
import com.baidu.media.WindowBarHelper
import com.baidu.media.WindowStyleHelper
import com.baidu.media.WriteCanvasController
import com.baidu.media.WriteCanvasProvider
import com.baidu.media.InterceptRules
import com.baidu.media.ActivityRedirector
import com.baidu.media.requireActivity
import com.baidu.media.YesNo
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.syronix.common.web.WebResourceError
import com.syronix.common.web.WebResourceRequest
import com.syronix.common.web.WebView
import com.syronix.hybrid.util.WebViewPoolUtil
import com.syronix.iot.pad.zphandwrite.opengl.view.H5LowLatencyLayout
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.tools.NetworkEvent
import com.syronix.page.activity.BaseCacheHybridActivity
import com.syronix.widget.CacheHybridWebView
import com.syronix.widget.PadCacheHybridWebView
import com.dradenor.parent.liveeventbus.LiveEventBus

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements the loading-controller, network, routing, low-latency canvas and crash-recovery
 * callbacks so those collaborators can call back into the activity. The open hooks
 * (isTimeoutEnabled, isLoadOfflineUrl, onLoadingTimeOut, onPageStarted/Finished, onReceivedError,
 * onPageFinishState) are the points subclasses override.
 */
open class ZpWebActivity : BaseCacheHybridActivity(), JsonCallback, NetworkChangeListener,
    WebLoadingProvider.LoadingCallback, RouteSource, LowLatencyHost, CrashRecoverable {

    //loading超时时间
    private val timeoutMillis: Long = 15 * 1000
    /**
     * Message.what used only for the load timeout. removeMessages(timeoutWhat) cancels it, and
     * dispatchMessage reacts only to this code.
     */
    private val timeoutWhat = 0
    /**
     * Reset to false each time a timeout is armed, and set to true on a load error or when the
     * loading view hides. If the timeout fires after it became true, the handler does nothing.
     */
    private var loadFinished = false
    /**
     * True only when the url's displayCutout parameter equals YesNo.YES's value.
     */
    private var displayCutout = false
    private var networkHelper: NetworkStatusReporter? = null
    private var keyboardListener: SoftKeyboardHeightWatcher.OnSoftKeyBoardChangeListener? = null
    /**
     * Launch url, possibly extended with global and tips parameters in onCreate. It is used for
     * FCP logging and trace logs.
     */
    private var currentUrl: String? = null

    /**
     * Set by onLoadingTimeOut and cleared when a new timeout is armed or the activity is
     * destroyed. Here it is only read in log lines.
     */
    private var isLoadingTimeOut = false
    private var notificationReceiver: NotificationExpandListenerReceiver? = null
    /**
     * Set by the WebView's resource-error listener and cleared at the end of every onPageFinished,
     * so it covers a single page load.
     */
    private var hasHttpLoadError = false
    /**
     * Recomputed on every onPageStarted from UrlUtils3.isLocalUrl. While true, sendTimeoutMessage
     * arms no timeout.
     */
    private var offlineUrl = false
    /**
     * Holds a JSON object whose "name" array lists the events the page subscribed to. It is
     * written only by setSubscribeParams and cleared by clearHybridParams.
     */
    private var subscribeParams: JSONObject? = null

    // 是否隐藏导航栏
    private var hideNavigationBar = false

    /**
     * Read and written only through getRecoveryAttempt/setRecoveryAttempt. parseLoadingType passes
     * its parsed value straight to providerFactory and never touches this field.
     */
    private var loadingType = 0
    private var keyboardHelper: SoftKeyboardHeightWatcher? = null

    /**
     * Both canvas providers are initialised and bound to mHybridController in initWebView, and
     * handed out through getCanvasDelegate, getController and getLayout.
     */
    private val webProvider = WriteCanvasProvider()
    private val loadingHelper = LowLatencyCanvasProvider()

    /**
     * -1 means no timer. startLoadTimer stores a new id on each page start and resetLoadTimer puts
     * it back to -1.
     */
    private var loadTimerId = -1

    /**
     * Returning false skips arming the timeout in onCreate and refresh. onReload still arms it
     * regardless.
     */
    open fun isTimeoutEnabled(): Boolean {
        return true
    }

    /** Whether the page keeps the system navigation bar (no hideNavigationBar=1 in its url). */
    open fun isNavigationBarVisible(): Boolean = !hideNavigationBar

    /**
     * Returns the same controller instance that getProviderFactory returns, so the base class and
     * this activity drive one loading state.
     */
    override fun createProviderFactory(): PageProviders = providerFactory

    private val providerFactory = WebLoadingController()

    private fun parseLoadingType(url: String) {

        // The controller receives the url before any early return, so it gets it even when the url
        // has no query.
        providerFactory.loadUrl(url)
        val uri = Uri.parse(url)
        val uriQuery = uri.encodedQuery.orEmpty()

        // A missing or empty query applies loading type 0.
        if ("" == uriQuery) {
            applyLoadingType(0)
            return
        }

        // The leading '&' lets the first parameter match the "&key=" test in hasQueryParam just
        // like later ones.
        val query = if (uriQuery.startsWith("&")) uriQuery else "&$uriQuery"
        val loadingType = if (hasQueryParam(query, "loadingType")) {
            HybridParamsInfoUtil.getIntQueryParam(uri, "loadingType", 0)
        } else {
            0
        }
        DebugLog.logInfo("iot_vm_loading_trace", "setLoadingType url=$url loadingType=$loadingType")
        applyLoadingType(loadingType)
    }

    fun applyLoadingType(loadingType: Int) {
        providerFactory.setLoadType(loadingType)
    }

    /**
     * Runs only when FeatureFlags3 is enabled. Only staBarStyle == 0 gives light status bars,
     * which need dark text. Any other value, including the -2 default for a missing extra, gives
     * false.
     */
    private fun applyStatusBarStyle() {
        val barStyle = intent.getIntExtra("staBarStyle", -2)
        val isAppearanceLightStatusBars = barStyle == 0
        DebugLog.logInfo(getTag(this), "barStyle: ${barStyle} isAppearanceLightStatusBars:${isAppearanceLightStatusBars}")
        WindowStyleHelper.setFullScreen(window)
        WindowBarHelper.applyBarsStyleWithDefaults(
            window,
            window.decorView,
            isAppearanceLightStatusBars,
        )
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = isAppearanceLightStatusBars //true代表statusBar为浅色主题，需要黑色字符
    }


    /**
     * Earlier layout passes are ignored until the web view is taller than 100 px. After that the
     * listener removes itself, so the work happens once per registration.
     */
    private fun onGlobalLayoutChanged() {
        DebugLog.logInfoMessage(getTag(this), "onGlobalLayout----getHybridWebView().height:${getHybridWebView().height}")

        if (getHybridWebView().height > 100) {
            // With the navigation bar hidden, the layout params are left as enableFullScreen set
            // them and the listener is just removed.
            if (hideNavigationBar) {
                getHybridWebView().viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                return
            }
            val params = getHybridWebView().layoutParams
            params.height = getHybridWebView().height
            getHybridWebView().layoutParams

            getHybridWebView().viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Kept in a field so the same instance can be removed in onGlobalLayoutChanged. It is
     * registered in onCreate.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            onGlobalLayoutChanged()
        }

    /**
     * Skipped while the navigation bar is hidden. It only recolours the navigation bar and sets
     * the status-bar flag when the page has no title. It runs in onCreate and again on every
     * onResume.
     */
    private fun showLoadingHint() {
        if (hideNavigationBar) {
            return
        }
        val title = getHybridParamsInfo().title
        if (title.isNullOrEmpty()) {
            SystemBarUtils.setNavigationBarColor2(this, ResourceUtils2.getColor(R.color.common_ui_bai))
            SystemBarUtils.showStatusBarFlag(this, 16)
        }
    }

    /**
     * Returns false when the HybridParamsInfo extra is absent or is not a BaseWebActivity.
     * Otherwise it returns true if that object carries an inputUrl or inputHtml.
     */
    private fun hasTitleOrSubtitle(): Boolean {
        val params =
            intent.getSerializableExtra("HybridParamsInfo") as? BaseWebActivity ?: return false
        return !params.inputUrl.isNullOrEmpty() || !params.inputHtml.isNullOrEmpty()
    }

    /**
     * Re-arms rather than adds: all pending messages and callbacks on the handler are dropped
     * before a new 15000 ms timeout is posted. Called from onCreate, refresh and onReload.
     */
    private fun sendTimeoutMessage() {
        val isLoadOfflineUrl = isLoadOfflineUrl()
        DebugLog.logInfo(
                "iot_vm_loading_trace",
                "sendTimeOutInterceptHandlerMessage isLoadOfflineUrl=$isLoadOfflineUrl " +
                        "currentUrl=$currentUrl timeoutMs=$timeoutMillis"
        )
        //加载本地文件直接不启用超时
        if (isLoadOfflineUrl) return

        loadFinished = false
        isLoadingTimeOut = false
        messageHandler.removeCallbacksAndMessages(null)
        messageHandler.sendEmptyMessageDelayed(timeoutWhat, timeoutMillis)
    }

    /**
     * dispatchMessage runs the default handling first and then checks for the timeout. The
     * sequence is: the onLoadingTimeOut hook, stopLoading, the nativeViewError JSON posted 500 ms
     * later, and then showRetry. Retry is shown even when webView is null.
     */
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (msg.what == timeoutWhat && !loadFinished) {
                DebugLog.logInfo(
                    getTag(this),
                    "showLoadingErrorRetry  activity:" + this@ZpWebActivity
                )
                onLoadingTimeOut()
                if (webView != null) {
                    webView.stopLoading()
                    webView.postDelayed({
                        sendToWeb(getNativeViewErrorJson())
                    }, 500)
                }
                providerFactory.showRetry(true)
            }
        }
    }

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * activity is started. Every result is routed to load().
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        load(it)
    }

    /**
     * Starts as a no-op. launchForResult replaces it, so only the most recent callback is kept. If
     * two launches overlap, both results go to the second callback.
     */
    private var resultCallback: (Int, Intent?) -> Unit = { _, _ -> }

    fun launchForResult(intent: Intent, forResultData: (Int, Intent?) -> Unit) {
        this.resultCallback = forResultData
        resultLauncher.launch(intent)
    }

    /**
     * The launchTransfer extra bypasses interception entirely. Otherwise the url is intercepted if
     * it contains any non-empty prefix from InterceptRules. A null url never matches.
     */
    private fun shouldInterceptUrl(url: String?, intent: Intent): Boolean {
        if (intent.getBooleanExtra("launchTransfer", false)) {
            return false
        }
        for (prefix in InterceptRules.getInterceptPrefixes()) {
            if (prefix.isNotEmpty() && url?.contains(prefix) == true) {
                return true
            }
        }
        return false
    }

    // 关键字
    private val CUTOUT = "displayCutout"


    /**
     * Reads the url extra, which onCreate may already have rewritten. requireActivity is called
     * only when the parsed flag is set.
     */
    private fun parseDisplayCutout() {
        val url = intent.getStringExtra("url")
        val uri = Uri.parse(url)
        val encodedQuery = uri.encodedQuery
        if (encodedQuery.isNullOrEmpty()) {
            return
        }

        var query = encodedQuery
        if (!query.startsWith("&")) {
            query = "&$query"
        }

        if (!hasQueryParam(query, CUTOUT)) {
            return
        }
        displayCutout =
            HybridParamsInfoUtil.getIntQueryParam(uri, CUTOUT, YesNo.NO.value) == YesNo.YES.value
        if (displayCutout) {
            requireActivity(this)
        }
    }

    /**
     * Reads this activity's own intent, not the one passed to isInvalidIntent.
     */
    private fun hasUrlOrHtml(): Boolean {
        val intent = intent
        val url = intent.getStringExtra("url")
        val inputHtml = intent.getStringExtra("inputHtml")
        return !url.isNullOrEmpty() || !inputHtml.isNullOrEmpty()
    }

    /**
     * Invalid only when all three are missing: a url or inputHtml extra, a data uri, and a
     * HybridParamsInfo with input. onCreate then shows a toast and finishes.
     */
    private fun isInvalidIntent(intent: Intent): Boolean {
        return !hasUrlOrHtml() && intent.data == null && !hasTitleOrSubtitle()
    }

    /**
     * Plain substring test for "&key=", so callers must prefix the query with '&'.
     * "&a=1&hideNavigationBar=1" matches "hideNavigationBar". "&myhideNavigationBar=1" does not,
     * because the key must follow an '&'.
     */
    private fun hasQueryParam(url: String, key: String): Boolean {
        return url.contains("&$key=")
    }

    /**
     * Undoes setSubscribeParams. It is called from onDestroy.
     */
    private fun clearHybridParams() {
        LiveEventBus2.removeListener(this)
        subscribeParams = null
    }


    /**
     * Hands the inter_fl frame to the controller. initWebView calls this before super.initWebView.
     */
    private fun attachLoadingLayout() {
        val view = mRootView.findViewById<FrameLayout>(R.id.inter_fl)
        providerFactory.attachLoadingLayout(view)
    }

    /**
     * Linear scan comparing each array entry with the name by string equality. It returns on the
     * first match.
     */
    private fun containsName(array: JSONArray, name: String?): Boolean {
        var i = 0
        val length = array.length()
        while (i < length) {
            if (name == array.getString(i)) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Produces {"action_type":"iot_nativeViewError"} with no data field. The timeout handler sends
     * it.
     */
    private fun getNativeViewErrorJson(): String {
        val json = JSONObject().apply {
            put("action_type", "iot_nativeViewError")
        }
        return json.toString()
    }

    open fun onEmptyLifecycleHook() {
    }

    private fun resetLoadTimer(pageUrl: String?) {
        val timerId = loadTimerId
        if (timerId >= 0 && timerId < 5) {
            AppUtils.getAppLabel()
            AppUtils.getVersionName()
        }
        // Clears the id. onPageFinished calls this only when neither the base error flag nor
        // hasHttpLoadError is set.
        loadTimerId = -1
    }

    /**
     * Only hideNavigationBar=1 sets the flag. A value of 0, any other number, or an absent key
     * gives false. An empty query returns early and leaves the flag as it was, which matters when
     * onNewIntent re-parses.
     */
    private fun parseHideNavigationBar(url: String) {
        val uri = Uri.parse(url)
        val encodedQuery = uri.encodedQuery
        if (encodedQuery.isNullOrEmpty()) {
            applyLoadingType(0)
            return
        }

        val key = "hideNavigationBar"
        var query = encodedQuery
        if (!query.startsWith("&")) {
            query = "&$query"
        }

        hideNavigationBar = if (hasQueryParam(query, key)) {
            HybridParamsInfoUtil.getIntQueryParam(uri, key, 0) == 1
        } else {
            false
        }
        DebugLog.logInfo("iot_vm_loading_trace", "parseHideNavigationBar url=$url isNeedHideNavigationBar=$hideNavigationBar")
    }

    /**
     * Stores a new id on every page start. Only ids in 0 until 5 enter the branch.
     */
    private fun startLoadTimer(pageUrl: String?) {
        val timerId = RandomHelper.nextInt(100)
        loadTimerId = timerId
        if (timerId >= 0 && timerId < 5) {
            AppUtils.getAppLabel()
            AppUtils.getVersionName()
        }
    }

    /**
     * Observes with this activity as owner. Each event on key_call_js_event is forwarded to the
     * page as its toString() form.
     */
    private fun observeCallJsEvent() {
        LiveEventBus.get("key_call_js_event")?.observe(this) { event ->
            webView?.callNativeCallback(event.toString())
        }
    }

    /**
     * Runs first in onCreate, before super.onCreate. It passes the url extra (empty if missing) to
     * the router service when one is registered, and onCreate carries on afterwards.
     */
    private fun launchViaRouter() {
        val service = ServiceHelper.getService(RouterService::class.java)
        if (service != null) {
            val url = intent.getStringExtra("url") ?: ""
            service.executeService(this, Uri.parse(url))
        }
    }

    /**
     * Sets actionSwitch to 1 on the base class's params object.
     */
    override fun createHybridParamsInfo(): com.baidu.media.BaseWebActivity {
        val info = super.createHybridParamsInfo()
        info.actionSwitch = 1
        return info
    }

    open fun isLoadOfflineUrl(): Boolean {
        return offlineUrl
    }

    /**
     * Wraps the base listener. Every isPageFinish result is also reported to the onPageFinishState
     * hook.
     */
    override fun createPageStatusListener(): PageStatusListener = object : PageStatusListener() {
        override fun isPageFinish(): Boolean {
            val isPageFinish = super.isPageFinish()
            onPageFinishState(isPageFinish)
            return isPageFinish
        }

        // Order per page start: update the offline flag, push it to the controller, hide retry,
        // mark not successful, start the load timer, then run the activity hook.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            DebugLog.logInfo(getTag(this), "onPageStarted+url:$url")

            // A null url is treated as "" before the local-url check.
            setOfflineUrl(UrlUtils3.isLocalUrl(ValueConverters.orDefault(url, "")))
            providerFactory.setOfflineUrlLoading(isLoadOfflineUrl())
            providerFactory.showRetry(false)
            providerFactory.setLoadSuccess(false)

            startLoadTimer(url)
            this@ZpWebActivity.onPageStarted(view, url, favicon)
        }


        // Cancels the pending timeout and marks the load finished, so the timeout handler will not
        // also stop the page and show retry for the same load.
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            failingUrl: String?,
            description: String?
        ) {
            DebugLog.logError(
                getTag(this),
                "onReceivedError url=$failingUrl code=$errorCode desc=$description",
            )
            super.onReceivedError(view, errorCode, failingUrl, description)

            messageHandler.removeMessages(timeoutWhat)
            loadFinished = true
            this@ZpWebActivity.onReceivedError(view, errorCode, failingUrl, description)
        }

        // iot_showMainView is sent after every finish, even after errors. The timer is reset only
        // for a clean load, and hasHttpLoadError is then cleared for the next load. The timeout
        // itself is cancelled by onHide, not here.
        override fun onPageFinished(view: WebView?, url: String?) {
            DebugLog.logInfo(
                getTag(this),
                "onPageFinished-isReceivedError:$isReceivedError+url:$url webViewProgress:${view?.progress}",
            )

            super.onPageFinished(view, url)

            sendShowMainView()
            this@ZpWebActivity.onPageFinished(view, url)

            if (!isReceivedError && !hasHttpLoadError) {
                resetLoadTimer(url)
            }
            hasHttpLoadError = false
        }
    }

    /**
     * Takes a pooled WebView when the pool returns one, and otherwise builds a
     * PadCacheHybridWebView. It is added at full size to container_webview and tagged with this
     * class name and the elapsedRealtime creation time.
     */
    override fun createWebView(): CacheHybridWebView {
        val url = currentUrl
        if (url != null) {
            FcpLogger.logFcp("wv_create_start_time", url)
        }
        val webView = WebViewPoolUtil
            .getInstance().getWebView(this, hybridParamsInfo.allowFileSchema)
            ?: PadCacheHybridWebView(this, hybridParamsInfo.allowFileSchema)
        mRootView.findViewById<RelativeLayout>(R.id.container_webview).addView(webView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT))
        webView.setContainerName(javaClass.getName())
        webView.setContainerCreateTime(SystemClock.elapsedRealtime())
        return webView
    }

    /**
     * Logs the FCP end mark that pairs with wv_create_start_time from createWebView.
     */
    override fun createUrlLoader(): WebViewCallback {
        val url = currentUrl
        if (url != null) {
            FcpLogger.logFcp("wv_create_end_time", url)
        }
        return super.createUrlLoader()
    }

    /**
     * Every touch goes to StuckTapDetector before normal dispatch. The result of the normal
     * dispatch is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        StuckTapDetector.onTouchEvent(this@ZpWebActivity, lifecycleScope, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The url rewrite and cookie update happen before super.onCreate, and the rewritten url is
     * written back into the intent extra. The timeout is armed before the redirect and
     * invalid-intent checks, so those early returns leave it pending until onDestroy clears the
     * handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //  路由跳转
        launchViaRouter()

        currentUrl = intent.getStringExtra("url")
        DebugLog.logInfo(getTag(this), "currentUrl:$currentUrl")
        // The two appends are independent. Global parameters are added when any are stored, and
        // the tips parameter is added when enabled. Both can apply to the same url, in that order.
        val params = TrackingParamsStore
        if (!params.getParams().isEmpty()) {
            currentUrl = HybridParamsInfoUtil.appendGlobalParams(currentUrl)
            intent.putExtra("url", currentUrl)
        }

        if (params.isEnabled()) {
            currentUrl = HybridParamsInfoUtil.appendTipsParam(currentUrl)
            intent.putExtra("url", currentUrl)
        }

        HybridParamsInfoUtil.updateCookies(currentUrl)

        super.onCreate(savedInstanceState)

        networkHelper = NetworkStatusReporter(applicationContext, this)
        networkHelper?.register()

        observeCallJsEvent()

        if (isTimeoutEnabled()) {
            sendTimeoutMessage()
        }
        providerFactory.setLoadCallback(this)

        val url = currentUrl
        // The redirect gets finish as its callback, so this activity closes once the redirect
        // completes.
        if (shouldInterceptUrl(url, intent)) {
            ActivityRedirector.redirect(this, intent) { finish() }
            return
        }

        if (isInvalidIntent(intent)) {
            DialogUtil.showToast(this, R.string.common_ui_error_request, false)
            finish()
            return
        }

        parseDisplayCutout()

        getHybridWebView().viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Status-bar adjustment is on unless hideStatusBar is set. lightStatusBar == 1 selects
        // dark text.
        val enableStatusBarAdjust = !getHybridParamsInfo().hideStatusBar
        val isDarkText = getHybridParamsInfo().lightStatusBar == 1
        providerFactory.setStatusBarMode(enableStatusBarAdjust, isDarkText)

        showLoadingHint()

        // Registered through the overridden registerReceiver below, so on API 33+ it is not
        // exported. onDestroy unregisters it.
        val filter = IntentFilter()
        filter.addAction("NOTIFICATION_PANEL_EXPANDED")
        notificationReceiver = NotificationExpandListenerReceiver()
        registerReceiver(notificationReceiver, filter)
        // hideNavigationBar was parsed from the url in settingParamsInfo. fullScreenEnabled is a
        // companion field, shared by every instance of this class.
        if (hideNavigationBar) {
            enableFullScreen()
        } else if (fullScreenEnabled) {
            WindowBarHelper.applyBarsStyleWithDefaults(window, window.decorView)
        }

        // Kept in a field so onDestroy can drop it. Keyboard show and hide are forwarded to the
        // page as KeyboardActions JSON.
        keyboardListener =
            object : SoftKeyboardHeightWatcher.OnSoftKeyBoardChangeListener {
                override fun onKeyboardShow(height: Int) {
                    DebugLog.logInfoMessage(
                        getTag(ZpWebFragment.Companion),
                        "键盘显示:onKeyBoardShow"
                    )
                    sendToWeb(KeyboardActions.showKeyboardParams())
                }

                override fun onKeyboardHide(height: Int) {
                    DebugLog.logInfoMessage(
                        getTag(ZpWebFragment.Companion),
                        "键盘隐藏:onKeyBoardHide"
                    )
                    sendToWeb(KeyboardActions.hideKeyboardParams())
                }
            }
        keyboardHelper = SoftKeyboardHeightWatcher(this)
        keyboardHelper?.setOnSoftKeyBoardChangeListener(keyboardListener)

        if (FeatureFlags3.isEnabled()) {
            applyStatusBarStyle()
        }

    }

    /**
     * The loading layout is attached before the base init, and both canvas providers are
     * initialised and bound after it. reload() calls this again, repeating the same init and bind
     * steps.
     */
    override fun initWebView() {
        attachLoadingLayout()
        super.initWebView()

        webProvider.init()
        webProvider.bind(mHybridController)

        loadingHelper.init()
        loadingHelper.bind(mHybridController)
        providerFactory.setOfflineUrlLoading(isLoadOfflineUrl())
        // The WebView's file-scheme permission follows the offline flag as it stands at init time.
        webView.setAllowFileSchema(isLoadOfflineUrl())
        if (!isDefaultLoadingEnable()) {
            providerFactory.getLoadingProvider()
        }

        webView.setRenderProcessListener { view, detail ->
            handle(getTag(this@ZpWebActivity), this@ZpWebActivity, detail)
        }

        // The flag set here is read and cleared by onPageFinished. The failing request is passed
        // to DnsResolver2 only when it is non-null.
        webView.setiReceivedErrorListener(object : CacheHybridWebView.IReceivedErrorListener{
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                hasHttpLoadError = true
                DebugLog.logInfo(getTag(this),
                    "url:${request?.url}-------errorCode:${error?.errorCode}--errorDescription:${error?.description}")
                if (request!= null) {
                    DnsResolver2.reportErrorIp(lifecycleScope, request, error)
                }
            }
        })
    }

    override fun getProviderFactory(): WebLoadingController {
        return providerFactory
    }

    /**
     * Resets the hybrid controller, then runs the full initWebView sequence again.
     */
    override fun reload() {
        mHybridController.reset()

        // 重新初始化 WebView
        initWebView()
    }

    /** After a render-process recovery reload, the load timeout counts the full period again. */
    override fun refresh() {
        if (isTimeoutEnabled()) {
            sendTimeoutMessage()
        }
    }

    /**
     * 处理JS端回传的JSON
     */
    override fun handleJson(json: JSONObject) {
        // 解析json 获取其中的name
        val eventName = json?.getString("name")
        //存入当前的页面对于需要监听的事件才进行处理

        val arrays = subscribeParams?.getJSONArray("name")

        // Example: subscribeParams {"name":["a","b"]} with json {"name":"a","data":{...}} sends
        // {"action_type":"subscribeSignal","data":{"name":"a","data":{...}}}. The name "c", or no
        // subscription at all, sends nothing.
        if (arrays != null && containsName(arrays, eventName)) {

            // org.json's getJSONObject throws when "data" is missing or is not an object.
            val data = json?.getJSONObject("data")
            val action = JSONObject();
            action.put("name", eventName);
            action.put("data", data)

            val response = JSONObject()
            response.put("action_type", "subscribeSignal")
            response.put("data", action)
            sendToWeb(response.toString())
        }
    }

    /**
     * Delivers the result to the callback stored by the latest launchForResult, then logs the
     * result code.
     */
    open fun load(activityResult: ActivityResult) {
        resultCallback(activityResult.resultCode, activityResult.data)
        DebugLog.logInfoMessage(
            getTag(this),
            "activityResult(activityResult: ActivityResult),resultCode:${activityResult.resultCode}"
        )
    }

    /**
     * Uses the class of whatever object is passed. Inside listener objects, getTag(this) names the
     * listener's class, not the activity.
     */
    fun getTag(any: Any): String {
        return any.javaClass.simpleName
    }

    /**
     * Open so subclasses can intercept outgoing JSON. Nothing is sent while webView is null.
     */
    open fun sendToWeb(json: String) {
        DebugLog.logInfo(getTag(this), "callNativeCallback-json:$json")
        webView?.callNativeCallback(json)
    }

    fun sendShowMainView() {
        val response = JSONObject().apply {
            put("action_type", "iot_showMainView")
            put("data", JSONObject())
        }
        webView?.callNativeCallback(response.toString())
    }

    /**
     * Any change of network type asks the controller to reload.
     */
    override fun onNetworkTypeChanged(networkType: NetworkEvent.NetworkType) {
        DebugLog.logInfo(getTag(this), "onNetConnected")
        providerFactory.reload2()
    }

    /**
     * The status string is forwarded to the page unchanged.
     */
    override fun onNetworkStatus(networkStatus: String) {
        sendToWeb(networkStatus)
    }

    override fun getController(): LowLatencyCanvasProvider {
        return loadingHelper
    }

    /**
     * Backed by the loadingType field, which only these two accessors use.
     */
    override fun getRecoveryAttempt(): Int {
        return loadingType
    }

    override fun setRecoveryAttempt(recoveryAttempt: Int) {
        loadingType = recoveryAttempt
    }


    /**
     * 设置loading背景颜色
     */
    fun setBackgroundColor2(colorBG: String?) {
        providerFactory.setLoadingBackground(colorBG)
    }

    /**
     * isShowBG defaults to false, so one-argument callers never request the background.
     */
    open fun showHideLoadingView(isShow: Boolean, isShowBG: Boolean = false) {
        DebugLog.logInfo("iot_vm_loading_trace", "showHideLoadingView isShow=$isShow isShowBG=$isShowBG currentUrl=$currentUrl")
        providerFactory.setLoadingVisible(isShow, isShowBG);
    }


    /**
     * A null argument is ignored and keeps any earlier subscription.
     */
    fun setSubscribeParams(params: JSONObject?) {
        if (params == null) return
        //唯一存储的地方
        LiveEventBus2.addListener(this)
        subscribeParams = params
    }


    open fun setOfflineUrl(value: Boolean) {
        offlineUrl = value
    }

    /**
     * Arms the timeout without checking isTimeoutEnabled.
     */
    override fun onReload() {
        DebugLog.logInfo(
            "iot_vm_loading_trace",
            "onWebLoadingProviderReLoad currentUrl=$currentUrl"
        )
        sendTimeoutMessage();
    }

    /**
     * Hiding the loading view counts as a finished load: the pending timeout is cancelled.
     */
    override fun onHide() {
        DebugLog.logInfo(
            "iot_vm_loading_trace",
            "providerHideLoading currentUrl=$currentUrl hasHttpLoadError=$hasHttpLoadError isLoadingTimeOut=$isLoadingTimeOut"
        )
        loadFinished = true
        messageHandler.removeMessages(timeoutWhat)
    }

    /**
     * Subclasses overriding this should keep the flag update if they rely on isLoadingTimeOut in
     * logs.
     */
    open fun onLoadingTimeOut() {

        isLoadingTimeOut = true

        DebugLog.logError(
            "iot_vm_loading_trace",
            "loadingTimeOut currentUrl=$currentUrl webViewIsLoadingFinish=$loadFinished hasHttpLoadError=$hasHttpLoadError"
        )
    }

    override fun hideLoadView() {
        super.hideLoadView()
    }

    /**
     * Applies to every two-argument registerReceiver call on this activity, not only the
     * notification receiver.
     */
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 4: RECEIVER_NOT_EXPORTED
            return super.registerReceiver(receiver, filter, 4)
        }
        return super.registerReceiver(receiver, filter)
    }

    /**
     * 监听通知面板展开
     */
    inner class NotificationExpandListenerReceiver : BroadcastReceiver() {
        /**
         * The panel state is sent as the string "1" or "0". It is dropped when the WebView is
         * missing or the controller is not ready.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            // 处理通知面板展开的事件
            val isExpand =
                if (intent?.getBooleanExtra("isExpandNotificationPanel", false) == true) 1 else 0

            DebugLog.logInfo(getTag(this), "intent:$intent   isExpand:$isExpand")
            if (webView != null && mHybridController.isReady()) {
                val json =
                    "{\"action_type\":\"iot_notificationPanelChange\",\"data\":{\"isExpand\":\"$isExpand\"}}"
                webView.callNativeCallback(json)
            }
        }
    }


    /**
     * Runs the base parsing first, then derives the loading type and hideNavigationBar from
     * inputUrl. onNewIntent runs it again.
     */
    override fun settingParamsInfo(intent: Intent?) {
        super.settingParamsInfo(intent)
        parseLoadingType(getHybridParamsInfo().inputUrl);
        val url = getHybridParamsInfo().inputUrl
        parseHideNavigationBar(url)
    }

    open fun onPageFinishState(isFinish: Boolean) {
    }

    /**
     * The flag is set first, so later showLoadingHint and onGlobalLayoutChanged calls skip their
     * work. The layout params are reassigned to the view so the MATCH_PARENT size takes effect.
     */
    fun enableFullScreen() {
        hideNavigationBar = true
        if (getHybridWebView() != null) {
            val params = getHybridWebView().layoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            getHybridWebView().layoutParams = params
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        SystemBarUtils.showStatusBarFlag(this, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /** Hides the navigation bar (full screen, as enableFullScreen) or brings it back. */
    fun setNavigationBarHidden(hidden: Boolean) {
        if (hidden) {
            enableFullScreen()
            return
        }
        // Showing the bar again clears the fullscreen flag and the navigation flag, but leaves the
        // web view's layout params at MATCH_PARENT.
        hideNavigationBar = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        SystemBarUtils.hideStatusBarFlag(this, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    override fun getLayout(): H5LowLatencyLayout? {
        return loadingHelper.getCanvasLayout()
    }

    override fun getCanvasDelegate(): WriteCanvasController {
        return webProvider
    }

    open fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        failingUrl: String?,
        description: String?
    ) {
    }

    open fun onPageFinished(view: WebView?, url: String?) {
        if (url != null) {
            FcpLogger.logFcp("wv_onPageFinished_time", url)
        }

        if (url != null) {
            FcpLogger.logFcp("", url)
        }
    }

    /**
     * Null urls are skipped, so no FCP mark is logged for them.
     */
    open fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (null == url) {
            return
        }

        FcpLogger.logFcp("wv_onPageStarted_time", url)
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Re-applies the navigation-bar colour on every return to the foreground.
     */
    override fun onResume() {
        super.onResume()
        showLoadingHint()
    }

    /**
     * The handler is cleared before super.onDestroy, so no timeout can fire during teardown.
     */
    override fun onDestroy() {
        DebugLog.logInfo(getTag(this), "onDestroy  activity:$this")
        isLoadingTimeOut = false
        messageHandler.removeCallbacksAndMessages(null)
        super.onDestroy()

        // webviewcallback参数反注册
        clearHybridParams()
        // The reporter is unregistered and dropped so it no longer calls back into this activity.
        if (networkHelper != null) {
            networkHelper?.unregister()
        }
        networkHelper = null
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver)
        }

        if (keyboardHelper != null) {
            keyboardHelper!!.release()
        }
        keyboardListener = null
        keyboardHelper = null
    }

    /**
     * Only re-parses the parameters. The onCreate steps (redirect check, timeout, cutout,
     * receivers) are not repeated for the new intent.
     */
    override fun onNewIntent(intent: Intent?) {

        super.onNewIntent(intent)
        settingParamsInfo(intent)

    }

    /**
     * The companion field is static: one value shared across all instances and only read in
     * onCreate.
     */
    companion object {
        private var fullScreenEnabled = false
    }

}
