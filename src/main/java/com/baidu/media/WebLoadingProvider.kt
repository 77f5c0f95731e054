/*
 * Manages the loading, no-network and error-retry screens shown over a hosted web page, switching
 * them through the inherited switchListViewUtil or, once a FrameLayout is given to
 * setLoadingLayout, showing a Lottie loading view inside that layout. showLoadingView inflates the
 * layout picked by loadingType and plays its animation; load() hides it, notifies the callback and
 * sets loadSuccess. reload() acts only after an error screen has set netError, then reloads the
 * WebView and shows loading again. The error screens are inflated lazily, and their buttons retry,
 * open Wi-Fi settings or finish the activity. Load errors are queued and sent as one warning
 * through LogCallback once enough of them fall within a minute.
 */
package com.baidu.media

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.syronix.iot.pad.red.client.RedClientHelper
import com.syronix.iot.pad.red.client.model.enums.AnimationSceneId
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.NetworkEvent
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList
import java.util.Queue

/**
 * Relies on inherited state: mHybridController, activity, webView and switchListViewUtil are read
 * here but are not declared in this class.
 */
class WebLoadingProvider : SwitchListView() {

    /**
     * Read only when an error screen is inflated, so changes after that do not affect a view that
     * already exists.
     */
    private var showRetryBar = false

    private var statusBarFull = false

    private var noNetworkView: View? = null

    private var loadingView: View? = null

    /**
     * Set by both error screens and required by reload(); cleared by reload() and by showing
     * MAIN_VIEW.
     */
    private var netError = false

    private var retryPending = false

    /**
     * While true, showView(MAIN_VIEW) is ignored and showLoadingErrorRetry does not report an
     * error.
     */
    private var retrying = false

    /**
     * Guards showLoadingView against running twice; load() clears it.
     */
    private var loadingShown = false

    /**
     * While true, both error screens are suppressed; load() sets it and reload() clears it.
     */
    private var loadSuccess = false

    private var loadOfflineUrl = false

    /**
     * Chooses the loading layout, whether the shared background is applied, and the loop start
     * frame; 0 is the default type.
     */
    private var loadingType = 0

    /**
     * Forces showLoadingView to inflate the loading layout again.
     */
    private var loadingTypeChanged = false

    private var callback: LoadingCallback? = null

    /**
     * When set, init() anchors switchListViewUtil at fl_media_loading_container, and loading is
     * drawn in this layout instead of through the util.
     */
    private var loadingLayout:FrameLayout?=null

    /**
     * Parsed with Color.parseColor, so it must be a colour string such as "#FFFFFF" or a colour
     * name.
     */
    private var loadingColorBg:String?=null

    private var lottieView: LottieAnimationView? = null

    override fun bind(hybridController: BindData?) {
        DebugLog.d("WebLoadingProvider","bind")
        super.bind(hybridController)
    }

    override fun unbind() {
        DebugLog.d("WebLoadingProvider","unbind")
        super.unbind()
    }

    override fun init() {
        // Needs bind() to have run first, and setLoadingLayout must be called before this so the
        // right container is chosen.
        val baseView = mHybridController.getContentView()

        var mainView:View?
        if(loadingLayout!=null){
            mainView = mHybridController.getContentView().findViewById(R.id.fl_media_loading_container)
        }else{
            mainView = baseView
        }
        switchListViewUtil = SwitchListViewUtil(
            activity,
            mainView
        ) {
            // The util's retry action goes through reload(), which does nothing unless an error
            // screen set netError.
            reload()
        }
    }

    fun setRetrying(isRetry: Boolean){
        retrying = isRetry
        // Passing true shows the retry screen at once, without recording a load error.
        if(retrying){
            showLoadingErrorRetry()
        }
    }

    fun setNetErrorOptions(showRetryBar: Boolean, statusBarFull: Boolean) {
        this.showRetryBar = showRetryBar
        this.statusBarFull = statusBarFull
    }

    fun setLoadOfflineUrl(loadOfflineUrl: Boolean) {
        this.loadOfflineUrl = loadOfflineUrl
    }

    fun setLoadSuccess(loadSuccess: Boolean) {
        this.loadSuccess = loadSuccess
    }

    fun setLoadingType(loadingType: Int) {
        // Compares with the previous value: calling with 3 and then 3 gives false, while 3 and
        // then 5 gives true.
        loadingTypeChanged = this.loadingType != loadingType
        this.loadingType = loadingType
    }

    fun setCallback(callback: LoadingCallback) {
        this.callback = callback
    }

    fun setLoadingLayout(loadingLayout: FrameLayout){
        this.loadingLayout = loadingLayout
    }

    fun setLoadingColorBg(colorBG:String?) {
        loadingColorBg = colorBG
    }

    /**
     * Background of the freshly inflated loading view, kept so it can be put back after a colour
     * has been applied.
     */
    private var defaultBackground: Drawable? = null

    private var useDefaultBackground = true

    fun disableDefaultBackground() {
        useDefaultBackground = false
    }

    fun enableDefaultBackground() {
        useDefaultBackground = true
    }

    private fun applyLoadingBackground() {
        when (loadingType) {
            // These types keep their layout's own background; 0, 1, 9 and any other value use
            // loadingColorBg or the default.
            2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13 -> {
                // 特殊类型不走通用背景
            }
            else -> {
                val bg = loadingColorBg
                if(!bg.isNullOrEmpty()){
                    DebugLog.d("WebLoadingProvider","loadingColorBG:$bg")
                    loadingView?.setBackgroundColor(Color.parseColor(bg))
                }else{
                    if (useDefaultBackground) {
                        loadingView?.background = defaultBackground
                    } else {
                        loadingView?.background = null
                    }
                }
            }
        }
    }

    override fun showNoNetworkView() {
        if (loadOfflineUrl) {
            return
        }
        DebugLog.d("WebLoadingProvider", "showNoNetworkView")
        // If the network is actually up, the failure is handled as a load error instead.
        if(NetworkEvent.isNetworkAvailable(activity)){
            showLoadingErrorRetry()
            return
        }
        if(!loadSuccess){
            // The view is built once and reused for later calls.
            if(noNetworkView == null){
                createNoNetworkView()
            }
            switchListViewUtil?.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW,noNetworkView)
            netError = true
            retryPending = false
            updateLoadingState(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW)
            // load() hides the loading overlay and sets loadSuccess, so later calls to either
            // error method return early until reload() clears it.
            load()
        }
    }

    override fun showLoadingErrorRetry() {
        DebugLog.d("WebLoadingProvider", "showLoadingErrorRetry")
        if (!loadSuccess) {
            if(!retrying){
                reportLoadError()
            }
            // createThemedContext wraps activity, so it is filled from the hybrid controller's
            // activity or, failing that, from the top activity.
            if(activity == null){
                var currentActivity = ActivityUtils.getTopActivity()
                var viewActivity = mHybridController.getActivity()
                activity = viewActivity ?: currentActivity
                DebugLog.d("WebLoadingProvider","showLoadingErrorRetry  currentActivity:${currentActivity}")
            }
            if(errorRetryView == null){
                errorRetryView = createErrorRetryView()
            }
            switchListViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY,errorRetryView)
            netError = true
            retryPending = false
            updateLoadingState(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY)
            load()
        }
    }

    override fun showView(viewType: SwitchListViewUtil.ViewType?) {
        if (viewType == SwitchListViewUtil.ViewType.MAIN_VIEW) {
            DebugLog.d("WebLoadingProvider", "showView-MAIN_VIEW--isNetErrorRetrying:$retrying")
            // A MAIN_VIEW request during retry is dropped entirely, leaving the error screen in
            // place.
            if (!retrying) {
                // 成功显示内容后重置报错队列
                if (!loadingShown) {
                    clearErrorQueue()
                }
                netError = false
                super.showView(viewType)
                updateLoadingState(viewType)
            }
        } else {
            super.showView(viewType)
            updateLoadingState(viewType)
        }
    }

    fun setFallbackUrl(url: String?){
        this.fallbackUrl = url
    }

    fun load() {
        DebugLog.d("WebLoadingProvider", "hideLoadingView")
        // Removes the tasks queued for the Practice_Loading scene that showLoadingView started.
        RedClientHelper.removeTasksBySceneId(AnimationSceneId.Practice_Loading.value)
        callback?.onHide()
        loadingShown = false
        lottieView?.let {
            it.cancelAnimation()
        }
        // The layout is also made non-clickable so that it stops consuming taps once hidden.
        loadingLayout?.visibility = View.GONE
        loadingLayout?.isClickable = false
        loadSuccess = true
    }

    /**
     * 重新加载WebView
     */
    fun reload() {
        DebugLog.d("WebLoadingProvider","reload-isNetError：$netError")
        // Only acts after an error screen; otherwise it is a no-op, so the loading view is not
        // shown again.
        if (netError) {
            loadSuccess = false
            callback?.onReload()
            webView.reload()
            // realReLoad runs 500 ms after the plain reload().
            webView.postDelayed(
                {
                    webView.realReLoad()
                },
                500
            )
            showLoadingView()
            // Cleared after showLoadingView, which still sees netError as true and therefore
            // replaces the error screen in the util.
            netError = false
        }
    }
    private var fallbackUrl:String?=null
    private var errorRetryView: View? = null
    private fun createErrorRetryView():View?{
        val context = createThemedContext()
        val view = View.inflate(context, R.layout.layout_media_error_retry,null)
        // Consumes taps on the screen background so that they do nothing.
        view.findViewById<View>(R.id.ll_media_error_bg)?.setOnClickListener { v->
            ignoreRetryClick(v)
        }
        view.findViewById<Button>(R.id.btn_network_error_op)?.setOnClickListener { v ->
            retryFromRetryView(this,v)
        }
        // The action bar holding the retry button is shown only when showRetryBar was set.
        view.findViewById<LinearLayout>(R.id.ll_network_error_op)?.let { group ->
            group.visibility = if (showRetryBar) View.VISIBLE else View.GONE
        }
        view.findViewById<ImageView>(R.id.iv_network_error_close)?.apply {
            setOnClickListener { closeFromRetryView(parent = this@WebLoadingProvider, v = it) }
        }

        view.findViewById<View>(R.id.view_status_placeholder)?.let {
            it.visibility = if(statusBarFull) View.VISIBLE else View.GONE
        }
        val networkTip = view.findViewById<TextView>(R.id.tv_network_error_tip1)
        networkTip?.let { underlineDiagnosisText(it) }
        val errorContainer = view.findViewById<LinearLayout>(R.id.ll_net_error)
        val diagnosisLayout = view.findViewById<LinearLayout>(R.id.ll_diagnosis)
        // Deferred until after layout so that the measured heights are available.
        view.post {
            adjustDiagnosisVisibility(view = view, errorContainer = errorContainer, diagnosisLayout = diagnosisLayout)
        }
        return view
    }

    private fun underlineDiagnosisText(tvDiagnosis:TextView){
        val text = tvDiagnosis.text
        val spanText = SpannableString(tvDiagnosis.text)
        // The underline spans the whole text; flag 0 is passed for the span flags.
        spanText.setSpan(UnderlineSpan(),0,text.length,0)
        tvDiagnosis.text = spanText
        tvDiagnosis.setOnClickListener { openDiagnosis(tvDiagnosis = tvDiagnosis, it) }
    }

    private fun openDiagnosis(tvDiagnosis:TextView, view:View) {
        showNetworkHelpDialog(tvDiagnosis.context)
    }

    /**
     * 只有错误内容下方留有足够空间时才显示诊断入口
     */
    private fun adjustDiagnosisVisibility(
        view:View?,
        errorContainer:LinearLayout?,
        diagnosisLayout:LinearLayout?){
        // The same dimension serves as the bottom margin in the check below.
        val marginTop = ResourceUtils2.getDimensionPixelSize(R.dimen.media_network_error_top)
        val marginBottom = marginTop
        DebugLog.i("WebLoadingProvider","height:${view?.height},llNetError.height:${errorContainer?.height},llDiagnosis.height:${diagnosisLayout?.height},marginBottom:$marginBottom")
        // For example, a view 1000 px high with a 400 px container leaves 600, half of which is
        // 300; a diagnosis row of 120 px plus a 48 px margin is 168, so the row is shown.
        val diffHeight = NumberUtil2.valueOrDefault(view?.height) - NumberUtil2.valueOrDefault(errorContainer?.height)
        val hasDiff = diffHeight / 2 > NumberUtil2.valueOrDefault(diagnosisLayout?.height) + marginBottom
        if(hasDiff){
            diagnosisLayout?.apply {
                visibility = View.VISIBLE
            }
        }else{
            diagnosisLayout?.apply {
                visibility = View.GONE
            }
        }
    }

    private fun createNoNetworkView(){
        val context = createThemedContext()
        noNetworkView = View.inflate(context, R.layout.layout_media_error_network, null)
        noNetworkView?.findViewById<View>(R.id.ll_media_error_bg)?.setOnClickListener { v  ->
            ignoreNoNetworkClick(v)
        }
        // The button on this screen opens Wi-Fi settings instead of retrying.
        noNetworkView?.findViewById<Button>(R.id.btn_network_error_op)?.setOnClickListener { v ->
            openWifiSettings(this,v)
        }
        noNetworkView?.findViewById<LinearLayout>(R.id.ll_network_error_op)?.let { group ->
            group.visibility = if (showRetryBar) View.VISIBLE else View.GONE
        }
        noNetworkView?.findViewById<ImageView>(R.id.iv_network_error_close)?.apply {
            setOnClickListener { closeFromNoNetworkView(parent = this@WebLoadingProvider, v = it) }
        }

        noNetworkView?.findViewById<View>(R.id.view_status_placeholder)?.let {
            it.visibility = if(statusBarFull) View.VISIBLE else View.GONE
        }
        val networkTip = noNetworkView?.findViewById<TextView>(R.id.tv_network_error_tip1)
        networkTip?.let { underlineDiagnosisText(it) }
        val errorContainer = noNetworkView?.findViewById<LinearLayout>(R.id.ll_net_error)
        val diagnosisLayout = noNetworkView?.findViewById<LinearLayout>(R.id.ll_diagnosis)
        // Measured after layout, as in the retry screen.
        noNetworkView?.post {
            adjustNoNetworkVisibility(parent = this@WebLoadingProvider, errorContainer = errorContainer, diagnosisLayout = diagnosisLayout)
        }
    }

    private fun adjustNoNetworkVisibility(
        parent:WebLoadingProvider,
        errorContainer:LinearLayout?,
        diagnosisLayout:LinearLayout?){
        val marginTop = ResourceUtils2.getDimensionPixelSize(R.dimen.media_network_error_top)
        val marginBottom = marginTop
        DebugLog.i("WebLoadingProvider","height:${parent.noNetworkView?.height},llNetError.height:${errorContainer?.height},llDiagnosis.height:${diagnosisLayout?.height},marginBottom:$marginBottom")
        // Uses the same half-of-free-space rule as adjustDiagnosisVisibility, but reads the height
        // from the noNetworkView field through parent.
        val diffHeight = NumberUtil2.valueOrDefault(parent.noNetworkView?.height) - NumberUtil2.valueOrDefault(errorContainer?.height)
        val hasDiff = diffHeight / 2 > NumberUtil2.valueOrDefault(diagnosisLayout?.height) + marginBottom
        if(hasDiff){
            diagnosisLayout?.apply {
                visibility = View.VISIBLE
            }
        }else{
            diagnosisLayout?.apply {
                visibility = View.GONE
            }
        }
    }

    override fun showLoadingView() {
        // Returns early while loading is already shown, so the animation is not restarted.
        if (loadingShown) {
            return
        }
        RedClientHelper.playAnimationBySceneId(AnimationSceneId.Practice_Loading.value){
            DebugLog.d("WebLoadingProvider", "playAnimation Practice_Loading $it")
        }
        DebugLog.d("WebLoadingProvider", "showLoadingView loadingType = $loadingType")
        loadingShown = true
        // The layout is inflated on the first call or after a type change; removeAllViews clears
        // the previous one from loadingLayout.
        if (loadingView == null || loadingTypeChanged) {
            loadingLayout?.removeAllViews()
            val context = createThemedContext()
            val layoutId: Int = when (loadingType) {
                2 -> R.layout.layout_media_loading_type_2
                3 -> R.layout.layout_media_loading_type_3
                4 -> R.layout.layout_media_loading_type_4
                5 -> R.layout.layout_media_loading_type_5
                6 -> R.layout.layout_media_loading_type_6
                7 -> R.layout.layout_media_loading_type_7
                8 -> R.layout.layout_media_loading_type_8
                9 -> R.layout.layout_media_loading_type_9
                10 -> R.layout.layout_media_loading_type_10
                11 -> R.layout.layout_media_loading_type_11
                12 -> R.layout.layout_media_loading_type_12
                13 -> R.layout.layout_media_loading_type_13
                else -> R.layout.layout_media_loading_type_1
            }
            loadingView = View.inflate(context, layoutId, null)
            loadingLayout?.addView(loadingView)
            // Looks up the Lottie view by its tag string first and falls back to the id
            // lottie_view01.
            lottieView = loadingView?.findViewWithTag(ResourceUtils2.getResourceString(R.string.lottie_view_tag))
            if(lottieView == null){
                lottieView = loadingView?.findViewById(R.id.lottie_view01)
            }
            // Captured before applyLoadingBackground changes the background.
            defaultBackground = loadingView?.background
        }
        applyLoadingBackground()
        // Without a loadingLayout, the util shows the loading view and updateLoadingState starts
        // the animation.
        if(loadingLayout == null){
            switchListViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, loadingView)
            updateLoadingState(SwitchListViewUtil.ViewType.LOADING_VIEW)
        }else{
            if(netError){
                // After an error, the util's error screen is replaced with an empty View so that
                // it does not stay visible under the overlay.
                switchListViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, View(activity))
            }
            playLoadingAnimation()
            loadingLayout?.visibility = View.VISIBLE
            // Clickable so that the overlay consumes taps while it is visible.
            loadingLayout?.isClickable = true
        }
    }
    private fun playLoadingAnimation() {
        DebugLog.d("WebLoadingProvider", "playAnimation")
        // Earlier listeners are removed so that repeated calls do not stack them.
        lottieView?.removeAllAnimatorListeners()
        lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {
                try {
                    lottieView?.let {
                        // 循环播放时跳过开场帧
                        val minFrame = when (loadingType) {
                            // On each repeat the loop starts past the opening frames; for example,
                            // type 4 restarts at frame 15, and types not listed start at 0.
                            2, 3 -> 8

                            5, 6 -> 10

                            4 -> 15
                            else -> 0
                        }
                        it.setMinFrame(minFrame)
                    }
                } catch (e: IllegalArgumentException) {
                    // If the frame is rejected, the loop falls back to the first frame.
                    lottieView?.setMinFrame(0)
                    DebugLog.e("WebLoadingProvider", e.message ?: "", e)
                }
            }
        })
        lottieView?.playAnimation()
    }
    

    private fun ignoreNoNetworkClick(v: View) {
    }
    private fun ignoreRetryClick(v:View){

    }

    private fun openWifiSettings(parent: WebLoadingProvider, v: View) {
        // Opens the system Wi-Fi settings using the activity as the starting context.
        parent.activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
    private fun retryFromRetryView(parent: WebLoadingProvider,v:View){
        parent.reload()
    }
    private fun closeFromRetryView(parent: WebLoadingProvider,v:View){
        // Closing either error screen finishes the hosting activity.
        parent.activity.finish()
    }
    private fun closeFromNoNetworkView(parent: WebLoadingProvider,v:View){
        parent.activity.finish()
    }
    private fun reportLoadError() {
        // For example, errors at 1000 ms and 1300 ms record only the first one, since the gap is
        // under 500.
        val curTime = System.currentTimeMillis()
        // 500ms 内的重复错误不记录
        if(curTime - lastErrorTime < 500){
            return
        }
        lastErrorTime = curTime
        val msg = "H5页面加载错误"
        // The URL comes from the WebView, then from fallbackUrl, and is empty if neither is set.
        val warning = WarningEntry(curTime, msg, webView?.url ?: fallbackUrl.orEmpty())
        DebugLog.d("WebLoadingProvider", "add-warning:$warning")
        errorQueue.offer(warning)
        // The entry stays queued when no report is due.
        if(!shouldShowWarning()){
            return
        }
        DebugLog.d("WebLoadingProvider", "warning-start")
        val logService = ServiceHelper.getService(LogCallback::class.java)
        // Without a registered LogCallback, the queued entries are kept for a later attempt.
        if(logService == null){
            return
        }
        DebugLog.d("WebLoadingProvider", "warning-query")
        val jsonParams = JSONObject()
        jsonParams.put("level", "warn")
        jsonParams.put("type", "页面加载错误")
        val warnings = JSONArray()
        for(item in errorQueue){
            // Each entry becomes "url-->message-->formatted time", in queue order.
            warnings.put("${item.url}-->${item.errorMsg}-->${TimeFormatter2.formatTimestamp(item.errorTime)}")
        }
        jsonParams.put("content", warnings.toString())
        DebugLog.d("WebLoadingProvider", "warning-request")
        logService.onLog(3,jsonParams.toString())
        // Cleared after sending, so the next report needs a fresh batch that reaches the
        // threshold.
        clearErrorQueue()
    }

    /**
     * Oldest entry at the head; peek and poll in shouldShowWarning depend on this order.
     */
    private val errorQueue:Queue<WarningEntry> by lazy { LinkedList<WarningEntry>() }

    private var lastErrorTime = 0L

    private fun clearErrorQueue(){
        errorQueue.clear()
    }

    /**
     * 一分钟内累计错误数达到阈值时才上报，最早的记录超过一分钟则丢弃
     */
    private fun shouldShowWarning(): Boolean {
        // The threshold comes from preferences and defaults to 5; a value below 1 turns reporting
        // off and empties the queue.
        val minCount = PrefStore.getInt(H5_WARNING_MIN_COUNT, 5)
        if(minCount < 1){
            clearErrorQueue()
            return false
        }
        val errorCount = errorQueue.size
        DebugLog.d("WebLoadingProvider","errorCount:$errorCount")
        // For example, with the default of 5 and 4 queued entries, no report is made.
        if(errorCount < minCount){
            return false
        }
        // Not null here, because errorCount is at least minCount, which is at least 1.
        val earlyTime = errorQueue.peek().errorTime
        // Integer division gives whole minutes, so the oldest entry is dropped once it is at
        // least one minute old. For example, an entry 59 000 ms old gives 0 and still allows a
        // report, while one 90 000 ms old gives 1 and is polled. Only one entry is removed per
        // call.
        val duration = (System.currentTimeMillis() - earlyTime)/1000/60
        if (duration >= 1) {
            errorQueue.poll()
            return false
        }
        return true
    }

    /**
     * One recorded load error: when it happened, a message, and the page URL.
     */
    data class WarningEntry(val errorTime:Long,val errorMsg:String,val url:String) {
        override fun toString(): String {
            return "ErrorWaring(errorTime=$errorTime, errorMsg=$errorMsg, url=$url)"
        }
    }

    /**
     * Wraps activity in MediaBaseTheme so that the inflated layouts resolve that theme's
     * attributes.
     */
    private fun createThemedContext():Context{
        return ContextThemeWrapper(activity,R.style.MediaBaseTheme)
    }

    /**
     * onHide is called from load(), and onReload from reload() before the WebView reloads.
     */
    interface LoadingCallback {
        fun onReload()
        fun onHide()
    }

    companion object {
        private const val LOADING_TYPE_DEFAULT = 0

        /**
         * Preference key read by shouldShowWarning for the report threshold.
         */
        const val H5_WARNING_MIN_COUNT = "h5_warning_min_count"
    }

    private fun updateLoadingState(type: SwitchListViewUtil.ViewType?){
        type?.let {
            // With a non-default type and a loadingLayout, the overlay manages its own state, so
            // nothing changes here.
            if(loadingType != LOADING_TYPE_DEFAULT && loadingLayout != null){
                return
            }
            when(it){
                SwitchListViewUtil.ViewType.LOADING_VIEW -> {
                    // Marks loading as shown and restarts the animation.
                    loadingShown = true
                    lottieView?.playAnimation()
                }
                else -> {
                    // Any other type, including MAIN_VIEW and the error screens, hides loading
                    // through load(), which also sets loadSuccess.
                    load()
                }
            }
        }
    }
}
