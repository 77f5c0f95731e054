/*
 * Sets up this app module's start-up sequence in two stages. onCreate installs a logging adapter,
 * initializes PrefStore, clears the stored DoH IP list once, configures LiveEventBus, the account
 * helper, page routes and an optional router, and queues DP SDK setup until shared preferences can
 * be read. onCreateEnd starts activity lifecycle logging and blocks until the account and network
 * config queries finish. It then refreshes the stored CUID in the background, applies grey params,
 * starts Bootstrap and registers an account callback that feeds NetConfigHelper. onTerminate
 * unregisters that same callback instance and releases the account helper.
 */
package com.syronix.iot.pad.fundamental

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.baidu.media.CoroutineDispatchers
import com.baidu.media.CoroutineScopes
import com.baidu.media.FeatureFlags
import com.baidu.media.GotoRegistry
import com.baidu.media.HttpClientInitializer
import com.baidu.media.LoggerHolder
import com.baidu.media.PrefStore
import com.baidu.media.RouterBridge
import com.baidu.media.ServiceHelper
import com.baidu.media.ToolLogger
import com.baidu.media.WifiSettingGoto
import com.baidu.media.AccountHelper
import com.baidu.media.DeviceUtils2
import com.baidu.media.DpSdkHelper
import com.baidu.media.GreyParamsUtils
import com.baidu.media.StringUtils
import com.baidu.media.AccountCallback as AccountInfoListener
import com.baidu.media.BaseModuleApplication as ModuleApplication
import com.baidu.media.PageGoto
import com.baidu.media.Bootstrap
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.pad.fundamental.utils.UserActionTracer
import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FundamentalApplication : ModuleApplication() {

    companion object {
        // 腾讯和阿里的doh-ip
        const val DEFAULT_DOH_TENCENT_IP = "203.0.113.1"

        const val DEFAULT_DOH_ALIYUN_IP = "203.0.113.2"

        /**
         * The two IPs are joined with a semicolon, giving the form "tencentIp;aliyunIp".
         */
        const val DEFAULT_DOH_IPS = "$DEFAULT_DOH_TENCENT_IP;$DEFAULT_DOH_ALIYUN_IP"

        const val KEY_DOH_IPS_LIST = "key_doh_ips_list"
        const val KEY_DOH_IPS = "key_doh_ips"
        /**
         * Flag read in onCreate; a missing value counts as true, so the DoH IP removal runs on the
         * first launch only.
         */
        const val KEY_IS_NEED_REMOVE_DOH_IPS = "key_is_need_remove_doh_ips"

        const val KEY_IOT_NET_DOH_ENABLE = "key_iot_net_doh_enable"
        private const val DP_SP_NAME = "dp_config"
        private const val KEY_DP_CUID = "DP_CUID"
        private const val DEFAULT_SN = "702022208110000010"

        private const val TAG = "FundamentalApplicationV2"
        private const val TAG_ACTIVITY_LIFE = "PadAppActivity"
        private const val INIT_HTTP_SYNC = true
    }

    /**
     * Does nothing.
     */
    override fun onAttachBaseApplication(context: Context) = Unit

    /**
     * 统计各个init函数的耗时
     *
     * @param beginTime:  开始时间
     * @param process: 执行的方法的标题
     *
     * */
    private fun calculateTimeCost(beginTime: Long, process: String) {
        // Logs elapsed milliseconds as current time minus beginTime; a begin of 1000 and a current
        // time of 1350 logs 350.
        LogFacade.logDebugTagged(TAG, "$process costTime = ${System.currentTimeMillis() - beginTime}")
    }


    override fun onCreate() {
        LogFacade.logInfoTagged(TAG, "onCreate")
        // The logger adapter is installed before any other step in onCreate.
        initToolLogger()

        PrefStore.initialize(AppContext.getApp())
        try {
            // One-time removal: the flag defaults to true, so KEY_DOH_IPS is dropped and the flag
            // is then stored as false, and later launches skip this block. Any exception is logged
            // and start-up continues.
            val isNeedRemove = PrefStore.getBooleanOrDefault(KEY_IS_NEED_REMOVE_DOH_IPS, true)
            if (isNeedRemove) {
                PrefStore.remove(KEY_DOH_IPS)
                LogFacade.logInfoTagged(TAG, "remove doh ips")
                PrefStore.put(KEY_IS_NEED_REMOVE_DOH_IPS, false)
            }
        } catch (ex: java.lang.Exception) {
            LogFacade.logErrorWithThrowable(TAG, "remove doh ips", ex)
        }

        initLiveBus()
        try {
            // Only SecurityException is caught here; other exceptions from init propagate out of
            // onCreate.
            AccountHelper.init(AppContext.getApp())
        } catch (ex:SecurityException){
            LogFacade.logThrowable(ex)
        }
        GotoRegistry.register(PageGoto())
        GotoRegistry.register(WifiSettingGoto())
        // The router bridge is looked up only when the feature flag is on. If no service is
        // returned, the safe call skips initZybApplication silently.
        if (FeatureFlags.defaultEnabled) {
            ServiceHelper.getService(RouterBridge::class.java)?.also {
                LogFacade.logDebugTagged(TAG, "initZybApplication")
                it.initZybApplication(AppContext.getApp())
            }
        }

        // DP SDK setup waits on the main scope until shared preferences can be read, then moves
        // the SDK init itself onto the default dispatcher.
        userLockSafeInit {
            GlobalScope.launch(CoroutineDispatchers.default) {
                DpSdkHelper.initSdk()
            }
        }
    }

    private fun initLiveBus() {
        // Observers stay active whatever their lifecycle state, and the bus does not clear itself
        // automatically.
        LiveEventBus.config()
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
    }

    private fun getLogStackIndex(): Int {
        // Each adapter method passes one more than LogFacade.getLogFlags() as its stack index.
        return LogFacade.getLogFlags() + 1
    }

    private fun initToolLogger() {
        LoggerHolder.setCurrent(object : ToolLogger {
            override fun debug(tag: String, message: String) {
                LogFacade.logDebugCode(tag, message, getLogStackIndex())
            }

            override fun info(tag: String, message: String) {
                LogFacade.logInfoCode(tag, message, getLogStackIndex())
            }

            override fun warning(tag: String, message: String) {
                LogFacade.logWarnCode(tag, message, getLogStackIndex())
            }

            override fun error(tag: String, message: String, throwable: Throwable) {
                LogFacade.logErrorWithCode(tag, message, throwable, getLogStackIndex())
            }

            override fun warn(tag: String, message: String, throwable: Throwable) {
                LogFacade.logWarnWithCode(tag, message, throwable, getLogStackIndex())
            }

            override fun error(tag: String, message: String) {
                LogFacade.logErrorCode(tag, message, getLogStackIndex())
            }
        })
    }

    override fun onCreateEnd() {
        super.onCreateEnd()
        // Lifecycle logging is registered before the blocking HTTP initialization.
        this.recordActivityLifeLog()

        // INIT_HTTP_SYNC is a constant true, so the synchronous branch is the one taken, and it
        // blocks this thread until both queries return.
        if (INIT_HTTP_SYNC) {
            val beginTime = System.currentTimeMillis() // record the begin time
            LogFacade.logDebugTagged(TAG,  "onCreateEnd() initHttpClient and initNetConfig begin time = $beginTime")
            initHttpSync(beginTime)
        } else {
            val startTime = System.currentTimeMillis()
            initHttpAsync(startTime)
        }
        // Waits for readable preferences before touching the DP shared preferences, off the
        // calling thread.
        GlobalScope.launch(CoroutineDispatchers.default) {
            preferenceCheck(AppContext.getApp())
            initDpCuid()
        }

        initGreyParams()

        LogFacade.logDebugTagged(TAG, "onCreateEnd begin ZpHybridRouter")
        if (FeatureFlags.defaultEnabled) {
            ServiceHelper.getService(RouterBridge::class.java)?.also {
                it.init(AppContext.getApp())
            }
        }
        Bootstrap.start()
        // Registers the single accountCallback field, so onTerminate can unregister the same
        // instance.
        AccountHelper.registerAccountCallback(AppContext.getApp(), accountCallback)

        UserActionTracer.register(AppContext.getApp())
    }

    private fun initGreyParams() {
        // Reads "key_grey_params" from PrefStore, defaulting to an empty string, on the calling
        // thread. PrefStore is initialized only in onCreate.
        val params = PrefStore.getStringOrDefault("key_grey_params", "")
        GreyParamsUtils.applyGreyParams(params)
    }

    private fun initDpCuid() {
        val sharedPreferences =
            AppContext.getApp().getSharedPreferences(DP_SP_NAME, Context.MODE_PRIVATE)
        var curCuid = ""
        try {
            // If getCuid throws, curCuid keeps its initial value and is compared and stored like
            // any other.
            curCuid = DeviceUtils2.getCuid()
        } catch (ex: Throwable) {
        }
        // Writes only when the stored DP_CUID differs from the current CUID. commit writes
        // synchronously, which is acceptable because this runs in a background coroutine.
        if (!StringUtils.isSame(sharedPreferences.getString(KEY_DP_CUID, ""), curCuid)) {
            val editor = sharedPreferences.edit()
            editor.putString(KEY_DP_CUID, curCuid)
            editor.commit()
        }
    }

    /**
     * 同步阻塞方式请求 initHttpClient 和 initNetConfig
     */
    private fun initHttpSync(beginTime: Long) {
        // Skips only when both the client and the net config report ready. If just one is ready,
        // both queries run again.
        if (HttpClientInitializer.isReady() && com.baidu.media.NetConfigHelper.isReady()) {
            LogFacade.logDebugTagged(TAG, "onCreateEnd() initHttpClient and  initNetConfig is ready!. skip")
            return
        }

        // runBlocking holds the calling thread while both async tasks run in parallel. If either
        // task throws, its await rethrows and the exception leaves this method.
        runBlocking {
            LogFacade.logDebugTagged(TAG, "onCreateEnd() initHttpClient and  initNetConfig bengin time = $beginTime")
            // runBlocking 需要等待内部执行完成，两个初始化请求放在 async 中并行执行，再 await 等待
            val task1 = async(CoroutineDispatchers.default) {
                initHttpClient()
            }

            val task2 = async(CoroutineDispatchers.default) {
                initNetConfig()
            }

            task1.await()
            task2.await()
            // The logged cost covers the whole span from beginTime, including any wait before
            // runBlocking started.
            LogFacade.logDebugTagged(TAG, "onCreateEnd() initHttpClient and  initNetConfig end costTime = ${System.currentTimeMillis() - beginTime}")
        }
    }

    private fun initHttpAsync(beginTime: Long) {
        if (HttpClientInitializer.isReady() && com.baidu.media.NetConfigHelper.isReady()) {
            LogFacade.logDebugTagged(TAG, "onCreateEnd() initHttpClient and  initNetConfig is ready!. skip")
            return
        }
        scope.launch {
            initHttpClient()
            calculateTimeCost(beginTime, "initHttpClient")
        }

        scope.launch {
            initNetConfig()
            calculateTimeCost(beginTime, "initNetConfig")
        }
    }

    private val scope: CoroutineScope = CoroutineScopes.create(CoroutineDispatchers.default)

    /**
     * 第一个任务：账号信息请求
     */
    private fun initHttpClient() {
        // The false argument is passed through unchanged to the account info query.
        HttpClientInitializer.queryAccountInfo(false)
    }


    /**
     *  第二个任务：网络配置请求
     */
    private fun initNetConfig() {
        com.baidu.media.NetConfigHelper.queryNetConfig(false)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Unregisters the callback before releasing the helper, reversing the registration done in
        // onCreateEnd.
        AccountHelper.unregisterAccountCallback(accountCallback)
        AccountHelper.release(AppContext.getApp())
    }


    private val accountCallback = AccountInfoCallback()

    /**
     * 账号信息回调，把账号信息交给网络配置
     */
    class AccountInfoCallback : AccountInfoListener {
        // Logs both child IDs, which print as null when accountInfo is null. Only non-null info is
        // forwarded to NetConfigHelper.
        override fun onAccountChange(accountInfo: AccountInfo?) {
            LogFacade.logInfoTagged(
                TAG,
                "account info callback, single mode child ID: ${accountInfo?.singleModeChildId}, child ID: ${accountInfo?.childId}"
            )
            if (accountInfo != null) {
                com.baidu.media.NetConfigHelper.onAccountInfo(accountInfo)
            }
        }
    }

    /**
     * 界面的生命流程日志收集
     */
    private fun recordActivityLifeLog() {
        // Each of the seven lifecycle events logs its name with the activity's toString.
        AppContext.getApp().registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                printLifeLog("onActivityCreated:$activity")
            }

            override fun onActivityDestroyed(activity: Activity) {
                printLifeLog("onActivityDestroyed:$activity")
            }

            override fun onActivityPaused(activity: Activity) {
                printLifeLog("onActivityPaused:$activity")
            }

            override fun onActivityResumed(activity: Activity) {
                printLifeLog("onActivityResumed:$activity")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                printLifeLog("onActivitySaveInstanceState:$activity")
            }

            override fun onActivityStarted(activity: Activity) {
                printLifeLog("onActivityStarted:$activity")
            }

            override fun onActivityStopped(activity: Activity) {
                printLifeLog("onActivityStopped:$activity")
            }
        })
    }

    private fun printLifeLog(info: String) {
        // Always logs through LogFacade, and also writes to android.util.Log when LogFacade
        // reports itself disabled, so the lines still appear in logcat.
        LogFacade.logInfoTagged(TAG_ACTIVITY_LIFE, info)
        if (!LogFacade.isEnabled()) {
            Log.i(TAG_ACTIVITY_LIFE, info)
        }
    }

    /**
     * 等待 sp 可以读取（用户解锁后）再在主线程执行回调
     *
     * @param callback 处理结束后的回调
     */
    private fun userLockSafeInit(callback: () -> Unit) {
        // Runs on the main scope: preferenceCheck suspends instead of blocking, and the callback
        // then runs on that same scope.
        CoroutineScopes.mainScope().launch {
            preferenceCheck(AppContext.getApp())
            callback()
        }
    }

    /**
     * sp 读取失败时每 200ms 重试一次，直到能获取 sp
     */
    private suspend fun preferenceCheck(context: Context) {
        try {
            // Opening the preferences is used only as a readiness probe; the result is discarded.
            // On a throw the method suspends for 200 ms and calls itself again, with no retry
            // limit, until the open succeeds.
            context.getSharedPreferences("launcher_Preferences", Context.MODE_PRIVATE)
        } catch (ex: Throwable) {
            delay(200)
            preferenceCheck(context)
        }
    }

    override fun priority(): Int {
        return 999
    }
}
