/*
 * Hosts a Kuikly-rendered page inside an Android activity and picks a page-specific presenter to
 * drive it. A companion initializer installs the renderer's global adapters once, and start()
 * launches the activity with a page name and JSON data. In onCreate the page name selects one of
 * four presenters, each given the shared render delegator and container view. Lifecycle callbacks
 * then go to the delegator first and to the presenter second. Interface hooks add two native
 * modules; every other hook keeps the interface default.
 */
package com.dradenor.yike.mvp.kmp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.baidu.media.AppContext2
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.adapter.KuiklyRenderAdapterManager
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteModeBase
import com.tencent.kuikly.core.render.android.exception.ErrorReason
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegator
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegatorDelegate
import com.tencent.kuikly.core.render.android.performace.KRMonitorType
import com.tencent.kuikly.core.render.android.performace.KRPerformanceData
import com.tencent.kuikly.core.render.android.performace.launch.KRLaunchData
import com.dradenor.yike.mvp.kmp.adapter.KRColorParserAdapter
import com.dradenor.yike.mvp.kmp.adapter.KRFontAdapter
import com.dradenor.yike.mvp.kmp.adapter.KRImageAdapter
import com.dradenor.yike.mvp.kmp.adapter.KRLogAdapter
import com.dradenor.yike.mvp.kmp.adapter.KRRouterAdapter
import com.dradenor.yike.mvp.kmp.adapter.KRThreadAdapter
import com.dradenor.yike.mvp.kmp.adapter.KRUncaughtExceptionHandlerAdapter
import com.dradenor.yike.mvp.kmp.module.KRBridgeModule
import com.dradenor.yike.mvp.kmp.module.KRShareModule
import com.dradenor.yike.mvp.kmp.present.BaseKmpPresent
import com.dradenor.yike.mvp.kmp.present.KmpOfflineCoursePresent
import com.dradenor.yike.mvp.kmp.present.KmpOfflineLoadedPresent
import com.dradenor.yike.mvp.kmp.present.KmpOfflineLoadingPresent
import com.dradenor.yike.mvp.kmp.present.KmpOfflineSelectPresent

import org.json.JSONObject

/**
 * Acts as the delegate of its own render delegator, so the renderer calls back into this activity
 * for module registration and load events.
 */
class KuiklyRenderActivity : AppCompatActivity(), KuiklyRenderViewBaseDelegatorDelegate {

    /**
     * Built with this activity as delegate; the same instance is handed to whichever presenter is
     * created and receives every lifecycle forward below.
     */
    private val kuiklyRenderViewDelegator = KuiklyRenderViewBaseDelegator(this)

    private lateinit var hrContainerView: ViewGroup
    private lateinit var loadingView: View
    private lateinit var errorView: View
    private var offlinePageData: String = ""
    /**
     * Stays null for any page name not matched in onCreate, so every later call on it is null-safe
     * and does nothing for those pages.
     */
    private var mKmpPresent: BaseKmpPresent? = null

    companion object {
        private const val KEY_PAGE_NAME = "pageName"
        private const val KEY_PAGE_DATA = "pageData"

        /**
         * Runs once when the class is first loaded, before any instance exists, so the
         * process-wide adapter manager is filled before a page renders.
         */
        init {
            initKuiklyAdapter()
        }

        /**
         * Writes static slots on KuiklyRenderAdapterManager, so these adapters apply to every
         * render in the process, not just this activity.
         */
        private fun initKuiklyAdapter() {
            KuiklyRenderAdapterManager.krImageAdapter = KRImageAdapter
            KuiklyRenderAdapterManager.krLogAdapter = KRLogAdapter
            KuiklyRenderAdapterManager.krUncaughtExceptionHandlerAdapter = KRUncaughtExceptionHandlerAdapter
            KuiklyRenderAdapterManager.krFontAdapter = KRFontAdapter
            // Built with the application context from AppContext2 rather than an activity, so it
            // does not hold a reference to a single screen.
            KuiklyRenderAdapterManager.krColorParseAdapter = KRColorParserAdapter(AppContext2.getApplication())
            KuiklyRenderAdapterManager.krRouterAdapter = KRRouterAdapter
            KuiklyRenderAdapterManager.krThreadAdapter = KRThreadAdapter()
        }

        /**
         * pageData travels as its toString() text because it is put into the Intent as a string
         * extra; onCreate parses it back with JSONObject for the pages that need it.
         */
        fun start(context: Context, pageName: String, pageData: JSONObject) {
            val intent = Intent(context, KuiklyRenderActivity::class.java).apply {
                putExtra(KEY_PAGE_NAME, pageName)
                putExtra(KEY_PAGE_DATA, pageData.toString())
            }
            context.startActivity(intent)
        }
    }

    // Falls back to the router page when no page name was passed
    private val pageName: String
        get() {
            val name = intent.getStringExtra(KEY_PAGE_NAME) ?: ""
            return if (name.isNotEmpty()) name else "router"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kuikly_render)
        setupImmersiveMode()

        hrContainerView = findViewById(R.id.hr_container)
        loadingView = findViewById(R.id.hr_loading)
        errorView = findViewById(R.id.hr_error)

        // Exact string comparison picks the presenter; for example, "OfflineLessonSelectList"
        // yields the select presenter and also recolours the navigation bar.
        if ("KmpOfflineCourse" == pageName) {
            mKmpPresent = KmpOfflineCoursePresent(pageName, this, kuiklyRenderViewDelegator, hrContainerView)
        } else if ("OfflineDownloadedLessonList" == pageName) {
            // optLong gives 0 when "courseId" is absent, so the presenter then receives 0 rather
            // than failing.
            val courseId = JSONObject(intent.getStringExtra(KEY_PAGE_DATA)).optLong("courseId")
            mKmpPresent = KmpOfflineLoadedPresent(courseId, pageName, this, kuiklyRenderViewDelegator, hrContainerView)
        } else if ("OfflineLessonSelectList" == pageName) {
            // Only the lesson-select page changes the navigation bar colour; the other pages keep
            // the theme's colour.
            window.navigationBarColor = Color.parseColor("#edeff0")
            val obj = JSONObject(intent.getStringExtra(KEY_PAGE_DATA))
            val courseId = obj.optLong("courseId")
            val downloadUrl = obj.optString("downloadUrl")
            // The "isFromTabArrow" flag is passed as the presenter's needOpenKmp argument;
            // optBoolean gives false when the key is missing.
            val needOpenKmp = obj.optBoolean("isFromTabArrow")
            mKmpPresent = KmpOfflineSelectPresent(courseId, downloadUrl, needOpenKmp, pageName, this, kuiklyRenderViewDelegator, hrContainerView)
        } else if ("OfflineDownloadingList" == pageName) {
            mKmpPresent = KmpOfflineLoadingPresent(pageName, this, kuiklyRenderViewDelegator, hrContainerView)
        }
        // Runs after the container views are looked up, since each presenter receives
        // hrContainerView. Any other page name (the router fallback included) has no presenter.
        mKmpPresent?.onKmpCreate()
    }

    /**
     * Lets content draw behind a transparent status bar while keeping stable insets.
     */
    private fun setupImmersiveMode() {
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            // This assignment replaces the flags set just above, so the final value adds
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar icons.
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            )
        }
    }

    /**
     * The delegator is detached before the presenter's destroy hook, so the presenter runs its
     * teardown after rendering has been detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        kuiklyRenderViewDelegator.onDetach()
        mKmpPresent?.onKmpDestroy()
    }

    /**
     * Pause reaches the render delegator before the presenter, the same order used for resume and
     * destroy.
     */
    override fun onPause() {
        super.onPause()
        kuiklyRenderViewDelegator.onPause()
        mKmpPresent?.onKmpPause()
    }

    override fun onResume() {
        super.onResume()
        kuiklyRenderViewDelegator.onResume()
        mKmpPresent?.onKmpResume()
    }

    /**
     * Each module is exported under a fixed name through a factory lambda; the renderer calls the
     * lambda to obtain a KRBridgeModule or KRShareModule instance.
     */
    override fun registerExternalModule(kuiklyRenderExport: IKuiklyRenderExport) {
        super.registerExternalModule(kuiklyRenderExport)
        kuiklyRenderExport.moduleExport("HRBridgeModule") { KRBridgeModule() }
        kuiklyRenderExport.moduleExport("HRShareModule") { KRShareModule() }
    }

    /**
     * Each override from here to the end of the class only calls the interface default, so
     * behaviour matches not overriding it at all.
     */
    override fun registerExternalRenderView(kuiklyRenderExport: IKuiklyRenderExport) {
        super.registerExternalRenderView(kuiklyRenderExport)
    }

    override fun coreExecuteModeX(): KuiklyRenderCoreExecuteModeBase {
        return super.coreExecuteModeX()
    }

    override fun enableContextReplace(): Boolean {
        return super.enableContextReplace()
    }

    override fun enablePreloadClass(): Boolean {
        return super.enablePreloadClass()
    }

    override fun onGetLaunchData(data: KRLaunchData?) {
        super.onGetLaunchData(data)
    }

    override fun onGetPerformanceData(data: KRPerformanceData?) {
        super.onGetPerformanceData(data)
    }

    override fun onKuiklyRenderContentViewCreated() {
        super.onKuiklyRenderContentViewCreated()
    }

    override fun onKuiklyRenderViewCreated() {
        super.onKuiklyRenderViewCreated()
    }

    /**
     * Load success or failure reaches only the interface default; this class does not act on it.
     */
    override fun onPageLoadComplete(
        isSuccess: Boolean,
        errorReason: ErrorReason?,
        executeModeBase: KuiklyRenderCoreExecuteModeBase?
    ) {
        super.onPageLoadComplete(isSuccess, errorReason, executeModeBase)
    }

    override fun onUnhandledException(
        e: Throwable?,
        errorReason: ErrorReason?,
        executeModeBase: KuiklyRenderCoreExecuteModeBase?
    ) {
        super.onUnhandledException(e, errorReason, executeModeBase)
    }

    override fun performanceMonitorTypes(): List<KRMonitorType>? {
        return super.performanceMonitorTypes()
    }

    override fun registerTDFModule(export: IKuiklyRenderExport?) {
        super.registerTDFModule(export)
    }

    override fun registerViewExternalPropHandler(export: IKuiklyRenderExport?) {
        super.registerViewExternalPropHandler(export)
    }

    override fun softInputMode(): Int? {
        return super.softInputMode()
    }

    override fun syncRenderingWhenPageAppear(): Boolean {
        return super.syncRenderingWhenPageAppear()
    }

    override fun syncSendEvent(event: String?): Boolean {
        return super.syncSendEvent(event)
    }

    /**
     * Like the overrides above it, this returns the interface default unchanged.
     */
    override fun useHostDisplayMetrics(): Boolean {
        return super.useHostDisplayMetrics()
    }
}
