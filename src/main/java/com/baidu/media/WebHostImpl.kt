/*
 * Supplies the hybrid web framework's host settings, and most overrides return fixed empty, null,
 * zero or false values. getExtraUserAgent is the one method with real work. On its first call it
 * reads device traits under a lock into companion-object fields shared by all instances. It then
 * builds a space-separated key/value string through QueryBuilder. Action lookup goes to
 * WebActionManager2, payment goes to a new FePayImpl, and rewriteLoadUrl passes URLs through
 * unchanged.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.router.hybridimpl.FePayImpl
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.AppUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Web 框架 Host
 */
class WebHostImpl : HybridHost {

    /**
     * Cached device traits, written once inside getExtraUserAgent and then only read on every
     * later call.
     */
    companion object {
        /**
         * Raised only after every cached field is written, so a true reading means the cache is
         * complete.
         */
        private val initialized = AtomicBoolean(false)
        private var category: String = ""
        private var screenWidth: Int = 0
        private var screenHeight: Int = 0
        private var isTablet: Boolean = false
        private var isNotchDevice: Boolean = false
        private var isPad: Boolean = false
        private var isGoldenDevice: Boolean = false
        private var supportsPenWrite: Boolean = false
    }

    override fun getUid(): Long = 0L

    /**
     * 扩展的userAgent
     */
    override fun getExtraUserAgent(): String? {
        // 设备信息只在第一次调用时读取
        if (!initialized.get()) {
            // Double-checked locking: the outer check skips the lock once the cache is filled, and
            // the inner check stops a thread that waited on the lock from reading the traits a
            // second time.
            synchronized(initialized) {
                if (!initialized.get()) {
                    isTablet = DeviceUtils2.isCategoryT()
                    isNotchDevice = DeviceUtils2.isCategoryXOrFallback()
                    isPad = DeviceUtils2.isCategoryP()
                    isGoldenDevice = DeviceUtils2.isGoldDevice()
                    category = DeviceUtils2.getDeviceCategory()
                    screenWidth = ScreenUtils.getScreenWidth()
                    screenHeight = ScreenUtils.getScreenHeight()
                    supportsPenWrite = DeviceUtils2.isPenWriteSupported()
                    // Set last, through the atomic flag, so a thread that later reads true also
                    // sees the field values written above.
                    initialized.set(true)
                }
            }
        }
        // Each appendParam call adds " key/value" to the string. For example, with screenWidth
        // 1200 the text " screenWidth/1200" is appended after the earlier pairs.
        return QueryBuilder().apply {
            // When no account info is returned, childId is null and is written as an empty value,
            // giving "childId/".
            appendParam("childId", AccountHelper.getAccountInfo(AppContext.getApp())?.childId)
            appendParam("appName", AppUtils.getAppLabel())
            appendParam("romVersion", OsVersionReader.getOsVersion())
            appendParam("applicationId", AppUtils.getPackageName())
            // This value, childId, the app label, OS version, package name and isSupportRed are
            // read fresh on each call rather than taken from the cache.
            appendParam("roProductModel", SystemProperties2.get("ro.product.model"))
            appendParam("isT", isTablet)
            appendParam("isX", isNotchDevice)
            appendParam("isP", isPad)
            appendParam("isGoldenDevice", isGoldenDevice)
            appendParam("category", category)
            appendParam("isSupportPenWrite", supportsPenWrite)
            appendParam("screenWidth", screenWidth)
            appendParam("screenHeight", screenHeight)
            appendParam("isTechnologicalEyeSupported", DeviceUtils2.isSupportRed())
        }.build()
    }

    override fun getHost(): String = ""

    override fun getZybADID(): String? = null

    override fun getZybDid(): String? = null

    /**
     * 是否为常规的Action
     */
    override fun hasDefineAction(action: String): Boolean {
        return false
    }

    /**
     * 分享
     */
    override fun share(
        activity: Activity, title: String,
        text2: String, img: String,
        weiboSuffix: String, url2: String,
        origin: String, typeList: List<Int>,
        callback: HybridWebView.ReturnCallback?
    ) {

    }

    /**
     * share 页面处理实现
     */
    override fun getShareImpl(): ShareProvider? = null

    /**
     * webview 页面debug调试实现
     */
    override fun getDebugPageImpl(): PlaybackListener2? = null

    /**
     * 是否是默认action
     */
    override fun isDefaultAction(webAction: WebAction): Boolean {
        return false
    }

    /**
     * 返回到指定页面
     */
    override fun goBackWindow(window: Int) {

    }

    /**
     * 获取common param
     */
    override fun getCommonParams(url: String): String? {
        return null
    }

    /**
     * 根据 action 获取对应的 WebAction
     */
    override fun getAction(action: String): WebAction? {
        // Lookup is delegated entirely to WebActionManager2, and its result, null included, is
        // returned as is.
        return WebActionManager2.getAction(action)
    }

    /**
     * 默认的打开对应的规则配置
     */
    override fun configDefaultOpenWindow(): String {
        return ""
    }

    /**
     * 获取 webview 的 cookie
     */
    override fun getCookie(url: String): String? {
        return null
    }

    /**
     * 路由页面配置
     */
    override fun configRouteMappingFilePath(): String {
        return ""
    }

    /**
     * 是否ab灰度实验
     */
    override fun isAbTestGray(key: String): Boolean {
        return false
    }

    /**
     * 录制行为埋点
     */
    override fun recordBehavior(businessId: String, number: Int, step_time: String) {

    }

    /**
     * 横屏的 WebActivity
     */
    override fun getLandscapeWebActivity(): String? = null

    /**
     * webContainer的padding的百分比
     */
    override fun getWebContainerPaddingPercent(): Float = 0f

    /**
     * 布局变动的开关
     */
    override fun layoutChangeSwitch(): Int = 0

    override fun getCommonData(): CommonData? = null

    /**
     * 下载实现
     */
    override fun getDownloaderImpl(): FileDownloader? {
        return null
    }

    /**
     * 重写加载的 url
     */
    override fun rewriteLoadUrl(originUrl: String): String {
        // Returns the URL unchanged, so pages load exactly the requested address.
        return originUrl
    }

    override fun getFetchImpl(): PhotoSubmitter? {
        return null
    }

    override fun getImageBrowserImpl(): ImageBrowserNavigator? {
        return null
    }

    override fun getFetchImpl2(): SecondaryFetcher? {
        return null
    }

    override fun getLoginImpl(): LoginBridge? {
        return null
    }

    override fun getLogReportImpl(): LogReporter? {
        return null
    }

    override fun getFePayImpl(): FePayCallback? {
        // A new FePayImpl is created on each call, and no instance is kept.
        return FePayImpl()
    }

    /**
     * 控制全端开关
     */
    override fun getGlobalPadSwitch(): Int = 1

    /**
     * Builds the user-agent extension as "zpad" followed by space-separated key/value pairs.
     */
    class QueryBuilder {
        /**
         * Starts as the fixed prefix; appendParam grows it and build returns it unchanged.
         */
        private var params: String = "zpad"

        /**
         * For example, appendParam("isT", true) turns "zpad" into "zpad isT/true". A null value
         * becomes an empty value rather than the text "null". Keys and values are not escaped, so
         * a space or slash inside a value is embedded as is.
         */
        fun appendParam(key: String, value: Any?) {
            params = "$params $key"
            params = "$params/" + (value ?: "")
        }

        /**
         * Does not reset the accumulated string, so repeated calls return the same text until more
         * pairs are appended.
         */
        fun build(): String {
            return params
        }
    }

}
