/*
 * Base activity for AI teaching screens. It adapts resources to a design size chosen by device
 * class, sets up a fullscreen window that keeps the screen on, and logs screen and density details
 * on create and resume. Device class comes from isPad, which is evaluated once, and isLongScreen,
 * which checks for a width-to-height ratio above 2. The same class also drives getSizeInDp and the
 * isSmallScreen URL parameter. Most hybrid page callbacks are empty. backWindow finishes the
 * activity, and the fixed answers mean width-based adaptation and no landscape page.
 */
package com.dradenor.yike.ai.teaching

import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager

import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.DpSizeSpec
import com.baidu.media.ForbidBackActivity
import com.baidu.media.ImmersiveUtils
import com.baidu.media.ResourcesAdapter
import com.baidu.media.TaggedLogger
import com.syronix.action.core.CoreShareWebAction
import com.syronix.action.core.CoreWindowConfigAction

open class AITeachingBaseActivity : LiveBaseActivity(), ForbidBackActivity, DpSizeSpec {

    /**
     * Starts false and becomes true the first time getSizeInDp runs. Only the log lines read it,
     * so the logs show whether sizing has been requested yet.
     */
    private var isAdapt = false
    /**
     * Lazy, so the tablet check runs once on first access and later reads reuse the result.
     */
    val isPad by lazy {
        ScreenDensityUtil.isTablet(this)
    }

    /**
     * Every resources lookup goes through ResourcesAdapter, which is given this activity. This
     * activity implements DpSizeSpec through getSizeInDp and isBaseOnWidth.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        return ResourcesAdapter.adapt(resources, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.d("onCreate", "isAdapt: $isAdapt, uiInfo: ${getScreenAdaptInfo()}")
        L.d("onCreate", "isAdapt: $isAdapt, dpiInfo: ${getDpiInfo()}")
        setNetChangeListener()
        // setFlags with the same value and mask turns each flag on. The two layout flags let the
        // content extend over the whole screen area.
        window.let {
            it.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            it.setFormat(PixelFormat.RGB_565)
            ImmersiveUtils.setImmersiveListener(it.decorView)
        }
        LiveHybridBackStageCleaner.clean(this, "AI_Mentor")
    }

    override fun onResume() {
        super.onResume()
        L.d("onResume", "isAdapt: $isAdapt, uiInfo: ${getScreenAdaptInfo()}")
        L.d("onResume", "isAdapt: $isAdapt, dpiInfo: ${getDpiInfo()}")
    }

    /**
     * 追加参数"&isSmallScreen="，非长屏时为1，否则为0
     */
    fun withScreenParam(url: String): String {
        // The parameter is appended with "&", so url must already have a query string. For
        // example, 2400x1080 gives a ratio of 2.22, so the screen is long and the value is 0.
        // 1920x1080 gives 1.78, so the value is 1.
        return "$url&isSmallScreen=${if (isLongScreen()) 0 else 1}"
    }

    companion object {
        val L: TaggedLogger = TaggedLogger("AITeaching", true)

        /**
         * isLongScreen compares against this threshold using strictly greater than.
         */
        const val STANDARD_SCREEN_RATIO = 2f

        //大屏比例 16：9
        const val TEACHER_WH_RATIO = 1.7777778f

        //pad高度距离顶端距离
        const val TEACHER_HEIGHT_PAD_MARGIN_RATIO = 0.14f

        //老师布局占父布局宽度的0.36
        const val TEACHER_WIDTH_RATIO = 0.36f
        const val RIGHT_VIEW_HEIGHT_RATIO = 0.78f
        const val RIGHT_VIEW_WIDTH =107f
    }

    /**
     * backWindow webview后退按钮key back window
     */
    override fun backWindow(backWindow: Int) {
        // The argument is ignored, and any back request closes the page.
        finish()
    }

    /**
     * showShareButton h5显示分享按钮
     */
    override fun showShareButton(shareData: CoreShareWebAction.CommonShareBean?) {
    }

    /**
     * showShareButton h5显示分享按钮
     */
    override fun showShareButton(
        title: String?,
        text2: String?,
        img: String?,
        weiboSuffix: String?,
        url2: String?,
        origin: String?,
        typeList: List<Int>?,
        callback: HybridWebView.ReturnCallback?
    ) {
    }

    /**
     * hideLoadView 隐藏加载中View
     */
    override fun hideLoadView() {
    }

    /**
     * showShareButton h5显示分享按钮
     */
    override fun showShareButton(isShare: Boolean) {
    }

    /**
     * 是否以宽度为基准适配，true:宽度，false:高度
     */
    override fun isBaseOnWidth(): Boolean {
        return true
    }

    /**
     * onWebPause h5通知端web页面onPause
     */
    override fun onWebPause() {
    }

    /**
     * onWebResume h5通知端web页面onResume
     */
    override fun onWebResume() {
    }

    /**
     * setBlockNetWorkImage 设置是否阻止网络图片加载
     * @param blockNetWorkImage， true：阻止网络图片加载，false：允许图片网络加载
     */
    override fun setBlockNetWorkImage(blockNetWorkImage: Boolean) {
    }

    /**
     * 设置当前页是否支持横屏
     */
    override fun setPageOrientation(): Boolean {
        return false
    }

    /**
     * These page-control callbacks do nothing here. Subclasses can override them.
     */
    override fun setBlockStartActivityException(block: Boolean) {

    }

    override fun setFinishPage(finishPage: Boolean) {

    }

    override fun setForbidBack(forbidBack: Boolean) {

    }

    override fun setPageSwapBackEnabled(ableSlipBack: Boolean) {
    }

    override fun setReturnCallback(returnCallback: HybridWebView.ReturnCallback?) {
    }

    override fun setSwapEnable(enable: Boolean) {
    }

    override fun setTitleBarVisible(b: Boolean) {
    }

    override fun setWindowConfig(
        windowConfig: CoreWindowConfigAction.WindowConfigBean?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
    }

    fun getDpiInfo(): String {
        val originDpi = ScreenDensityUtil.getDensity()
        // This density comes from the adapted resources, so it can differ from originDpi. The dp
        // sizes divide raw pixels by it and truncate, so 1080 px at 3.0 gives 360.
        val currentDpi = resources.displayMetrics.density
        val widthDp = (ScreenDensityUtil.getScreenWidth() / currentDpi).toInt()
        val heightDp = (ScreenDensityUtil.getScreenHeight() / currentDpi).toInt()
        return "originDpi = $originDpi, currentDpi = $currentDpi\nwidthDp = $widthDp, heightDp = $heightDp"
    }

    fun getScreenAdaptInfo(): String {
        val screenWidth = ScreenDensityUtil.getScreenWidth()
        val screenHeight = ScreenDensityUtil.getScreenHeight()
        // Multiplying by 1f makes the division floating point, so the ratio keeps its fraction.
        val whRatio = screenWidth / (screenHeight * 1f)
        return "screenWidth = $screenWidth, screenHeight = $screenHeight, whRatio = $whRatio\nisPad = $isPad, isLongScreen = ${isLongScreen()}"
    }

    fun isLongScreen(): Boolean {
        // A tablet counts as a long screen whatever its ratio.
        if (isPad) return true
        val whRatio = ScreenDensityUtil.getScreenWidth() / (ScreenDensityUtil.getScreenHeight()
            .toFloat())
        // A ratio of exactly 2.0, such as 2160x1080, is not a long screen.
        return whRatio > STANDARD_SCREEN_RATIO
    }

    /**
     * 按平板、长屏、普通屏返回适配用的设计尺寸(dp)
     */
    override fun getSizeInDp(): Int {
        if (!isAdapt) {
            isAdapt = true
        }
        // The pad check must come first, because isLongScreen also returns true for pads. toInt
        // drops the fractional part.
        return (if (isPad) 764.2857f
        else if (isLongScreen()) 823.07697f
        else 629.41174f).toInt()
    }
}
