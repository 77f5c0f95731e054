/*
 * Hosts an H5 page in a transparent hybrid WebView on top of a native avatar view, and coordinates
 * the avatar's startup, layout, loading screen and interaction status with the page. onCreate adds
 * hideNavigationBar=1 to the url, binds the views and asks the subclass to preloadData; the
 * subclass later calls realInit, which starts VirtualManController and registers the event, ASR
 * and SSE listeners. The init result and the page's initBigVirtualMan2 call can arrive in either
 * order, so each side caches its half (initResult/hasInitResult, initCallback/isWebViewReady) and
 * whichever comes second fires the callback. Hiding the loading screen is likewise held in
 * pendingHideLoading until attachVirtualMan or a failed init sets isVirtualManAttached.
 */
package com.syronix.iot.aiteacher.virtualman.ui

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.baidu.media.InteractStatus
import com.baidu.media.LlmTracker
import com.baidu.media.LlmTrackingListener
import com.baidu.media.Logger3
import com.baidu.media.NetworkQualityListener
import com.baidu.media.NetworkQualityMonitor
import com.baidu.media.ResourceUtils2
import com.baidu.media.SlotStore
import com.baidu.media.Toaster
import com.baidu.media.ViewEngineType
import com.baidu.media.ViewType2
import com.baidu.media.VirtualManAsrListener
import com.baidu.media.VirtualManEventListener
import com.baidu.media.VirtualManHolder
import com.baidu.media.clickWithTrigger
import com.baidu.homework.common.ui.util.ScreenUtil
import com.rennoren.R
import com.syronix.iot.http.bean.NetworkQualityType
import com.syronix.iot.pad.assistant.SuppressWakeupAssistant
import com.syronix.iot.pad.zpvirtualman.controller.VirtualManController
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.pad.zpvirtualman.widget.VirtualManInteractView
import com.syronix.iot.pad.zpvirtualman.widget.VirtualManLoadingAnimationView
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.ZpWebActivity
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses supply preloadData, setupViews, setupListeners, markRequestStart and onResetViews.
 * This base calls several of them both from onCreate and again from refreshPage, so each must work
 * when run more than once on the same instance.
 */
abstract class BaseVirtualManWebViewActivity : ZpWebActivity(), VirtualManEventListener {


    //init request start time
    var startTime: Long = -1
    /**
     * url 中 loadingType 是否为 13
     */
    private var specialLoadingType = false


    /**
     * 数字人控制类
     */
    var virtualManController: VirtualManController? = null

    /**
     * 配置初始化返回值
     */
    var initResponse: InitVirtualManResponse? = null

    /**
     * 初始化结果
     */
    private var initResult: InitResult? = null

    /**
     * 标识数字人视图是否已挂载
     */
    var isVirtualManAttached: Boolean = false

    /**
     * 标识页面webview是否初始化完毕
     */
    var isWebViewReady = false

    /**
     * 是否展示停止按钮
     */
    private var needStop = false

    /**
     * initBigVirtualMan 传入的初始化结果回调
     */
    var initCallback: ((Boolean, ViewEngineType?, String?, String?, Int?, String?) -> Unit)? = null

    /**
     * 是否有尚未回调的初始化结果
     */
    var hasInitResult: Boolean = false

    /**
     * initTiDetail 传入的题详回调
     */
    var tiDetailCallback: ((Boolean, String?) -> Unit)? = null

    /**
     * 是否展示背景
     */
    private var showBackground = false

    /**
     * 保存FetchTiDetailSuccess的tiDetail
     */
    var tiDetail: String? = null

    /**
     * 标识是否已经调用过FetchTiDetailSuccess
     */
    var hasTiDetail: Boolean = false

    /**
     * 数字人布局
     */
    private var virtualManLayout: FrameLayout? = null

    /**
     * 小窗数字人容器
     */
    private var virtualManContainer: FrameLayout? = null

    /**
     * 停止按钮动画视图
     */
    var loadingView: LottieAnimationView? = null

    /**
     * 降级为语音模式时展示的图片
     */
    private var degradeImageView: ImageView? = null
    /**
     * Engine strategy set by realInit. onInitResult and onInitSocketOpen read it to decide which
     * of them attaches the video view, so it must be set before the init result arrives.
     */
    var strategy: ViewEngineType? = null
    /**
     * 是否是降级到语音状态
     */
    var degradeToVoice = false

    /**
     * 是否已经移除数字人视图
     */
    private var isVirtualManRemoved = false
    /**
     * 底部简短对话
     */
    var interactView: VirtualManInteractView? = null
    /**
     * Background container behind the small-window avatar. Once the small window has faded in,
     * setInteractStatus shows it again for any non-idle status, unless the avatar is degraded or
     * removed.
     */
    var loadContainer: ConstraintLayout? = null
    /**
     * 小窗展示动画是否尚未结束
     */
    private var getFlag = true
    /**
     * These three fields hold the exact instances registered in registerSseListener,
     * attachAsrListener and registerNetworkListener, so that onDestroy can remove those same
     * objects.
     */
    private var sseListener: LlmTrackingListener? = null
    private var asrListener: VirtualManAsrListener? = null
    private var networkListener: NetworkQualityListener? = null

    /** 弱网状态提示条 */
    private var weakNetworkBanner: WeakNetworkBannerView? = null

    override fun isNavigationBarVisible(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The url extra is rewritten before super.onCreate, so everything from that call on sees
        // the appended flag. For example, page?loadingType=13 becomes
        // page?loadingType=13&hideNavigationBar=1.
        val originalUrl = intent.getStringExtra("url")
        val newUrl = originalUrl +"&hideNavigationBar=1"
        intent.putExtra("url", newUrl)
        super.onCreate(savedInstanceState)

        // startTime and SlotStore.pageStartTime share one timestamp. The first drives the
        // performance log lines; the second is the base for reportLoadingHideTime.
        startTime = System.currentTimeMillis()
        SlotStore.pageStartTime = startTime
        // onResetViews runs here before any view field is bound, and again at the end of
        // refreshPage.
        onResetViews()
        // A transparent WebView lets views drawn beneath it show through. showDegradeToVoiceMode
        // later paints it white.
        getHybridWebView().view.setBackgroundColor(Color.TRANSPARENT)
        // 允许自动播放
        getHybridWebView().settings.mediaPlaybackRequiresUserGesture = false
        // 查找视图
        virtualManLayout = findViewById<FrameLayout>(R.id.virtual_man_layout)
        virtualManContainer = findViewById<FrameLayout>(R.id.virtual_man_container)
        interactView = findViewById<VirtualManInteractView>(R.id.interactView)
        loadContainer = findViewById<ConstraintLayout>(R.id.clSmallBg)
        degradeImageView = findViewById<ImageView>(R.id.iv_degrade_to_voice_mode)
        loadingView = findViewById<LottieAnimationView>(R.id.iv_loading)
        // 初始化loading animation
        loadingView?.setImageResource(R.mipmap.dashscope_ic_loading)
        // The stop button's click handler schedules an idle status after 200 ms and stops
        // recognition at once. It calls the controller's stop pair only when degraded, requesting
        // the LLM, or already idle. The status checks read the value before the delayed idle reset
        // lands, so while the avatar or the user is speaking only recognition is stopped.
        loadingView?.clickWithTrigger {
            loadingView?.postDelayed({ setInteractStatus(InteractStatus.STATUS_IDLE) }, 200)
            virtualManController?.stopRecognition()
            if (degradeToVoice || interactView?.getInteractStatus() == InteractStatus.STATUS_LLM_REQUESTING || interactView?.getInteractStatus() == InteractStatus.STATUS_IDLE) {
                virtualManController?.onVirtualManStopClick()
                virtualManController?.onVirtualManStopSuccess()
            }
        }
        // setupViews and setupListeners run after every view field above is bound.
        // parseLoadingTypeFromIntent then reads the url extra that was already rewritten.
        setupViews()
        setupListeners()
        parseLoadingTypeFromIntent()
        Logger3.info(getTag(this), "performance request start")
        // This timestamp is the base for the iot_virtual_man_init_time duration reported in
        // onInitResult. It is taken just before markRequestStart and preloadData.
        SlotStore.requestStartTime = System.currentTimeMillis()
        markRequestStart()
        preloadData(false)
        // 注册全局网络质量监听
        registerNetworkListener()
        // The banner is bound last. onNetworkBad reaches it through a safe call, so an event that
        // arrives before this line shows nothing.
        weakNetworkBanner = findViewById(R.id.weak_network_banner)
    }

    private fun registerNetworkListener() {
        // Only a change in quality is acted on. Both the new and old levels are logged, BAD gets
        // an extra log line, and the new level's enum name is forwarded to the page.
        val listener = NetworkQualityListener { networkQualityType, oldNetworkQualityType, address ->
            if (networkQualityType != oldNetworkQualityType) {
                val qualityName = NetworkQualityMonitor
                val nowNetworkState =
                    "当前网络状况: ${qualityName.describeQuality(networkQualityType)} 旧的网络状况: ${
                        qualityName.describeQuality(
                            oldNetworkQualityType!!
                        )
                    }"
                if (networkQualityType == NetworkQualityType.BAD) {
                    Logger3.info(getTag(this), "检测到您当前网络较慢,弱网弱网弱网～～～")
                }

                Logger3.info(getTag(this), nowNetworkState)
                val networkQualityChangeEvent = JSONObject()
                networkQualityChangeEvent.put(
                    "networkQuality",
                    networkQualityType.name
                )
                // 通知 H5 网络质量变化
                notifyNetworkQualityChange(networkQualityChangeEvent)
            }
        }
        // Kept so that onDestroy removes this same instance from the shared NetworkQualityMonitor.
        networkListener = listener
        NetworkQualityMonitor.addListener(listener)
    }

    /**
     * 解析 url 中的 loadingType 参数
     */
    private fun parseLoadingTypeFromIntent() {
        val url = intent.getStringExtra("url")
        val loadingType = parseLoadingType(url)
        // Example: loadingType=13 sets specialLoadingType to true, while 12, a missing parameter
        // or a non-numeric value all give false.
        specialLoadingType = loadingType == 13
        Logger3.info("iot_vm_loading_trace", "parseVirtualManLoadingType loadingType=$loadingType")
    }


    /**
     * 初始化虚拟人SDK服务
     * @param needStop 是否展示停止按钮
     * @param onInitCallback 回调
     */
    open fun initBigVirtualMan2(needStop: Boolean, onInitCallback: ((Boolean, ViewEngineType?, String?, String?, Int?, String?) -> Unit)?) {
        Logger3.info(getTag(this), "performance webview load success " + (System.currentTimeMillis() - startTime))
        Logger3.info(getTag(this), "initBigVirtualMan call, needStop=$needStop")
        // Records the page's side of the handshake: it stores needStop and the callback and marks
        // the WebView ready, so a later onInitResult can call back directly.
        this.needStop = needStop
        this.initCallback = onInitCallback
        isWebViewReady = true

        // The stop button starts hidden. switchToSmall, showDegradeToVoiceMode or
        // setStopButtonStatus show it, and only when needStop is true.
        loadingView?.visibility = View.GONE

        // If the init result came first, onInitResult left hasInitResult true, and the cached
        // initResult is replayed now. The arguments keep the same layout: success, TYPE_DUIX, an
        // empty string, room name, error code, message.
        if (!hasInitResult) {
            Logger3.info("iot_vm_loading_trace", "initBigVirtualMan wait initCallback (no cached result yet)")
            return
        }
        Logger3.info(getTag(this), "hasInitResult,call back right now")
        val jj66 = this.initResult
        if (jj66 != null) {
            initCallback?.invoke(jj66.isSuccess, ViewEngineType.TYPE_DUIX, "", jj66.roomName, jj66.errorCode, jj66.errorMsg)
        }
    }

    /**
     * Starts the page's data loading. onCreate calls it with false and refreshPage calls it with
     * true.
     */
    abstract fun preloadData(isRefresh: Boolean = false)

    /** 初始化loading animation */
    private fun resetLoadingAnimation() {
        // Stops any looping stop animation and puts back the static loading image that onCreate
        // set.
        loadingView?.apply {
            cancelAnimation()
            val staticId = R.mipmap.dashscope_ic_loading
            setImageResource(staticId)
        }
    }

    // 降级为语音模式
    fun showDegradeToVoiceMode() {
        Logger3.info(getTag(this), "showDegradeToVoiceMode")
        // Setting degradeToVoice has three further effects: setInteractStatus stops revealing
        // loadContainer, the stop click always calls the controller's stop pair, and switchToSmall
        // skips the small window.
        degradeToVoice = true
        degradeImageView?.visibility = View.VISIBLE
        loadContainer?.visibility = View.GONE
        virtualManContainer?.visibility = View.GONE
        if (needStop) {
            loadingView?.visibility = View.VISIBLE
        }
        virtualManLayout?.visibility = View.GONE
        // Replaces the transparent background from onCreate with opaque white now that all avatar
        // views are hidden.
        getHybridWebView().view.setBackgroundColor(Color.WHITE)
    }

    // --控制数字人资源隐藏与展示
    fun hideDegradeToVoiceMode() {
        Logger3.info(getTag(this), "hideDegradeToVoiceMode")
        // Unlike refreshPage and removeVirtualManView, this also leaves virtualManLayout hidden,
        // so no avatar view shows until attachVirtualMan or switchToSmall runs.
        degradeToVoice = false
        degradeImageView?.visibility = View.GONE
        loadContainer?.visibility = View.GONE
        virtualManContainer?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        virtualManLayout?.visibility = View.GONE
    }

    override fun onNetworkBad(strategy: ViewEngineType) {
        // 仅唤起弱网提示条
        weakNetworkBanner?.show()
    }

    fun refreshPage() {
        Logger3.info("iot_vm_loading_trace", "refresh trigger show loading and reload url=$currentUrl2")

        // Order matters here. The status goes idle and resetState clears the cached init result,
        // the callbacks and the attached flag before the reload. As a result nothing from the old
        // page is replayed to the new one, and the next hide of the loading view is deferred until
        // a new attach.
        setInteractStatus(InteractStatus.STATUS_IDLE)
        resetState()
        // A show passes straight through the override to super, because only hides are deferred.
        showHideLoadingView(true)
        webView.reload()
        // The current request is cleared, playback stopped and the connection dropped;
        // preloadData(true) at the end starts the next session.
        virtualManController?.setCurrentRequest(null)
        virtualManController?.stopPlaying()
        virtualManController?.disconnect()

        // Views end up with the same visibilities that removeVirtualManView sets: only
        // virtualManLayout stays visible.
        setupViews()
        degradeImageView?.visibility = View.GONE
        loadContainer?.visibility = View.GONE
        interactView?.visibility = View.GONE
        virtualManLayout?.visibility = View.VISIBLE
        virtualManContainer?.visibility = View.GONE
        loadingView?.visibility = View.GONE

        onResetViews()
        // The timers restart so that the init and loading-hide durations are measured from the
        // refresh rather than from onCreate.
        SlotStore.requestStartTime = System.currentTimeMillis()
        startTime = System.currentTimeMillis()
        SlotStore.pageStartTime = startTime
        markRequestStart()
        preloadData(true)
    }

    open fun resetState() {
        // Returns every handshake and display flag to its starting value. An override should call
        // super so that getFlag, pendingHideLoading and the cached results are cleared.
        isVirtualManRemoved = false
        degradeToVoice = false
        initCallback = null
        tiDetailCallback = null
        getFlag = true
        hasInitResult = false
        isWebViewReady = false
        isVirtualManAttached = false
        initResult = null
        tiDetail = null
        hasTiDetail = false
        pendingHideLoading = false
        showBackground = false
    }

    abstract fun onResetViews()

    private fun onInitResult(isSuccess: Boolean, roomName: String?, errorCode: Int?, errorMsg: String?) {
        Logger3.info(
            getTag(this),
            "初始化结果：isSuccess $isSuccess roomName: $roomName errorCode: $errorCode errorMsg: $errorMsg"
        )
        Logger3.info(
            "iot_vm_loading_trace",
            "initCallback state webViewReady=$isWebViewReady hasInitResult=$hasInitResult"
        )
        isVirtualManRemoved = false
        // The result is cached first so that initBigVirtualMan2 can replay it if the page is not
        // ready yet. isVirtualManRemoved was cleared just above so that status changes may show
        // loadContainer again.
        initResult = InitResult(isSuccess, roomName, errorCode, errorMsg)
        // The block waits until the activity is resumed. A result delivered while the activity is
        // in the background reaches the page, and the view is attached, only after it returns to
        // the foreground.
        lifecycleScope.launchWhenResumed {
            // webview是否加载完毕
            if (isWebViewReady) {
                Logger3.info(getTag(this), "webview ready,call back right now")
                // 回调初始化结果
                initCallback?.invoke(isSuccess, ViewEngineType.TYPE_DUIX, "", roomName, errorCode, errorMsg)
                if (isSuccess) {
                    Logger3.info(
                        getTag(this),
                        "performance init virtual man success ${System.currentTimeMillis() - startTime}"
                    )

                    // 虚拟人初始化耗时
                    if (SlotStore.requestStartTime > 0) {
                        LlmTracker.reportDuration(
                            "iot_virtual_man_init_time",
                            System.currentTimeMillis() - SlotStore.requestStartTime,
                            ViewEngineType.TYPE_DUIX.name
                        )
                    }
                }
                // false means nothing is pending for initBigVirtualMan2. In the else branch, true
                // means the cached result will be replayed there once the page calls in.
                hasInitResult = false
            } else {
                Logger3.info(getTag(this), "webview not ready,call back ignore")
                hasInitResult = true
            }
            // On success the view is attached here, except for the TYPE_TENCENT and
            // TYPE_TENCENT_CLOUD strategies, which attach in onInitSocketOpen instead.
            if (isSuccess && strategy != ViewEngineType.TYPE_TENCENT && strategy != ViewEngineType.TYPE_TENCENT_CLOUD) {
                attachVirtualMan()
            } else if (!isSuccess && !isVirtualManAttached) {
                // 初始化失败时也释放待执行的隐藏 loading
                Logger3.info("iot_vm_loading_trace", "initCallback: init failed, release pending hide loading")
                // On failure the attached flag is set even though no view was attached. This lets
                // later hides of the loading view go through instead of being deferred
                // indefinitely, and any hide already pending runs now.
                isVirtualManAttached = true
                if (pendingHideLoading) {
                    pendingHideLoading = false
                    Logger3.info("iot_vm_loading_trace", "initCallback: execute pending hide loading for failed init")
                    // 必须直接走父类真正执行隐藏动画，否则会再次被当前重写拦截导致 Lottie 永远不关闭。
                    super.showHideLoadingView(false, showBackground)
                }
            }
        }
    }
    /**
     * 设置初始化按钮状态
     * @param visible 按钮是否可见
     * @param enabled 按钮是否可点击
     */
    fun setStopButtonStatus(visible: Boolean?, enabled: Boolean?) {
        Logger3.info(getTag(this), "setVirtualManStopButtonStatus visible=$visible enabled=$enabled")
        // Ignored unless initBigVirtualMan2 asked for a stop button. A null argument leaves that
        // property unchanged; for example, (null, false) only disables the button.
        if (!needStop) return
        visible?.let {
            loadingView?.visibility = if (it) View.VISIBLE else View.GONE
        }
        enabled?.let { loadingView?.isEnabled = it }
    }

    // === VirtualManEventListener 实现 ===
    override fun onVirtualManStopClick() {
        Logger3.info(getTag(this), "onVirtualManStopClick")
        // Swaps the static icon for the stop animation and loops it, since repeatCount -1 is
        // Lottie's infinite value. It loops until onVirtualManStopSuccess or
        // onVirtualManStopFailed resets it.
        loadingView?.apply {
            cancelAnimation()
            setAnimation("virtualman_stop_audio.json")
            repeatCount = -1
            playAnimation()
        }
    }

    override fun onVirtualManStopFailed(errorCode: Int, errorMsg: String) {
        Logger3.info(
            getTag(this),
            "onVirtualManStopFailed errorCode=$errorCode errorMsg=$errorMsg"
        )
        // A failed stop still shows the finished toast and resets the animation, so the button
        // goes back to its static icon.
        Toaster.showResource(R.string.virtual_man_stop_finished)
        resetLoadingAnimation()
    }

    override fun onVirtualManStopSuccess() {
        Logger3.info(getTag(this), "onVirtualManStopSuccess")
        resetLoadingAnimation()
    }

    override fun onActionStart() {
        Logger3.info(getTag(this), "onActionStart")
    }

    override fun onActionEnd() {
        Logger3.info(getTag(this), "onActionEnd")
    }

    override fun onAudioStart(reqId: String, isEventLoss: Boolean) {
        Logger3.info(getTag(this), "onAudioStart $reqId")
        // Audio callbacks drive the bottom status: start sets the speaking state, while end,
        // timeout and both error callbacks return it to idle.
        setInteractStatus(InteractStatus.STATUS_VIRTUAL_MAN_SPEAKING)
    }

    override fun onAudioPlaying(reqId: String, updateTime: Long) {}

    override fun onAudioTimeout(reqId: String, isNetworkError: Boolean) {
        Logger3.info(getTag(this), "onAudioTimeout $reqId")
        setInteractStatus(InteractStatus.STATUS_IDLE)
    }

    override fun onAudioEnd(reqId: String, isEventLoss: Boolean) {
        Logger3.info(getTag(this), "onAudioEnd $reqId")
        setInteractStatus(InteractStatus.STATUS_IDLE)
    }

    override fun onAudioError(errorCode: Int, errorMsg: String) {
        Logger3.error(
            getTag(this),
            "onAudioError errorCode=$errorCode ,errorMsg = $errorMsg"
        )
        setInteractStatus(InteractStatus.STATUS_IDLE)
    }

    override fun onVirtualManError(errorCode: Int, errorMsg: String, isNetworkError: Boolean) {
        Logger3.error(
            getTag(this),
            "onVirtualManError errorCode=$errorCode ,errorMsg = $errorMsg,isNetworkError:$isNetworkError"
        )
        setInteractStatus(InteractStatus.STATUS_IDLE)
    }

    /** 显示/隐藏 loading */
    override fun showHideLoadingView(isShow: Boolean, isShowBackground: Boolean) {
        // A hide that arrives before the avatar is attached is stored together with its background
        // flag. attachVirtualMan or a failed onInitResult runs it later by calling super directly,
        // so it is not caught by this check again.
        if (!isShow && !isVirtualManAttached) {
            // Defer hide until virtual man attached.
            pendingHideLoading = true
            this.showBackground = isShowBackground
            Logger3.info("iot_vm_loading_trace", "showHideLoadingView blocked, waiting virtual man attach")
            return
        }
        // Debug logging to check if video_place_holder exists
        Logger3.info(
            "iot_vm_loading_trace",
            "showHideLoadingView isShow=$isShow isShowBG=$isShowBackground hasVideoPlaceHolder=${findViewById<FrameLayout>(R.id.video_place_holder_container)?.findViewById<VirtualManLoadingAnimationView>(R.id.video_place_holder) != null}"
        )

        // For a hide, the placeholder's closing animation plays first, and the real hide and the
        // timing report run in its completion callback; the return keeps the hide from also
        // running at once below. Hides released from pendingHideLoading skip both the animation
        // and the report.
        if (!isShow) {
            // Try to find the VirtualManLoadingAnimationView inside video_place_holder
            try {
                val videoPlaceHolderContainer =
                    findViewById<FrameLayout>(R.id.video_place_holder_container)
                val videoPlaceHolder =
                    videoPlaceHolderContainer?.findViewById<VirtualManLoadingAnimationView>(R.id.video_place_holder)

                if (videoPlaceHolder != null) {
                    Logger3.info(
                        "iot_vm_loading_trace",
                        "showHideLoadingView play closeLoading animation before hide"
                    )
                    videoPlaceHolder.closeLoading {
                        Logger3.info(
                            "iot_vm_loading_trace",
                            "showHideLoadingView closeLoading animation finished, hide loading now"
                        )
                        super.showHideLoadingView(false, isShowBackground)
                        reportLoadingHideTime()
                    }
                    return
                }
            } catch (e: Exception) {
                // If the lookup throws, control falls through and the loading view is hidden at
                // once without the closing animation.
                Logger3.error(getTag(this), "Error finding video_place_holder: ${e.message}")
            }
        }

        super.showHideLoadingView(isShow, isShowBackground)
        // Only hides are timed; shows are never reported.
        if (!isShow) {
            reportLoadingHideTime()
        }
    }

    /** 上报 loading 隐藏耗时 */
    private fun reportLoadingHideTime() {
        // Skipped when pageStartTime is not positive. The duration runs from onCreate or the
        // latest refreshPage to the moment of the hide.
        if (SlotStore.pageStartTime > 0) {
            LlmTracker.reportDuration(
                "iot_virtual_man_page_loading_hide_time",
                System.currentTimeMillis() - SlotStore.pageStartTime,
                ViewEngineType.TYPE_DUIX.name
            )
        }
    }

    /**
     * In this class it is only read, for refreshPage's log line.
     */
    var currentUrl2: String? = null

    /**
     * 移除数字人视图
     */
    fun removeVirtualManView() {
        Logger3.info(getTag(this), "removeVirtualManView")
        try {
            // Setting isVirtualManRemoved first means later status changes cannot bring
            // loadContainer back until onInitResult or resetState clears the flag.
            isVirtualManRemoved = true
            setInteractStatus(InteractStatus.STATUS_IDLE)
            virtualManController?.setCurrentRequest(null)
            virtualManController?.stopPlaying()
            virtualManController?.disconnect()
            // Both containers are emptied, so the video view must be attached again through
            // attachVirtualMan or switchToSmall before it can show.
            virtualManLayout?.removeAllViews()
            virtualManContainer?.removeAllViews()
            loadContainer?.visibility = View.GONE
            degradeImageView?.visibility = View.GONE
            interactView?.visibility = View.GONE
            virtualManLayout?.visibility = View.VISIBLE
            virtualManContainer?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            Logger3.info(getTag(this), "removeVirtualManView success")
        } catch (e: Exception) {
            // Any exception is logged and swallowed, and the views are left with whatever changes
            // were applied before it.
            Logger3.error(getTag(this), "removeVirtualManView error: ${e.message}", e)
        }
    }

    /**
     * setupViews runs in onCreate and refreshPage, setupListeners only in onCreate, and
     * markRequestStart in both, right after SlotStore.requestStartTime is set.
     */
    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun markRequestStart()

    override fun onDestroy() {
        // The controller is deactivated and released, then each listener this activity registered
        // is removed by instance. The banner is released and dropped before super.onDestroy is
        // called.
        virtualManController?.setActive(false)
        virtualManController?.release()
        virtualManController?.removeEventListener(this)
        sseListener?.let { listener ->
            virtualManController?.removeSseListener(listener)
        }
        asrListener?.let { listener ->
            virtualManController?.removeAsrListener(listener)
        }
        // 注销全局网络质量监听，避免退出页面后仍持有引用
        networkListener?.let { listener ->
            NetworkQualityMonitor.removeListener(listener)
        }
        weakNetworkBanner?.release()
        weakNetworkBanner = null
        SuppressWakeupAssistant.unregister(AppContext.getApp())
        super.onDestroy()
    }

    /**
     * 切换为小窗数字人
     */
    fun switchToSmall() {
        Logger3.info(getTag(this), "switchToSmall call")
        // 将 SDK 视图重新挂到小窗容器
        val controller = virtualManController
        // Nothing happens without a controller video view. The view is reset to identity scale and
        // offset and pulled out of its current parent; removeAllViews on that parent also removes
        // any sibling views in it.
        val root = controller?.getVideoView() ?: return
        root.apply {
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
            (parent as? ViewGroup)?.removeAllViews()
        }
        // 如果已降级为文字/语音，则不需要展示小窗
        if (degradeToVoice) {
            // When degraded, the view is left detached and only getFlag is cleared.
            // setInteractStatus still keeps loadContainer hidden while degradeToVoice is true.
            getFlag = false
        } else {
            // The small container takes its size from the small dimens and is centred. The video
            // inside it keeps the default dimens, centred with a top margin.
            val smallVideoWidth = ResourceUtils2.dimenPx(R.dimen.virtual_man_small_width)
            val smallVideoHeight = ResourceUtils2.dimenPx(R.dimen.virtual_man_small_height)
            virtualManContainer?.layoutParams =
                FrameLayout.LayoutParams(smallVideoWidth, smallVideoHeight).apply {
                    gravity = Gravity.CENTER
                }
            val videoWidth = ResourceUtils2.dimenPx(R.dimen.virtual_man_default_width)
            val videoHeight = ResourceUtils2.dimenPx(R.dimen.virtual_man_default_height)
            val videoMarginTop = ResourceUtils2.dimenPx(R.dimen.virtual_man_default_margin_top)
            val videoLayoutParams = FrameLayout.LayoutParams(
                videoWidth,
                videoHeight
            )
            videoLayoutParams.gravity = Gravity.CENTER
            videoLayoutParams.topMargin = videoMarginTop
            virtualManContainer?.addView(root, videoLayoutParams)
            // 先隐藏再平滑显示
            loadContainer?.alpha = 0f
            loadContainer?.visibility = View.VISIBLE
            virtualManContainer?.alpha = 0f
            virtualManContainer?.visibility = View.VISIBLE
            if (needStop) {
                loadingView?.visibility = View.VISIBLE
                loadingView?.alpha = 0f
                loadingView?.animate()?.alpha(1f)?.setDuration(2000)?.start()
            }
            virtualManLayout?.visibility = View.GONE
            loadContainer?.animate()?.alpha(1f)?.setDuration(2000)?.start()
            // getFlag stays true from reset until this 2000 ms fade ends. Before the small window
            // has fully appeared, setInteractStatus therefore never forces loadContainer visible.
            virtualManContainer?.animate()?.alpha(1f)?.setDuration(2000)?.withEndAction {
                getFlag = false
            }?.start()
        }
    }

    // === ASR 回调 ===
    private fun attachAsrListener() {
        val listener = object : VirtualManAsrListener() {
            override fun onRecordEnd() {
                super.onRecordEnd()
                Logger3.info(getTag(this), "onRecordEnd")
            }

            override fun onAsrResult(asrContent: String, isFinal: Boolean, audioPath: String?) {
                super.onAsrResult(asrContent, isFinal, audioPath)
                Logger3.info(
                    getTag(this),
                    "onAsrResult asrContent: $asrContent isFinal: $isFinal audioPath: $audioPath"
                )
                // Partial results mark the user as speaking and disable the stop button. A final
                // result re-enables the button and moves to LLM requesting only for non-empty
                // text; an empty final result leaves the status as it was.
                if (isFinal) {
                    // 仅当识别文本非空时切到请求态
                    if (asrContent.isNotEmpty()) {
                        setInteractStatus(InteractStatus.STATUS_LLM_REQUESTING)
                    }
                    setVirtualManEnabled(true)
                } else {
                    setInteractStatus(InteractStatus.STATUS_USER_SPEAKING)
                    setVirtualManEnabled(false)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                Logger3.error(getTag(this), "onError errorCode: $errorCode errorMsg: $errorMsg")
                // 发生错误：恢复待机并允许继续操作
                setInteractStatus(InteractStatus.STATUS_IDLE)
                setVirtualManEnabled(true)
            }

            override fun onRecordStart() {
                super.onRecordStart()
                Logger3.info(getTag(this), "onRecordStart")
                setInteractStatus(InteractStatus.STATUS_ASR_WAITING_SPEAK)
                // 录音开始后禁用停止按钮
                setVirtualManEnabled(false)
            }

            override fun onVadStart() {
                super.onVadStart()
                // VAD start only marks the user as speaking; the button stays as onRecordStart
                // left it, which is disabled.
                setInteractStatus(InteractStatus.STATUS_USER_SPEAKING)
            }
        }
        asrListener = listener
        virtualManController?.addAsrListener(listener)
    }

    /** 注册SSE事件监听，根据事件调整交互状态与按钮可用性 */
    private fun registerSseListener() {
        val sseEventListener = object : LlmTrackingListener() {
            // Failure and cancel both end in idle with the button enabled, so an aborted stream
            // cannot leave the stop button disabled from the recording phase.
            override fun onFailure(code: Int, msg: String, t: Throwable?) {
                super.onFailure(code, msg, t)
                Logger3.error(
                    getTag(this),
                    "SSE onFailure, reset to STATUS_IDLE. code=$code, msg=$msg"
                )
                setInteractStatus(InteractStatus.STATUS_IDLE)
                // SSE失败时允许继续交互
                setVirtualManEnabled(true)
            }

            override fun onCancel() {
                super.onCancel()
                Logger3.info(getTag(this), "SSE onCancel, reset to STATUS_IDLE")
                setInteractStatus(InteractStatus.STATUS_IDLE)
                // 取消后允许继续交互
                setVirtualManEnabled(true)
            }

            override fun onStart() {
                super.onStart()
                Logger3.info(getTag(this), "SSE onStart, set STATUS_LLM_REQUESTING")
                setInteractStatus(InteractStatus.STATUS_LLM_REQUESTING)
                // SSE开始请求时允许继续交互（如再次点击停止）
                setVirtualManEnabled(true)
            }
        }
        sseListener = sseEventListener
        virtualManController?.addSseListener(sseEventListener)
    }

    /**
     * 设置底部简短对话状态
     * @param interactStatus
     */
    fun setInteractStatus(interactStatus: InteractStatus) {
        Logger3.info(
            getTag(this),
            "VirtualManInteractStatus:$interactStatus"
        )
        // interactView is made visible on every call, idle included.
        interactView?.visibility = View.VISIBLE
        interactView?.setInteractStatus(interactStatus)
        // loadContainer is revealed only when four conditions hold: the avatar is not degraded,
        // the small-window fade has finished, the view was not removed, and the status is not
        // idle. For example, SPEAKING during the fade leaves it hidden. The change is also
        // deferred until the activity is resumed.
        if (!this@BaseVirtualManWebViewActivity.degradeToVoice && !getFlag && !isVirtualManRemoved && interactStatus != InteractStatus.STATUS_IDLE) {
            lifecycleScope.launchWhenResumed {
                loadContainer?.visibility = View.VISIBLE
            }
        }
    }

    // 设置停止按钮是否可点击
    private fun setVirtualManEnabled(enable: Boolean) {
        // The stop button is loadingView, so this gates its click handler.
        loadingView?.isEnabled = enable
    }

    /**
     * 直接发送文本
     * @param request TTS参数模型
     */
    suspend fun sendText(request: TtsRequestModel): Boolean {
        Logger3.info(
            getTag(this),
            "sendText text:${request.text} replyId:${request.replyId} seq:${request.seq} isFinal:${request.isFinal} ttsParams:${request.ttsParams}"
        )

        // Returns false without sending when realInit has not created a controller yet; otherwise
        // it returns the controller's own result.
        val manController = virtualManController ?: return false
        return manController.sendText(request)
    }

    private fun notifyNetworkQualityChange(data: JSONObject) {
        val hybridWebView = this.getHybridWebView()
        val callBackJson = JSONObject()
        callBackJson.put("action_type", "iot_networkQualityEvent")
        // The passed object is modified in place before being nested under data. For example, a
        // change to BAD sends {action_type: iot_networkQualityEvent, data: {networkQuality: BAD,
        // event: onNetworkQualityChange}} through callNativeCallback.
        data.put("event",  "onNetworkQualityChange")
        callBackJson.put("data", data)

        Logger3.info(
            getTag(hybridWebView),
            "callNativeCallback-json:$callBackJson"
        )
        hybridWebView.callNativeCallback(callBackJson.toString())
    }

    companion object

    @Keep
    data class InitResult(
        val isSuccess: Boolean,
        val roomName: String?,
        val errorCode: Int?,
        val errorMsg: String?
    )

    /**
     * Starts the avatar session. It takes the controller from getInstance, fixes the strategy to
     * TYPE_DUIX and passes a big-view holder bound to this activity and its WebView. It then
     * registers this activity and the ASR and SSE listeners. The callbacks route to
     * onInitSocketOpen and onInitResult, and to a degrade handler that clears the current request
     * and sets strategy back to TYPE_DUIX.
     */
    fun realInit(config: InitVirtualManResponse?, source: Int?) {

        virtualManController = VirtualManController.getInstance()
        val strategy = ViewEngineType.TYPE_DUIX
        this.strategy = strategy
        Logger3.info(
            "iot_vm_loading_trace",
            "realInit start strategy=$strategy source=$source agentId= webViewReady=$isWebViewReady"
        )
        virtualManController?.initVirtualMan(
            VirtualManHolder(
                context = this,
                lifecycleOwner = this,
                virtualManStrategy = strategy,
                viewType = ViewType2.TYPE_BIG,
                webview = getHybridWebView(),
                initVirtualManResponse = config,
                source = source
            ),
            onOpenSuccess = { onInitSocketOpen() },
            onInitResult = { isSuccess, roomName, errorCode, errorMsg ->
                onInitResult(isSuccess, roomName, errorCode, errorMsg)
            },
            onDegradeToDuix = {
                Logger3.info(getTag(this), "onDegradeToDuix")
                virtualManController?.setCurrentRequest(null)
                this.strategy = ViewEngineType.TYPE_DUIX
                initResponse?.vdhType = 4
            }
        )
        virtualManController?.addEventListener(this)
        attachAsrListener()
        registerSseListener()
        Logger3.info("iot_vm_loading_trace", "realInit done: callback/asr/sse registered")
    }

    /**
     * socket 连接成功后，腾讯策略在此挂载数字人视图
     */
    private fun onInitSocketOpen() {
        Logger3.info("iot_vm_loading_trace", "onInitSocketOpen strategy=$strategy")
        lifecycleScope.launchWhenResumed {
            // Attaches only for the TYPE_TENCENT strategies. With TYPE_DUIX, which realInit sets,
            // attachment happens in onInitResult instead.
            if (strategy == ViewEngineType.TYPE_TENCENT || strategy == ViewEngineType.TYPE_TENCENT_CLOUD) {
                attachVirtualMan()
            }
        }
    }
    /**
     * True while a hide of the loading view waits for the avatar to attach. It is set in
     * showHideLoadingView and cleared when the hide runs or by resetState.
     */
    private var pendingHideLoading: Boolean = false
    /** 将数字人视图挂到 virtualManLayout 并调整布局 */
    fun attachVirtualMan() {
        Logger3.info("iot_vm_loading_trace", "attachVirtualMan strategy=$strategy")
        // Only the big-avatar layout is left visible before the controller attaches its view to
        // it; the small container, stop button, background and degrade image are hidden.
        virtualManLayout?.visibility = View.VISIBLE
        virtualManContainer?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        loadContainer?.visibility = View.GONE
        degradeImageView?.visibility = View.GONE

        // virtualManLayout must be bound by this point, since the !! throws otherwise.
        virtualManController?.attachVideoView(virtualManLayout!!)
        val deviceWidth = ScreenUtil.getScreenWidth()
        val deviceHeight = ScreenUtil.getScreenHeight()
        val maxEdge = max(deviceWidth, deviceHeight)
        val minEdge = min(deviceWidth, deviceHeight)
        // The layout's height is the short screen edge, its width is 210/363 of that, and its
        // right edge sits at 528/1560 of the long edge. On a 2400x1080 screen this gives width
        // 624, height 1080 and margin 812-624=188. On 1920x1200 the margin 649-694 is negative and
        // clamps to 0.
        val widthPx = (minEdge * 210 / 363f).toInt()
        val heightPx = minEdge
        val marginStartPx = (maxEdge * 528 / 1560f).toInt().let { (it - widthPx).coerceAtLeast(0) }

        // Existing margin params are edited in place so their other fields survive. Otherwise new
        // FrameLayout params are built with the same size, gravity and margin.
        virtualManLayout?.let { layout ->
            val marginParams = layout.layoutParams as? ViewGroup.MarginLayoutParams
            val params = if (marginParams != null) {
                marginParams.width = widthPx
                marginParams.height = heightPx
                marginParams.leftMargin = marginStartPx
                (marginParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM or Gravity.START
                marginParams
            } else {
                FrameLayout.LayoutParams(widthPx, heightPx).apply {
                    gravity = Gravity.BOTTOM or Gravity.START
                    leftMargin = marginStartPx
                }
            }
            layout.layoutParams = params
        }

        val smallY = 0f
        // The video fills the layout with identity scale and no vertical offset, undoing whatever
        // transform it carried before.
        val videoParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
        }
        val videoView = virtualManController?.getVideoView()
        videoView?.layoutParams = videoParams
        videoView?.scaleX = 1f
        videoView?.scaleY = 1f
        videoView?.translationY = smallY

         // Scaling by 1.14 about the bottom centre (pivot x = width/2, y = short edge) grows the
         // avatar upward and sideways while its bottom stays in place. For example, a 624 px width
         // is drawn at about 711 px.
         val smallScale = 1.14f
         virtualManLayout?.pivotX = widthPx / 2f
         virtualManLayout?.pivotY = minEdge.toFloat()
         virtualManLayout?.scaleX = smallScale
         virtualManLayout?.scaleY = smallScale

         // 标记数字人视图已挂载
         isVirtualManAttached = true
         Logger3.info(
             "iot_vm_loading_trace",
             "attachVirtualMan: set isVirtualManAttached=true, check pending hide loading"
         )
         // 如果有待处理的hide loading请求，现在可以执行了
         if (pendingHideLoading) {
             pendingHideLoading = false
             Logger3.info("iot_vm_loading_trace", "attachVirtualMan: execute pending hide loading")
             super.showHideLoadingView(false, showBackground)
         }
    }

    /**
     * 初始化题详
     * @param onTiDetailCallback 回调
     */
    fun initTiDetail(onTiDetailCallback: ((Boolean, String?) -> Unit)?) {
        Logger3.info(getTag(this), "initTiDetail call")
        // The callback is stored even when it fires at once; while hasTiDetail is false it simply
        // waits. A cached detail counts as success only when non-empty, so an empty string gives
        // (false, "").
        tiDetailCallback = onTiDetailCallback
        if (!hasTiDetail) {
            Logger3.info(
                "iot_vm_loading_trace",
                "initTiDetail wait FetchTiDetailSuccess (no cached detail yet)"
            )
            return
        }
        Logger3.info(getTag(this), "hasTiDetail,call back right now $tiDetail")

        onTiDetailCallback?.invoke(!tiDetail.isNullOrEmpty(), tiDetail)
    }
    /** 解析 url 中的 loadingType，缺失或解析失败时返回 -1 */
    private fun parseLoadingType(url: String?): Int {
        if (url.isNullOrEmpty()) return -1
        // runCatching turns any parse exception into -1. For example, loadingType=abc gives -1
        // through toIntOrNull, and loadingType=13 gives 13.
        return runCatching {
            val loadingTypeStr = Uri.parse(url)
                .getQueryParameter("loadingType")
            loadingTypeStr?.let {
                it.toIntOrNull() ?: -1
            } ?: -1
        }.getOrDefault(-1)
    }
}
