/*
 * Shows a web page inside a bottom panel whose height, close button and outside-tap behaviour come
 * from the HalfDialogData passed in the launch intent. onCreate reads that data, sizes and rounds
 * the container, loads the page URL and then registers observers on HalfDialogVieModel. When the
 * config LiveData asks for it, a MoFang ad slot is built and requested, and the first ADX result
 * is stored through mfDialogSDKUtils. The close button and back press go through finishPage, which
 * may show an SDK dialog instead of closing; tapping outside closes directly.
 */
package com.dradenor.imp.halfdialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.widget.CacheHybridWebView
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.base.ui.ext.observeState
import com.dradenor.imp.models.AdRequestSlot2
import com.dradenor.imp.module.ad.MFDialogSDKUtils
import com.dradenor.imp.router.ILoginState
import com.dradenor.imp.router.IMoFangDialogInLoginCallback2
import com.dradenor.imp.router.IMoFangDialogLogin2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.implog.IMPUrlUtil
import com.dradenor.imp.util.implog.NLogUtils
import com.dradenor.parent.liveeventbus.LiveEventBus

class WebHalfDialogActivity : ZybBaseActivity(), IMoFangDialogLogin2, View.OnClickListener,
    WebViewInitHelper.IWebViewRenderCrash {

    private var halfDialogData: HalfDialogData? = null

    /**
     * Panel height in pixels; stays 400 when no HalfDialogData arrives, otherwise recomputed in
     * onCreate.
     */
    private var safeHeight = 400
    private var webView: LifeCycleCacheHybridWebView? = null
    private val mViewModel: HalfDialogVieModel by viewModels()
    private var flowPond :String? = ""

    /**
     * If showDialog returns true the page stays open and the dialog takes over; only a false
     * result finishes the activity.
     */
    private fun finishPage(){
        if (mfDialogSDKUtils.showDialog(this,this)){
            return
        }else{
            finish()
        }
    }

    private fun registerEvent(){
        mViewModel.halfDialogRequestConfigData.observe(this,requestConfigDataObserver)
        val lifeCycleOwner = this
        // uiStates is collected against this activity's lifecycle, and only changes to
        // adxAdExchangeStatus reach the block below.
        mViewModel.uiStates.flowOnLifecycle(
            lifecycleScope,
            lifeCycleOwner.lifecycle
        ){ coroutineScope, lastValues ->
            observeState(coroutineScope, lastValues, HalfDialogVieModel.HalfDialogUiState::adxAdExchangeStatus){
                when(it){
                    is HalfDialogVieModel.AdxAdExchangeStatus.INIT->{}
                    is HalfDialogVieModel.AdxAdExchangeStatus.SUC->{
                        // Only the first exchanged ad is saved; an empty list saves nothing.
                        if (it.adx.list.isNotEmpty()){
                            mfDialogSDKUtils.saveAdxAdExchange2(this@WebHalfDialogActivity,it.adx.list[0])
                        }
                    }
                    else ->{}
                }
            }
        }

    }

    /**
     * Maps the server config onto an ad slot; numeric fields such as psid, business type and
     * prepsid are turned into strings, and the user id comes from the app's common data.
     */
    private fun requestMoFangAd(config:HalfDialogRequestConfigData){
        val adRequestSlot2 = AdRequestSlot2.Builder()
            .setPosId(config.psid.toString())
            .setOverrideGradeId(config.gradeid)
            .setOverrideUserId(ImpRouter.getAppInfo().impCommonData?.userId ?: "")
            .setOverrideActivityId(config.activityId)
            .setOverrideSessionId(config.cubeSessionId)
            .setOverrideBussinessType(config.cubeBusinessType.toString())
            .setOverridePvid(config.cubePvid)
            .setPrePsid(config.prepsid.toString())
            .build()
        mViewModel.requestAdxAdExchange(adRequestSlot2)
    }

    override fun finish() {
        // Every close path ends here, so callers always get RESULT_OK with no data, followed by
        // the panel exit animation.
        setResult(Activity.RESULT_OK,null)
        super.finish()
        overridePendingTransition(R.anim.activity_no_anim,R.anim.half_dialog_exit)
    }

    override fun login(activity: Activity?, iLoginCallback: IMoFangDialogInLoginCallback2) {
        ImpRouter.login(this,object :ILoginState{
            override fun onLoginState(loginState: Int) {
                // Only state 1 counts as a successful login; any other state leaves the SDK
                // callback uncalled.
                if (loginState==1){
                    iLoginCallback.onLoginResult()
                }
            }

        })
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun translucentFull(): Boolean {
        return true
    }


    private val requestConfigDataObserver by lazy{
        Observer<HalfDialogRequestConfigData> {
            // A config triggers the ad request only when its request flag equals 1.
            if (it != null&&it?.request == 1){
                requestMoFangAd(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取数据
        halfDialogData = intent.getSerializableExtra(INPUT_DATA) as HalfDialogData?
        setContentView(R.layout.activity_web_half_dialog)
        // Swipe-back is turned off so the panel closes only through the paths handled below.
        setSwapBackEnabled(false)

        halfDialogData?.let {
            // height is a fraction of screen height, clamped between 400 px and 90% of the screen.
            // With a 2000 px screen: 0.5 gives 1000, 0.1 gives 200 which is raised to 400, 0.95
            // gives 1800, and 0 or less gives 400.
            safeHeight = if (it.height <= 0.0){
                400
            } else if (it.height >= 0.9){
                (DeviceHelper.getDisplayMetrics(this).heightPixels.times(0.9)).toInt()
            } else if (DeviceHelper.getDisplayMetrics(this).heightPixels.times(it.height) < 400.0){
                400
            } else{
                DeviceHelper.getDisplayMetrics(this).heightPixels.times(it.height).toInt()
            }
            //设置高度
            var constraintSet = ConstraintSet()
            // Clone, change, apply: only the container's height constraint is replaced, the rest
            // of the layout is kept.
            constraintSet.clone(clLayout)//clLayout为需要修改的主布局
            constraintSet.constrainHeight(R.id.fl_container, safeHeight)
            constraintSet.applyTo(clLayout)

            //是否显示关闭按钮
            ivClose.visibility = if (it.isShowCloseBtn == 1) {
                ivClose.setOnClickListener(this)
                View.VISIBLE
            } else {
                ivClose.setOnClickListener(null)
                View.GONE
            }

            //是否显示遮罩
            if (it.isMask == 1) {
                emptyView.setOnClickListener(this)
            } else {
                emptyView.setOnClickListener(null)
            }

            // flowPond is read from the page URL and attached to every stat event this screen
            // sends.
            flowPond=IMPUrlUtil.safeGetQueryParameter(it.url,"flowPond")
        }


        webView = findViewById(R.id.webView)
        WebViewInitHelper.initWebViewConfig(this, webView)

        webView?.loadUrl(halfDialogData?.url ?: "")

        // The outline extends 16dp below the view, so only the top two corners show the 15dp
        // rounding.
        flContainer.outlineProvider = object : ViewOutlineProvider(){
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null){
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height + ScreenUtil.dp2px(this@WebHalfDialogActivity,16f),
                        ScreenUtil.dp2px(this@WebHalfDialogActivity,15f).toFloat())
                }

            }
        }
        // Needed so the web content is actually clipped to the rounded outline.
        flContainer.clipToOutline = true
        registerEvent()
        NLogUtils.onNlogStatEvent(
            "IPP_001",
            "flowPond",
            flowPond ?: ""
        )
    }

    /**
     * The background is set right after inflation; clLayout and the other lazy views must not be
     * read before this, or the cached lookup would stay null.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        clLayout.setBackgroundResource(R.drawable.impender_shape_w_rect_top_r)
    }

    private val mfDialogSDKUtils by lazy{
        MFDialogSDKUtils()
    }

    // 首次访问时才查找控件
    private val clLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ConstraintLayout>(R.id.cl_layout)
    }

    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.emptyView)
    }

    private val flContainer by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<FrameLayout>(R.id.fl_container)
    }

    private val ivClose by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(R.id.iv_close)
    }


    /**
     * 点击事件
     *
     * @param v
     */

    override fun onClick(v: View?) {
        when(v?.id) {
            // 关闭按钮
            R.id.iv_close -> {
                // Close type 1 marks the close button; listeners on this bus key can tell it apart
                // from type 2, the outside tap.
                LiveEventBus.get("impHalfDialogCloseType", HalfDialogCallbackData::class.java)
                    ?.apply {
                        postValue(HalfDialogCallbackData(1))
                    }
                finishPage()
                NLogUtils.onNlogStatEvent(
                    "IPP_002","flowPond",
                    flowPond ?: ""
                )
            }
            // 半层
            R.id.emptyView -> {
                LiveEventBus.get("impHalfDialogCloseType", HalfDialogCallbackData::class.java)
                    ?.apply {
                        postValue(HalfDialogCallbackData(2))
                    }
                // Unlike the close button and back press, an outside tap skips finishPage and the
                // SDK dialog.
                finish()
                NLogUtils.onNlogStatEvent(
                    "IPP_003","flowPond",
                    flowPond ?: ""
                )
            }
        }
    }

    /*
     * 重写返回键
     *
     */
    override fun onBackPressed() {
        //与IPP_005关联
        NLogUtils.onNlogStatEvent(
            "IPP_005","flowPond",
            flowPond ?: ""
        )
        finishPage()
    }

    /**
     * Swaps the crashed WebView for a new one, re-registers this activity as the crash listener
     * and reloads the same URL; returning true reports the crash as handled.
     */
    override fun onRenderCrash(web: CacheHybridWebView?): Boolean {
        val newwWbview = WebViewInitHelper.replaceWebView(web as LifeCycleCacheHybridWebView?)
        webView = newwWbview
        WebViewInitHelper.initWebViewConfig(this, newwWbview, this)
        newwWbview?.loadUrl(halfDialogData?.url ?: "")
        return true
    }

    companion object {
        private const val INPUT_DATA : String = "input_data"

        private const val IPP_002 :String = "IPP_002"
        private const val IPP_003 :String = "IPP_003"
        private const val IPP_001 :String = "IPP_001"
        private const val IPP_005 :String ="IPP_005"
        /**
         * The data goes in as a Serializable extra under INPUT_DATA, which onCreate reads back
         * with getSerializableExtra.
         */
        fun createIntent(context: Context, data: HalfDialogData): Intent {
            val intent = Intent(context, WebHalfDialogActivity::class.java)
            intent.putExtra(INPUT_DATA, data)
            return intent
        }

    }
    /**
     * 释放弹窗广告资源
     */

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad item held by mfDialogSDKUtils once the activity is destroyed.
        mfDialogSDKUtils.destroyAdItem(this)
    }
}
