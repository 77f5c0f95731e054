/*
 * Classifies network quality into GOOD, BAD or OFFLINE from measured round-trip times and success
 * rates, and tells registered listeners on the main thread each time the class changes. init must
 * run first: it stores the Application used for the connectivity checks in NetworkMonitor2, and
 * until then those checks get a null context. onQualityResult and handleOffline both write
 * currentQuality and previousQuality, and each compares against the previous value, so listeners
 * hear only transitions, not repeats. Notifications are posted with the old and new values
 * captured first, so later state changes do not alter what a queued callback reports.
 */
package com.baidu.media

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syronix.iot.http.bean.NetworkQualityType
import com.syronix.iot.http.bean.QualityResult
import com.syronix.iot.union.mod.logclient.LogFacade
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object NetworkQualityMonitor {

    private const val TAG = "NetworkQuality-Monitor"
    /**
     * Guards init so that a second call keeps the first Application and does not register the
     * network callback again.
     */
    private var initialized = false
    private var application: Application? = null // Application instance
    private var previousQuality: NetworkQualityType = NetworkQualityType.UNKNOWN // 用于跟踪上一次的状态
    var currentQuality: NetworkQualityType = NetworkQualityType.UNKNOWN // 当前的网络质量状态,默认值给一个UNKNOWN
        private set
    /**
     * Adding the same listener twice gives two callbacks per change, and remove drops only one
     * occurrence.
     */
    private val listeners: MutableList<NetworkQualityListener> = mutableListOf()
    private val mainHandler = Handler(Looper.getMainLooper())

    // 判断网络质量阈值参数
    var httpRttThreshold = 1200.0
        private set
    /**
     * Each threshold is compared strictly in onQualityResult, so an httpRTT of exactly 1200.0 does
     * not count as BAD but 1200.1 does.
     */
    private var transportRttThreshold = 520.0
    private var successRateThreshold = 0.90
    private var successRateSpeedThreshold = 0.2

    // 是否开启检测
    var isEnabled = true
        private set


    /**
     * 初始化方法
     * @param app Application 实例
     */
    fun init(app: Application) {
        if (!initialized) {
            application = app
            NetworkMonitor2.registerCallback(app) // 初始化时注册网络状态回调

            initialized = true
        }
    }

    // 注册监听器
    fun addListener(l: NetworkQualityListener) {
        listeners.add(l) // 添加监听器到列表
    }

    // 移除监听器
    fun removeListener(l: NetworkQualityListener) {
        listeners.remove(l) // 从列表中移除监听器
    }

    /**
     * 处理期间用户切换到离线网络状态
     */
    fun handleOffline() {
        // 在离线的情况下，离线网络状态
        if (currentQuality != NetworkQualityType.OFFLINE) {
            // 记录当前的网络状态
            val previousQualityNQETemp = currentQuality
            // 不管是在UI线程还是非UI线程，都需要使用mainHandler.post确保在UI线程上执行
            mainHandler.post {
                notifyOffline(previousQualityNQETemp)
            }
            // The posted runnable reports the captured earlier state, so setting OFFLINE after
            // posting is harmless. Setting previousQuality to OFFLINE below stops a later OFFLINE
            // result from onQualityResult from notifying a second time.
            currentQuality = NetworkQualityType.OFFLINE
            LogFacade.logInfoTagged(TAG, "网络状态发生变化" +
                    " 当前网络状态=${describeQuality(currentQuality)}"
                    + " 旧网络状态=${describeQuality(previousQualityNQETemp)}")

            // 更新上一次的网络状态
            previousQuality = currentQuality
        }
    }

    // 通知所有监听器网络质量状态发生变化
    private fun notifyListeners(current: NetworkQualityType, old: NetworkQualityType, netObtainedInfo: String) {
        // Runs only from runnables posted to mainHandler, so listeners are always called on the
        // main thread.
        for (listener in listeners) {
            listener.onQualityChanged(current, old, netObtainedInfo)
        }
    }

    // 通知所有监听器网络质量状态发生变化
    private fun notifyOffline(old: NetworkQualityType) {
        for (listener in listeners) {
            // Offline transitions carry an empty info string because no metrics are gathered here.
            listener.onQualityChanged(NetworkQualityType.OFFLINE, old,"")
        }
    }

    // 辅助方法获取对应的状态描述
    fun describeQuality(networkQualityType: NetworkQualityType): String {
        // The else branch covers UNKNOWN and any other enum value.
        return when (networkQualityType) {
            NetworkQualityType.GOOD -> "良好"
            NetworkQualityType.BAD -> "较差"
            NetworkQualityType.OFFLINE -> "离线"
            else -> "未知"
        }
    }

    // 将毫秒时间戳转换为本地时间格式
    private fun formatTime(timestamp: Long) : String {
        val pattern = "HH:mm:ss"
        // Formats as a 24-hour clock time in the device's default time zone, with no date part.
        val formatter = DateTimeFormatter.ofPattern(pattern, Locale.CHINESE)
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
        return dateTime.format(formatter)
    }

    // 计算出网络质量
    fun onQualityResult(qualityResult: QualityResult) {
        // 如果是离线状态但是实际网络还在线，继续判断网络质量
        if (currentQuality == NetworkQualityType.OFFLINE) {
            // 如果是离线情况，但是实际网络只是判断错误，需要继续判断网络质量
            if (!NetworkMonitor2.isNetworkConnected(application?.applicationContext)) {
                // Returns while still disconnected, leaving both currentQuality and
                // previousQuality at OFFLINE, so no notification is sent.
                return
            }
        }
        // The result is BAD if either RTT exceeds its threshold, or if the success rate and its
        // speed are both low. For example, a successRate of 0.85 with a successRateSpeed of 0.3 is
        // not BAD on its own.
        currentQuality = if (qualityResult.httpRTT > httpRttThreshold
            || qualityResult.transportRTT > transportRttThreshold
            || (qualityResult.successRate < successRateThreshold
                    && qualityResult.successRateSpeed < successRateSpeedThreshold)
        ) {
            NetworkQualityType.BAD // 网络质量差
        }
        // 再次确认一二次本地网络状态,确保不会出现断网了，但是这里还能拿到值的情况。
        else if (NetworkMonitor2.isNetworkConnected(application?.applicationContext)) {
            // GOOD is chosen only when the metrics pass and the device still reports a connection.
            NetworkQualityType.GOOD // 网络质量良好
        }
        else {
            NetworkQualityType.OFFLINE // 本地网络未连接
        }
        // 计算出当前网络质量状态后，把网络状态结果回传给上层的监听者
        Log.i(TAG, "当前网络状态=${currentQuality} 网络详细参数=${qualityResult}")

        // 检查状态是否发生变化
        if (currentQuality != previousQuality) {
            /*  新状态 = 当前状态
                旧状态 = 上一次状态
                新状态 不等于 旧状态
                则 网络发生变化
             */
            LogFacade.logInfoTagged(TAG, "网络状态发生变化，当前网络状态=${describeQuality(currentQuality)}"
                    + " 旧网络状态=${describeQuality(previousQuality)} 计算出的网络状况详细数据=${qualityResult}")
            // The timeString of each queued item is filled in place before toString, so the info
            // string carries readable times.
            val metricsQueue = NetworkQualityMonitor2.getMetricsQueue()
            // 格式化处理拿到的网络质量指标数据，便于后面的日志上报
            for (item in metricsQueue) {
                item.timeString = formatTime(item.occurrenceTime)
            }
            val info = metricsQueue.toString()
            // These values are copied because previousQuality is overwritten right after, before
            // the posted runnable runs.
            val currentQualityTemp = currentQuality
            val previousQualityTemp = previousQuality
            mainHandler.post {
                notifyListeners(currentQualityTemp, previousQualityTemp, info)
            }
            if (currentQuality == NetworkQualityType.BAD) {
                // The full metrics list is logged only on transitions into BAD.
                LogFacade.logInfoTagged(TAG, "网络测量的数据列表=${info}")
            }
        }

        // 更新上一次的网络状态
        previousQuality = currentQuality
    }

}
