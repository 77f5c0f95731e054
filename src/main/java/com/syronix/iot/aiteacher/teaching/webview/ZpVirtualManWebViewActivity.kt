/*
 * Hosts a virtual-man web page for one question. It takes the question's parameters from the
 * launch URL, asks a view model for the question detail and for a streamed guide, and hands the
 * results to the page. onResetViews fills the parameter fields from the "url" extra, and
 * preloadData sends both fetch actions with whatever those fields hold at that moment, stamping
 * request times in SlotStore. setupListeners turns view-model events into web-view messages,
 * callback calls and duration tracking. Initialisation skips any remote config: markRequestStart
 * and the init-config event both call realInit with a null response and the parsed source.
 */
package com.syronix.iot.aiteacher.teaching.webview

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowInsetsController
import androidx.lifecycle.ViewModelLazy
import com.baidu.media.FetchState
import com.baidu.media.LlmTracker
import com.baidu.media.Logger3
import com.baidu.media.NumberParser
import com.baidu.media.NumberUtil2
import com.baidu.media.ViewEngineType
import com.baidu.media.SlotStore
import com.baidu.media.StatReporter2
import com.baidu.media.createViewModelFactory
import com.baidu.media.getScope
import com.baidu.media.toJsonString
import com.syronix.iot.aiteacher.teaching.webview.domain.model.VirtualManPageViewAction
import com.syronix.iot.aiteacher.teaching.webview.viewmodel.VirtualManViewModel
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.syronix.iot.pad.fundamental.mvi.observeEach
import org.json.JSONObject

class ZpVirtualManWebViewActivity : BaseVirtualManWebViewActivity() {

    // Intent参数
    private var extraParams: String? = null

    /**
     * Stays null until a parseable "subject" appears in the URL. Like grade, source and tiSource,
     * it keeps any earlier value when the parameter is missing or parses to null.
     */
    private var subject: Int? = null

    private var tid: String? = null

    private var tiSource: Int? = null

    private var source: Int? = null

    private var grade: Int? = null

    /**
     * Created on first access and stored in this activity's viewModelStore, so the same instance
     * lives through configuration changes. Its factory is built with this activity and getScope().
     */
    private val viewModelDelegate: VirtualManViewModel by ViewModelLazy(
        VirtualManViewModel::class,
        { viewModelStore },
        { createViewModelFactory(this, VirtualManViewModel::class, null, null, null, getScope()) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetStatusAndNavigationBarStyle()
        LlmTracker.trackEvent("iot_virtual_man_one_to_one_dau", immediate = true)
        // tid falls back to an empty string if it is still null when this runs, and zybbook_bid is
        // always sent empty.
        StatReporter2.reportStat(
            "KBH_001",
            mapOf(
                "zybbook_bid" to "",
                "tid" to (tid ?: ""),
                "intime" to System.currentTimeMillis().toString()
            )
        )
    }

    private fun resetStatusAndNavigationBarStyle() {
        // Below API 30 the system bars are left as they are, and a null insetsController is
        // skipped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            window.insetsController?.apply {
                // 隐藏系统栏（状态栏和导航栏）
                hide(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())
                // 设置系统栏行为，支持手势唤出
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }


    override fun preloadData(isRefresh: Boolean) {
        Logger3.i("iot_vm_loading_trace", "preloadData isRefresh=$isRefresh tid=$tid tiSource=$tiSource grade=$grade subject=$subject source=$source extra=$extraParams")
        // Stamped just before dispatch so the FetchTiDetail handler can report elapsed time; that
        // handler skips tracking while the value is not positive.
        SlotStore.tiDetailRequestTime = System.currentTimeMillis() // 记录请求题目详情的时间
        viewModelDelegate.handleAction(VirtualManPageViewAction.FetchTiDetail(tid = tid, source = source, tiSource = tiSource, grade = grade, subject = subject, extra = extraParams))
        SlotStore.guideDetailRequestTime = System.currentTimeMillis() // 记录请求数据的时间

        // 只使用本地提取的数据
        viewModelDelegate.handleAction(
            VirtualManPageViewAction.FetchGuideDetail(
                tid = tid,
                source = source,
                tiSource = tiSource,
                grade = grade,
                subject = subject,
                extra = extraParams
            )
        )
        Logger3.i("iot_vm_loading_trace", "preloadData dispatch finished (FetchTiDetail + FetchGuideDetail)")
    }


    override fun markRequestStart() {
        // source goes through NumberUtil2.toStrategyName only for this log line. initResponse is
        // cleared so realInit never sees a stale remote response.
        Logger3.i("iot_vm_loading_trace", "dispatchInitConfig bypass remote request, use local default strategy=TYPE_DUIX source=${NumberUtil2.toStrategyName(source)}")
        initResponse = null
        realInit(null, source)
    }

    override fun onResetViews() {
        // If the intent has no "url" extra, parsing is skipped and every parameter field keeps its
        // current value.
        currentUrl2 = intent.getStringExtra("url")

        Logger3.i(TAG, "url=$currentUrl2")

        // 解析URL参数
        currentUrl2?.let { url ->
            try {
                val uri = Uri.parse(url)
                // Unlike the numeric fields, tid is assigned even when absent, so a URL without
                // tid sets it back to null. Uri decodes the value, so "tid=a%20b" yields "a b".
                tid = uri.getQueryParameter("tid")
                // A value is written only when NumberParser.parse returns non-null, so an
                // unparseable grade leaves the old value in place.
                uri.getQueryParameter("grade")?.let { param ->

                    NumberParser.parse(param)?.toInt()
                }?.let { grade = it }
                uri.getQueryParameter("subject")?.let { param ->

                    NumberParser.parse(param)?.toInt()
                }?.let { subject = it }
                uri.getQueryParameter("source")?.let { param ->

                    NumberParser.parse(param)?.toInt()
                }?.let { source = it }

                uri.getQueryParameter("tiSource")?.let { param ->

                    NumberParser.parse(param)?.toInt()
                }?.let { tiSource = it }
                uri.getQueryParameter("extra")?.let { param ->
                    extraParams = param
                }

                Logger3.i(TAG, "解析URL参数: tid=$tid, grade=$grade, subject=$subject, source=$source, tiSource=$tiSource, extra=$extraParams")
            } catch (e: Exception) {
                Logger3.e(TAG, "解析URL参数失败: ${e.message}")
            }
        }
    }

    override fun setupViews() {
        viewModelDelegate.registerListener()
    }

    override fun setupListeners() {
        // 观察ViewModel的事件流
        viewModelDelegate.eventsLiveData.observeEach(this) {
            // Events of any other FetchState type pass through with no action.
            when (it) {
                is FetchState.Idle -> {
                    // Idle is taken as the end of the guide stream. For example, a
                    // guideDetailRequestTime of 1000 and arrival at 4000 report a duration of 3000
                    // ms.
                    Logger3.i("iot_vm_loading_trace", "event FetchGuideDetailSuccess (stream finished)")
                    if (SlotStore.guideDetailRequestTime > 0) {
                        LlmTracker.trackDuration("iot_virtual_man_do_duide", System.currentTimeMillis() - SlotStore.guideDetailRequestTime, isSuccessful = true)
                    }
                    if (SlotStore.guideActionStartTime > 0) {
                        LlmTracker.trackDuration("iot_virtual_man_do_guide_action_cost", System.currentTimeMillis() - SlotStore.guideActionStartTime)
                    }
                    Logger3.i("iot_vm_ZpVirtualManWebViewActivity", "performance request questionGuideDetail success ${System.currentTimeMillis() - SlotStore.requestStartTime}")
                }

                is FetchState.FetchInitConfig -> {
                    //请求初始化配置结果
                    Logger3.i("iot_vm_loading_trace", "event FetchInitConfigSuccess ignored, use local default strategy=TYPE_DUIX webViewReady=$isWebViewReady")
                    // Runs only when no controller exists yet, so a controller already built
                    // through markRequestStart is not initialised again.
                    if (virtualManController == null) {
                        Logger3.i("iot_vm_loading_trace", "event FetchInitConfigSuccess fallback realInit with strategy=TYPE_DUIX")
                        initResponse = null
                        realInit(null, source)
                    }
                }

                is FetchState.FetchGuideDetail -> {
                    // 处理流式事件
                    Logger3.i("iot_vm_loading_trace", "event FetchGuideDetailStreaming success=${it.guideDetail.isSuccess} eventCount=${it.guideDetail.eventList?.size ?: 0}")

                    // 只处理流式事件数据，不处理guideDetail主对象
                    it.guideDetail.eventList?.let { events ->
                        if (events.isNotEmpty()) {
                            // A chunk with events is forwarded whether or not isSuccess is set.
                            // The failure check below needs an empty or null list, so one event
                            // never sends two messages, and a successful chunk with no events
                            // sends nothing.
                            Logger3.i(TAG, "FetchGuideDetailStreaming 流式返回数据: ${it.guideDetail.toJsonString()}")
                            notifyDoGuideDataEvent(it.guideDetail.isSuccess, it.guideDetail.toJsonString())
                        }
                    }

                    // 只处理错误情况
                    if (!it.guideDetail.isSuccess && it.guideDetail.eventList.isNullOrEmpty()) {
                        Logger3.i(TAG, "FetchGuideDetailStreaming 失败: ${it.guideDetail.toJsonString()}")
                        notifyDoGuideDataEvent(it.guideDetail.isSuccess, it.guideDetail.toJsonString())
                    }
                }

                is FetchState.FetchTiDetail -> {
                    // A non-null tiDetail is stored on the activity even when no callback is
                    // waiting, so a later request can read it.
                    val response = it.tiDetail
                    Logger3.i("iot_vm_loading_trace", "event FetchTiDetailSuccess hasTiDetail=${response != null} callbackReady=${tiDetailCallback != null}")
                    if (response != null) {
                        tiDetail = response
                        if (SlotStore.tiDetailRequestTime > 0) {
                            LlmTracker.trackDuration("iot_virtual_man_ti_detail", System.currentTimeMillis() - SlotStore.tiDetailRequestTime, isSuccessful = true)
                        }
                        Logger3.i(TAG, "performance request tiDetail success ${System.currentTimeMillis() - SlotStore.requestStartTime}")
                        // With a callback registered, the detail is delivered at once and
                        // hasTiDetail is cleared. Without one, hasTiDetail marks the result as
                        // pending for the page to collect.
                        if (tiDetailCallback != null) {
                            tiDetail?.let { tiDetail ->
                                tiDetailCallback?.invoke(true, tiDetail)
                            }
                            hasTiDetail = false
                        } else {
                            hasTiDetail = true
                        }
                        Logger3.i(TAG, "请求tidetail成功 $response")
                    } else {
                        // With a callback registered, the failure is delivered at once; without
                        // one, initTiDetail answers it when the page asks.
                        if (tiDetailCallback != null) {
                            tiDetailCallback?.invoke(false, null)
                            hasTiDetail = false
                        } else {
                            hasTiDetail = true
                        }
                        Logger3.i(TAG, "请求tidetail失败 $response")
                    }
                }
            }
        }
    }

    override fun initBigVirtualMan2(needStop: Boolean, callback: ((Boolean, ViewEngineType?, String?, String?, Int?, String?) -> Unit)?) {
        Logger3.i("iot_vm_loading_trace", "initBigVirtualMan(override) needStop=$needStop")
        // Marks the view model ready only on success, then passes all six values unchanged to the
        // caller's callback, if there is one.
        val wrappedCallback: (Boolean, ViewEngineType?, String?, String?, Int?, String?) -> Unit = { isSuccess, strategy, agentId, roomName, errorCode, errorMsg ->
            Logger3.i("iot_vm_loading_trace", "initBigVirtualMan wrappedCallback isSuccess=$isSuccess strategy=$strategy agentId=$agentId roomName=$roomName errorCode=$errorCode")

            if (isSuccess) {
                viewModelDelegate.setReady(true)
            }
            callback?.invoke(isSuccess, strategy, agentId, roomName, errorCode, errorMsg)
        }

        super.initBigVirtualMan2(needStop, wrappedCallback)
    }

    private fun notifyDoGuideDataEvent(isSuccess: Boolean, guideDetail: String?) {
        // Does nothing while hybridWebView is null, so an event that arrives before the web view
        // exists is dropped.
        hybridWebView?.let { webView ->
            // 构建action
            val actionRequest = JSONObject()
            actionRequest.put("action_type", "iot_doGuideDataEvent")

            // 构建data数据
            val data = JSONObject()
            data.put("isSuccess", isSuccess)
            // guideDetail is already a JSON string, so it is placed as a string value and not as a
            // nested object. For example:
            // {"action_type":"iot_doGuideDataEvent","data":{"isSuccess":false,"guideDetail":"{...}"}}.
            data.put("guideDetail", guideDetail)

            actionRequest.put("data", data)

            Logger3.i("iot_vm_ZpVirtualManWebViewActivity", "notifyDoGuideDataEvent: $actionRequest")
            webView.callNativeCallback(actionRequest.toString())
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_zp_virtual_man_webview
    }

    companion object {
        /**
         * The same text appears as a literal in notifyDoGuideDataEvent and the Idle performance
         * log, so all these lines share one log tag.
         */
        private const val TAG = "iot_vm_ZpVirtualManWebViewActivity"
    }
}
