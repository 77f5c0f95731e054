/*
 * Hosts a web page with a virtual presenter for composition correction, filling session parameters
 * from the launch URL's query string and letting intent extras override them. Those fields must be
 * set by onResetViews before preloadData sends them to the view model as fetch actions.
 * setupListeners then handles the view model's events: it stores the correction detail and hands
 * it to a callback or marks it pending, forwards guide stream chunks to the page as JSON, and logs
 * elapsed times against start stamps kept in SlotStore. Presenter start-up is kicked off locally
 * with the source value rather than from a remote config.
 */
package com.syronix.iot.aiteacher.composition.correct.fundamental

import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.net.toUri
import com.baidu.media.NumberParser
import com.baidu.media.LlmTracker
import com.baidu.media.Logger3
import com.baidu.media.SlotStore
import com.baidu.media.StatReporter2
import com.baidu.media.ViewEngineType
import com.baidu.media.toJsonString
import com.baidu.media.ViewEvent
import com.syronix.iot.aiteacher.composition.correct.domain.model.CorrectVirtualManPageViewAction
import com.syronix.iot.aiteacher.composition.correct.fundamental.viewmodel.CorrectVirtualManViewModel
import com.syronix.iot.aiteacher.composition.correct.fundamental.widget.CorrectIntentView
import com.syronix.iot.aiteacher.composition.correct.fundamental.widget.CorrectIntentViewWithoutVirtualMan
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.syronix.iot.pad.fundamental.mvi.observeEach
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZpVirtualManCorrectWebViewActivity : BaseVirtualManWebViewActivity() {

    /**
     * Session fields stay null when neither the URL nor the extras supply them, and preloadData
     * passes them on as they are.
     */
    private var sessionId: String? = null
    private var topic: String? = null
    private var requirement: String? = null
    private var illustration: String? = null
    private var ext: String? = null
    /**
     * The launch source is taken from the URL or an int extra and passed to realInit when the
     * presenter is started.
     */
    private var source : Int? = null

    /**
     * Both views are looked up once in onCreate; if the layout lacks an id the field stays null
     * and the matching show method only logs an error.
     */
    private var intentView: CorrectIntentView? = null
    private var intentViewWithoutVirtualMan: CorrectIntentViewWithoutVirtualMan? = null

    // ttsParam 参数，默认为 null
    private var ttsParam: String? = null


    private val viewModel: CorrectVirtualManViewModel by viewModel()

    // 通知H5引导数据事件
    private fun notifyDoGuideData(isSuccess: Boolean, guideDetail: String?) {
        hybridWebView?.let {
            val jsonObject = JSONObject().apply {
                put("action_type", "iot_doGuideDataEvent")
                put("data", JSONObject().apply {
                    put("isSuccess", isSuccess)
                    put("guideDetail", guideDetail)
                })
            }
            Logger3.info(TAG, "notifyDoGuideDataEvent: $jsonObject")
            it.callNativeCallback(jsonObject.toString())
        }
    }


    /**
     * URL values are read first and extras win. For example, url "...?sessionId=a" plus extra
     * sessionId "b" yields "b", and an extra that is present but null overwrites a URL value with
     * null.
     */
    override fun onResetViews() {
        currentUrl2 = intent.getStringExtra("url")
        Logger3.info(TAG, "url=$currentUrl2")

        // 从URL参数中提取值
        currentUrl2?.let { url ->
            try {
                // 解析URL中的参数
                val uri = url.toUri()
                sessionId = uri.getQueryParameter("sessionId")
                topic = uri.getQueryParameter("topic")
                requirement = uri.getQueryParameter("requirement")
                illustration = uri.getQueryParameter("illustration")
                ext = uri.getQueryParameter("ext")
                // 处理 source 参数
                val sourceStr = uri.getQueryParameter("source")
                // A missing parameter and a value NumberParser returns null for both leave source
                // null; a non-null result is narrowed with toInt.
                source = if (sourceStr != null) {
                    NumberParser.parse(sourceStr)?.toInt()
                } else {
                    null
                }
                ttsParam = uri.getQueryParameter("ttsParam")

                Logger3.info(TAG, "解析URL参数: sessionId=$sessionId, topic=$topic, requirement=$requirement, illustration=$illustration, ext=$ext , source=$source ,ttsParam=$ttsParam")
            } catch (e: Exception) {
                // On an exception, fields assigned before the failing call keep their values and
                // the rest keep whatever they held before.
                Logger3.error(TAG, "解析URL参数失败: ${e.message}")
            }
        }

        // 如果通过Intent传递了参数，则使用Intent中的参数
        if (intent.hasExtra("sessionId")) {
            sessionId = intent.getStringExtra("sessionId")
        }

        if (intent.hasExtra("topic")) {
            topic = intent.getStringExtra("topic")
        }

        if (intent.hasExtra("requirement")) {
            requirement = intent.getStringExtra("requirement")
        }

        if (intent.hasExtra("illustration")) {
            illustration = intent.getStringExtra("illustration")
        }

        if (intent.hasExtra("ext")) {
            ext = intent.getStringExtra("ext")
        }

        if (intent.hasExtra("source")) {
            // getIntExtra returns 0 when the extra is stored under another type, so a string
            // "source" extra becomes 0 instead of null.
            source = intent.getIntExtra("source", 0)
        }

        if (intent.hasExtra("ttsParam")) {
            ttsParam = intent.getStringExtra("ttsParam")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already run, so returning here skips the bar hiding, the view lookups
        // and the reporting for a recreated instance.
        if (savedInstanceState != null) { // 不通过缓存恢复
            finish()
            return
        }
        // The insets controller exists only from API 30; older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        intentView = findViewById(R.id.variousButtonTextView)
        intentViewWithoutVirtualMan = findViewById(R.id.variousButtonTextViewWithoutVirtualMan)
        // 上报页面曝光/激活使用
        LlmTracker.track("iot_virtual_man_correct_dau", forceReport = true)
        StatReporter2.reportStat("KBI_001", hashMapOf(
            "zybbook_bid" to "",
            "tid" to "",
            "intime" to System.currentTimeMillis().toString()
        ))
    }

    override fun getLayoutId(): Int {
        return  R.layout.zp_virtual_man_correct_activity
    }

    override fun preloadData(isRefresh: Boolean) {
        // Stamps are taken before each action is sent, so the durations logged in setupListeners
        // include the whole request.
        SlotStore.correctDetailStartTime = System.currentTimeMillis()
        viewModel.handleAction(
            CorrectVirtualManPageViewAction.FetchCorrectDetail(sessionId, topic, requirement, illustration, ttsParam, ext)
        )
        SlotStore.guideDetailStartTime = System.currentTimeMillis()

        // Both branches send the same arguments; only the action type differs between a refresh
        // and a first load.
        if (isRefresh) {
            viewModel.handleAction(
                CorrectVirtualManPageViewAction.RestartGuideDetail(sessionId, "", "", "", 1)
            )
        } else {
            // 取分步引导的信息，此处数据后台取不传
            viewModel.handleAction(
                CorrectVirtualManPageViewAction.FetchGuideDetail(sessionId, "", "", "", 1)
            )
        }
    }

    override fun markRequestStart() {
        Logger3.info(
            TAG,
            "dispatchInitConfig bypass remote request, use local default strategy=TYPE_DUIX source=$source"
        )
        // Clearing initResponse and calling realInit with null starts the presenter without
        // waiting for a remote config response.
        initResponse = null
        realInit(null, source)
    }

    override fun setupViews() {
        viewModel.registerListener()
    }

    /**
     * Wraps the caller's callback: the view model is marked ready only on success, and all six
     * values are forwarded unchanged, failures included.
     */
    override fun initBigVirtualMan2(needStop: Boolean, onInitCallback: ((Boolean, ViewEngineType?, String?, String?, Int?, String?) -> Unit)?) {
        super.initBigVirtualMan2(needStop) { success, engineType, assetsPath, virtualManModel, transparentBitRate, transparentVideoDecodeScheme ->
            if (success) {
                viewModel.setReady(true)
            }
            // 调用原始回调
            onInitCallback?.invoke(success, engineType, assetsPath, virtualManModel, transparentBitRate, transparentVideoDecodeScheme)
        }
    }

    /**
     * The click handler runs block before hiding the view, and the view is shown at once, so a
     * second call re-initialises the same view with new texts.
     */
    fun showIntentView(button1Text: String, button2Text: String, block: (String, Int) -> Unit) {
        val view = intentView
        if (view != null) {
            view.initView(button1Text, button2Text) { clickedText, which ->
                block(clickedText, which)
                view.hideWithAnimation()
            }
            view.showWithAnimation()
        } else {
            Logger3.error(TAG, "correctIntentView is null")
        }
    }
    /**
     * Same flow as showIntentView but on the view used without the presenter; its error log reuses
     * the same message.
     */
    fun showIntentWithoutVirtualMan(button1Text: String, button2Text: String, block: (String, Int) -> Unit) {
        val view = intentViewWithoutVirtualMan
        if (view != null) {
            view.initView(button1Text, button2Text) { clickedText, which ->
                block(clickedText, which)
                view.hideWithAnimation()
            }
            view.showWithAnimation()
        } else {
            Logger3.error(TAG, "correctIntentView is null")
        }
    }


    override fun setupListeners() {
        viewModel.state.observeEach(this) { event ->
            when (event) {
                is ViewEvent.InitConfig -> {
                    Logger3.info(
                        TAG,
                        "event FetchInitConfigSuccess ignored, use local default strategy=TYPE_DUIX webViewReady=$isWebViewReady"
                    )
                    // The null check keeps a second realInit from running when markRequestStart
                    // has already created the controller.
                    if (virtualManController == null) {
                        Logger3.info(TAG, "event FetchInitConfigSuccess fallback realInit with strategy=TYPE_DUIX")
                        initResponse = null
                        realInit(null, source)
                    }
                }

                is ViewEvent.CorrectDetail -> {
                    val ti = event.value
                    if (ti != null) {
                        tiDetail = ti
                        // A stamp of zero or less means no start was recorded, and the duration
                        // report is then skipped.
                        if (SlotStore.correctDetailStartTime > 0) {
                            LlmTracker.trackWithDuration(
                                "iot_virtual_man_writing_ti_detail",
                                System.currentTimeMillis() - SlotStore.correctDetailStartTime,
                                forceReport = true
                            )
                        }
                        Logger3.info(
                            TAG,
                            "performance request correctDetail success ${System.currentTimeMillis() - startTime}"
                        )
                        // 已有回调则直接回调，否则记下结果等待回调注册
                        if (tiDetailCallback != null) {
                            tiDetail?.let { tiDetailCallback?.invoke(true, it) }
                            hasTiDetail = false
                        } else {
                            hasTiDetail = true
                        }
                        Logger3.info(TAG, "请求correctDetail成功 $ti")
                    } else {
                        // On failure tiDetail keeps its previous value, and the pending flag is
                        // set the same way as on success when no callback exists.
                        if (tiDetailCallback != null) {
                            tiDetailCallback?.invoke(false, null)
                            hasTiDetail = false
                        } else {
                            hasTiDetail = true
                        }
                        Logger3.info(TAG, "请求correctDetail失败 $ti")
                    }
                }
                is ViewEvent.GuideLoaded -> {
                    // Streamed chunks are forwarded to the page only when they carry events; a
                    // failure without events is forwarded by the check below.
                    if (event.response.eventList.isNullOrEmpty().not()) {
                        Logger3.info(TAG, "FetchGuideDetailStreaming 流式返回数据: ${event.response.toJsonString()}")
                        notifyDoGuideData(event.response.isSuccess, event.response.toJsonString())
                    }

                    // Cases: events present sends once above whatever isSuccess says; no events
                    // and failure sends once here; no events and success sends nothing, so no
                    // chunk is ever sent twice.
                    if (!event.response.isSuccess && event.response.eventList.isNullOrEmpty()) {
                        Logger3.info(TAG, "FetchGuideDetailStreaming 失败: ${event.response.toJsonString()}")
                        notifyDoGuideData(event.response.isSuccess, event.response.toJsonString())
                    }
                }
                ViewEvent.Dismiss -> {
                    // The guide duration report is forced, while the guide action cost report goes
                    // through the tracker's default path.
                    if (SlotStore.guideDetailStartTime > 0) {
                        LlmTracker.trackWithDuration(
                            "iot_virtual_man_writing_do_duide",
                            System.currentTimeMillis() - SlotStore.guideDetailStartTime,
                            forceReport = true
                        )
                    }
                    if (SlotStore.guideActionStartTime > 0) {
                        LlmTracker.trackWithDuration("iot_virtual_man_correct_do_guide_action_cost", System.currentTimeMillis() - SlotStore.guideActionStartTime)
                    }
                    Logger3.info(
                        TAG,
                        "performance request questionGuideDetail success ${System.currentTimeMillis() - startTime}"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every Logger3 call in this activity.
         */
        private const val TAG = "iot_vm_ZpVirtualManCorrectWebViewActivity"
    }

}
