/*
 * Keeps the evaluation mode state in companion fields and feeds it from two remote strategy keys.
 * subscribeStrategies initializes the network client and routes H5 values to H5ModeUpdater, which
 * sets currentMode. It routes Android values to AndroidModeUpdater, which sets storedMode and the
 * mode flow. Once bound to a lifecycle, onStart schedules a refresh every three minutes and onStop
 * cancels it. releaseResources drops both subscriptions and shuts the shared scheduler down.
 */
package com.syronix.iot.pad.config

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.AppLog
import com.baidu.media.ListenerToken
import com.baidu.media.InitConfig
import com.baidu.media.NetworkInitializer
import com.baidu.media.SpeechEngine
import com.syronix.iot.tools.AppContext
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 评测模式管理器
 *
 * 集中管理远程配置订阅与自动刷新调度，并保存当前评测模式。
 */
class EvaluateModeManager private constructor() : DefaultLifecycleObserver {

    /**
     * Reads the companion field, so it reflects the last H5 update, or IFLY before any.
     */
    fun getCurrentMode(): SpeechEngine = currentMode

    fun subscribeStrategies() {
        NetworkInitializer.instance.init(
            InitConfig(
                AppContext.getApp(),
                10002,
                setOf(
                    KEY_EVALUATE_STRATEGY_H5,
                    KEY_EVALUATE_STRATEGY_ANDROID,
                )
            )
        )
        // configClient() may return null, which leaves the token null; each callback casts its
        // value to String, so a non-String value throws ClassCastException.
        h5Subscription = NetworkInitializer.instance.configClient()?.observe(
            KEY_EVALUATE_STRATEGY_H5,
            (object : TypeToken<String>() {}).type,
            { MODE_IFLY },
            { v: Any? -> H5ModeUpdater(v as String) }
        )
        androidSubscription = NetworkInitializer.instance.configClient()?.observe(
            KEY_EVALUATE_STRATEGY_ANDROID,
            (object : TypeToken<String>() {}).type,
            { MODE_IFLY },
            { v: Any? -> AndroidModeUpdater(v as String) }
        )
    }


    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun releaseResources() {
        h5Subscription?.let { NetworkInitializer.instance.unsubscribe(it) }
        androidSubscription?.let { NetworkInitializer.instance.unsubscribe(it) }
        // The single scheduler lives in the companion and cannot be restarted, so a later onStart
        // would have its scheduling rejected.
        scheduler.shutdownNow()
    }

    override fun onStart(owner: LifecycleOwner) {
        AppLog.infoTagOnly("EvaluateModeManager", "Lifecycle onStart")
        // Skips only when a live future exists; a null future makes the comparison false, so the
        // first start and any start after onStop schedule anew.
        if (refreshFuture?.isCancelled == false) {
            return
        }
        if (autoRefreshEnabled) {
            // Zero initial delay refreshes at once, then every three minutes after the previous
            // refresh ends.
            refreshFuture = scheduler.scheduleWithFixedDelay(
                { refreshConfig() },
                0L,
                REFRESH_INTERVAL_MINUTES,
                TimeUnit.MINUTES
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLog.infoTagOnly("EvaluateModeManager", "Lifecycle onStop")
        // Interrupts a refresh in progress; clearing the field lets the next onStart reschedule.
        refreshFuture?.cancel(true)
        refreshFuture = null
    }



    companion object {
        val instance = EvaluateModeManager()

        private const val REFRESH_INTERVAL_MINUTES = 3L
        private const val KEY_EVALUATE_STRATEGY_H5 = "zp_h5_evaluate_strategy"
        private const val KEY_EVALUATE_STRATEGY_ANDROID = "zp_android_evaluate_strategy"
        private const val MODE_IFLY = "ifly"
        private val defaultMode = SpeechEngine.IFLY

        private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        private var refreshFuture: ScheduledFuture<*>? =
            null
        private val initialMode: SpeechEngine = defaultMode
        @Volatile
        private var currentMode: SpeechEngine = initialMode
        @Volatile
        private var storedMode: SpeechEngine = initialMode
        /**
         * The flow starts at storedMode, which is IFLY, and AndroidModeUpdater writes both
         * together so they agree.
         */
        private val modeLiveData = MutableStateFlow(
            storedMode
        )
        private val modeFlow = modeLiveData.asStateFlow()
        private var h5Subscription: ListenerToken? = null
        private var androidSubscription: ListenerToken? = null
        private var autoRefreshEnabled: Boolean = true

        internal fun setStoredMode(mode: SpeechEngine) {
            storedMode = mode
        }

        internal fun getModeLiveData(): MutableStateFlow<SpeechEngine> =
            modeLiveData

        internal fun setCurrentMode(mode: SpeechEngine) {
            currentMode = mode
        }

        private fun refreshConfig() {
            NetworkInitializer.instance.refresh("EvaluateModeManager")
        }
    }
}
