/*
 * Keeps a registry of cleanup callbacks for hybrid pages, each tied to a weakly held lifecycle
 * object, and runs them to free memory on low-end devices when clean is called. Registration goes
 * through addCleanAction, which first drops dead or duplicate entries. clean checks the device
 * type and remote config through getCleanConfig, prunes dead entries, then hands off to
 * launchClean. launchClean runs every matching removal on the main dispatcher, skipping the
 * caller's own entry. If page-type entries exist and all of them were removed, Flutter engine
 * release is posted. Otherwise, and also after release, reportCleanDuration logs the time elapsed
 * since cleanStartTime.
 */
package com.baidu.homework.activity.live.web

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.baidu.media.AppContext2
import com.baidu.media.BindData
import com.baidu.media.ConfigKey2
import com.baidu.media.ConfigStore2
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.GsonHolder
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.homework.router.service.IFlutterService
import com.syronix.spi.provider.ServiceProvider
import com.syronix.widget.CacheHybridWebView
import com.dradenor.yike.mvp.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object LiveHybridBackStageCleaner {

    interface RemoveAction {
        fun remove()
    }

    data class HybridCleanItem(
        val lifecycleObjRef: WeakReference<Any>,
        val removeActionRef: WeakReference<RemoveAction>,
        val hybridType: Int
    ) {
        /**
         * True only for HYBRID_PAGE_TYPE; only such entries decide whether launchClean goes on to
         * release the Flutter engine.
         */
        fun isPersistentType() : Boolean {
            return listOf(HYBRID_PAGE_TYPE).contains(hybridType)
        }
    }

    private val TAG = "LiveHybridBackStageCleaner"

    /**
     * Set when launchClean starts and read by reportCleanDuration, so a second clean before the
     * report overwrites the start time.
     */
    private var cleanStartTime = 0L

    // hybrid type constants
    const val HYBRID_PAGE_TYPE = 1
    const val HYBRID_LIFECYCLE_TYPE = 2

    /**
     * Weak references keep this shared list from holding pages alive. There is at most one entry
     * per lifecycle object, since addCleanAction removes any earlier match first.
     */
    private val hybridItems = ArrayList<HybridCleanItem>()

    /**
     * Returns the android section only if the device type is NOT_RECOMMEND, the JSON parses, the
     * cuid is not whitelisted and the app version parses to at least yikeVC. For example, ykVc
     * "512" with yikeVC 500 qualifies, while "5.1.2" gives a null version and so a null config.
     */
    private fun getCleanConfig(): AndroidCleanConfig? {
        val deviceTypeVal = DeviceTypeHelper.getRecommendType()
        val isLowDevice = deviceTypeVal == DeviceRecommendType.NOT_RECOMMEND.feTypeVal
        L.i(TAG, "get device recommend type: $deviceTypeVal")
        if (!isLowDevice) {
            return null
        }
        val configJson = ConfigStore2.getString(ConfigKey2.yikeCleanExitWebSwitch)
        // A parse exception and a null parse result both end in the elvis return of null.
        val config = try {
            GsonHolder.getGson().fromJson(configJson, HybridCleanConfig::class.java)
        } catch (e: Exception) {
            L.e(TAG, "get config error: $e")
            null
        } ?: return null

        val cuid3 = AppContext2.getCuid()
        config.android?.let {
            val yikeVC = it.yikeVC
            val curAppVersion = AppContext2.ykVc.toIntOrNull()
            val isInWhiteList = config.cuidWhitelist.contains(cuid3)
            if (curAppVersion != null && !isInWhiteList && curAppVersion >= yikeVC) {
                return config.android
            }
        }
        return null
    }

    /**
     * Matches are collected first and removed afterwards, because removing inside forEach would
     * throw ConcurrentModificationException. Passing null removes only entries whose object was
     * collected, because null == null.
     */
    private fun removeRegisteredItems(repeatLifecycleObject: Any?) {
        val toRemoveList = ArrayList<HybridCleanItem>()
        hybridItems.forEach {
            val currentLifecycleObj = it.lifecycleObjRef.get()
            if (repeatLifecycleObject == currentLifecycleObj || currentLifecycleObj == null) {
                toRemoveList.add(it)
            }
        }

        toRemoveList.forEach {
            hybridItems.remove(it)
        }
    }

    /**
     * Registering the same object again replaces its entry, including its type.
     */
    private fun addCleanAction(lifecycleObject: Any, removeAction: RemoveAction, hybridType: Int) {
        removeRegisteredItems(lifecycleObject)
        L.i(TAG, "registerCleanAction, " +
                "${lifecycleObject.javaClass}@${lifecycleObject.hashCode()}")
        hybridItems.add(HybridCleanItem(
            WeakReference(lifecycleObject),
            WeakReference(removeAction),
            hybridType)
        )
    }

    fun registerPageCleanAction(lifecycleObject: Any, removeAction: RemoveAction) {
        addCleanAction(lifecycleObject, removeAction, HYBRID_PAGE_TYPE)
    }

    fun registerLifecycleCleanAction(lifecycleObject: Any, removeAction: RemoveAction) {
        addCleanAction(lifecycleObject, removeAction, HYBRID_LIFECYCLE_TYPE)
    }

    /**
     * When no config applies, this returns after the log line, with no pruning, statistics or
     * cleanup.
     */
    fun clean(currentLifecycleObj: Any, pageSource: String) {
        L.i(TAG, "clean, ${currentLifecycleObj.javaClass}@${currentLifecycleObj.hashCode()}")
        val cleanConfig = getCleanConfig() ?: return
        L.i(TAG,"get clean config: $cleanConfig")
        // Prunes collected entries before the event is logged and the removals run.
        removeRegisteredItems(null)
        StatisticsBase.onNlogStatEvent("falcon_clean_study_task", "scene", pageSource)
        launchClean(currentLifecycleObj, cleanConfig, pageSource)
    }

    fun launchClean(currentLifecycleObj: Any, cleanConfig: AndroidCleanConfig, pageSource: String) {
        // Timing starts before the coroutine is scheduled, so the queueing delay counts toward the
        // reported duration.
        cleanStartTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.Main).launch {
            // Starts true only if a page-type entry exists, so an empty registry never leads to
            // engine release.
            var isPersistent = hybridItems.any { hybridItem ->
                hybridItem.isPersistentType()
            }
            hybridItems.forEach { hybridItem ->
                val itemLifecycleObj = hybridItem.lifecycleObjRef.get()
                // The caller's own entry is excluded. An entry whose object was collected yields
                // null, which differs from the caller, so it can still match if the config accepts
                // its type.
                val isMatchConfig = itemLifecycleObj != currentLifecycleObj &&
                        cleanConfig.match(hybridItem.hybridType)
                if (hybridItem.isPersistentType()) {
                    // Example: with two page entries, one belonging to the caller, the second
                    // check is false and only the duration is reported.
                    isPersistent = isPersistent && isMatchConfig
                }
                if (isMatchConfig) {
                    // A throwing action is logged and the loop continues. Entries stay in
                    // hybridItems after their action has run.
                    try {
                        hybridItem.removeActionRef.get()?.remove()
                    } catch (e: Exception) {
                        L.e(TAG, "remove exception: ", e)
                    }
                    L.i(
                        TAG,
                        "clean hybrid: type(${hybridItem.hybridType}) ${itemLifecycleObj?.javaClass}" +
                                "@${itemLifecycleObj?.hashCode() ?: 0}"
                    )
                }
            }

            if (isPersistent) {
                // Release is deferred to a later main-loop message rather than run inline in the
                // coroutine.
                Handler(Looper.getMainLooper()).post {
                    releaseFlutterEngine(pageSource)
                }
            } else {
                reportCleanDuration()
            }
        }
    }

    /**
     * 安全清除webview
     * [cacheHybridWebView]
     */
    fun releaseWebView(cacheHybridWebView: CacheHybridWebView?, hybridController: BindData?) {
        // A null view returns without clearing any listeners.
        if (cacheHybridWebView == null)
            return
        // Without a controller, the view is torn down directly, and only on the main thread; off
        // it, only the listener clearing below runs. With a controller, teardown is left to unbind
        // and clearBindings.
        if (hybridController == null) {
            if (Looper.myLooper() === Looper.getMainLooper()) {
                // The outer try keeps a failed step from skipping the listener clearing. The inner
                // tries let release still run if stopLoading or clearHistory throws.
                try {
                    try {
                        cacheHybridWebView.stopLoading()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Drops any messages and runnables still pending on the view's handler.
                    if (cacheHybridWebView.handler != null) {
                        cacheHybridWebView.handler.removeCallbacksAndMessages(null)
                    }
                    val parent = cacheHybridWebView.parent
                    if (parent != null && parent is ViewGroup) {
                        parent.removeView(cacheHybridWebView)
                    }
                    cacheHybridWebView.webChromeClient = null
                    cacheHybridWebView.webViewClient = null
                    cacheHybridWebView.tag = null
                    try {
                        cacheHybridWebView.clearHistory()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    cacheHybridWebView.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            hybridController.unbind()
            hybridController.clearBindings()
        }
        // Reached for every non-null view, whichever branch ran above.
        cacheHybridWebView.setUrlLoadAdapter(null)
        cacheHybridWebView.setPageStatusListener(null)
        cacheHybridWebView.setErrorPageStatusListenerAdapter(null)
        cacheHybridWebView.setWhetherInterceptDestroyMethodDelegate(null)
        cacheHybridWebView.setiReceivedErrorListener(null)
        cacheHybridWebView.setScrollChangeListener(null)
        cacheHybridWebView.setOverScrollListener(null)
        cacheHybridWebView.setRenderProcessListener(null)
        cacheHybridWebView.setOnTouchListener(null)
        cacheHybridWebView.setPluginActionListener(null)
        cacheHybridWebView.addActionListener(null)
    }

    /**
     * Locks on the object so concurrent callers cannot both call init. Returns true only when the
     * engine was missing and init returned normally. Returns false when there is no service, the
     * engine already exists, or an exception occurs.
     */
    @Synchronized
    fun prepareFlutterEngineIfNeed(): Boolean {
        try {
            val flutterService = ServiceProvider.get(IFlutterService::class.java)
            if (flutterService == null) {
                L.e(TAG, "prepareFlutterEngineIfNeed ERROR: flutterService is null")
                return false
            }
            if (flutterService.getFlutterEngine() == null) {
                L.i(TAG, "recreate flutter engine")
                flutterService.init(AppContext2.getApplication())
                return true
            }
        } catch (e: Exception) {
            L.e(TAG, "flutter engine recover ERROR", e)
        }
        return false
    }

    fun releaseFlutterEngine(pageSource: String) {
        val switchConfig = SwitchConfig2.getSwitch(SwitchKey.liveStudyTaskCleanFlutterEngine)
        val match = switchConfig.match
        // Only a match value of 1 enables release; any other value goes straight to reporting.
        val needReleaseEngine = (match == 1L)
        L.i(TAG, "release flutter engine: $needReleaseEngine")
        if (!needReleaseEngine) {
            reportCleanDuration()
            return
        }
        try {
            val flutterService = ServiceProvider.get(IFlutterService::class.java)
            // A missing service returns here without reporting the duration.
            flutterService ?: return

            StatisticsBase.onNlogStatEvent(
                "falcon_study_task_release_engine",
                "scene",
                pageSource
            )
            if (AppContext2.isQaOrDebug()) {
                DialogUtil.showToast("Flutter引擎已释放")
            }
            flutterService.releaseFlutterEngine(AppContext2.getApplication())
        } catch (e: Exception) {
            L.e(TAG, "flutter engine release ERROR", e)
        }
        // Reached after a release or a caught exception.
        reportCleanDuration()
    }

    fun checkFlutterPageRelease(pageSource: String) {
        val studyFlutterPageRelease = false
        L.i(TAG, "studyFlutterPageRelease check switch $studyFlutterPageRelease")
    }

    private fun reportCleanDuration() {
        // Example: a start of 1000 and a current time of 1350 report "350".
        val costTime = System.currentTimeMillis() - cleanStartTime
        L.i(TAG, "hybrid clean duration: $costTime ms")
        StatisticsBase.onNlogStatEvent(
            "falcon_study_task_hybrid_clean_duration",
            "duration_ms", costTime.toString()
        )
    }
}
