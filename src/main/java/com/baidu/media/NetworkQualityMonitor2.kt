/*
 * Keeps a sliding window of request metrics and, as each one arrives through addMetrics, decides
 * whether to recompute network quality. addMetrics drops entries past the expiration window, trims
 * the window to its size limit, and appends the new sample to both the window and the list of
 * samples since the last computation. It then checks shouldCompute and hasEnoughRecentRequests. A
 * computation may shrink the window while quality is GOOD. It then takes time-decayed weighted
 * medians of HTTP and transport RTT and a decayed success rate, tracks the success-rate trend, and
 * passes the result to NetworkQualityMonitor. All state lives in this object's mutable fields and
 * carries over between calls.
 */
package com.baidu.media

import android.util.Log
import com.syronix.iot.http.bean.NQEMetrics
import com.syronix.iot.http.bean.NetworkQualityType
import com.syronix.iot.http.bean.QualityResult
import com.syronix.iot.union.mod.logclient.LogFacade
import kotlin.math.abs
import kotlin.math.pow

object NetworkQualityMonitor2 {
    private const val TAG = "NetworkQuality-Monitor"
    /**
     * Samples older than this many milliseconds, measured when addMetrics runs, are dropped.
     */
    private const val EXPIRATION_TIME = 120 * 1000
    private const val DECAY_TIMES_OF_HALF = 0.5
    /**
     * With a decay base of 0.5, a sample's weight halves every this many seconds.
     */
    private const val HALF_LIFE_SECOND: Long = 45
    private const val WINDOW_SIZE = 100
    private const val MIN_REQUEST_COUNT = 5

    private const val MIN_SAMPLE_ADD = 10
    private const val MIN_SAMPLE_INTERVAL: Long = 10 * 1000
    private const val INCREMENT_RATE = 0.4

    private var expirationMillis = EXPIRATION_TIME
    private var decayBase = DECAY_TIMES_OF_HALF
    private var halfLifeSeconds = HALF_LIFE_SECOND
    private var maxComputeIntervalMillis = MIN_SAMPLE_INTERVAL
    private var minSampleAdd = MIN_SAMPLE_ADD
    private var growthRatio = INCREMENT_RATE
    private var minRequestCount = MIN_REQUEST_COUNT
    /**
     * Zero means no computation has run yet, so shouldCompute fires as soon as the window holds
     * enough entries.
     */
    private var lastComputeTime: Long = 0L
    private var lastSuccessRate = 0.0
    /**
     * Signed, accumulated success-rate change that keeps growing while consecutive changes point
     * the same way.
     */
    private var rateDelta = 0.0
    private var metricsQueue: MutableList<NQEMetrics> = mutableListOf()
    /**
     * Metrics added since the last computation; cleared only after a computation runs, so samples
     * pile up across skipped rounds.
     */
    private val sampleQueue = mutableListOf<NQEMetrics>()

    private var samplePercent: Float = 0.01f
    private var successSampleRate: Float = 0.5f

    private var enabled: Boolean = true


    /**
     * Sorts values ascending, adds up their decay weights, and returns the first value where the
     * running weight reaches half the total. Example: values 100, 200, 300 with weights 0.2, 0.3,
     * 0.5 give a total of 1.0; the running sum goes 0.2, then 0.5 ≥ 0.5, so 200 is returned.
     * Returns -1.0 below MIN_REQUEST_COUNT entries and 0.0 when the selector yields null for every
     * entry.
     */
    private fun weightedMedian(
        dataQueue: List<NQEMetrics>,
        selector: (NQEMetrics) -> Double?
    ): Double {
        if (dataQueue.size < MIN_REQUEST_COUNT) return -1.0
        val now = System.currentTimeMillis()
        val weightedData = dataQueue.mapNotNull { nqeMetrics->
            val value = selector(nqeMetrics)
            if (value == null) {
                null
            } else {
                Pair(value, decayWeight(nqeMetrics.occurrenceTime, now))
            }
        }
        if (weightedData.isEmpty()) return 0.0
        val sortedData = weightedData.sortedBy { it.first }
        val total = sortedData.sumOf { it.second }
        var cumulative = 0.0
        sortedData.forEach { (value, weight) ->
            cumulative += weight
            if (cumulative >= total / 2) {
                Log.i(TAG, "计算总量 = ${sortedData.size} 移动中值结果 = $value")
                return value
            }
        }
        // Reached only if floating-point rounding keeps the running sum just under half the total.
        return sortedData.last().first
    }

    /**
     * Branches are checked in order, so a window under MIN_REQUEST_COUNT blocks every trigger, and
     * the first computation needs no other reason.
     */
    private fun shouldCompute() = when {
        metricsQueue.size < MIN_REQUEST_COUNT -> false
        lastComputeTime == 0L -> {
            Log.i(TAG, "从未计算出结果")
            true
        }

        sampleQueue.size >= minSampleAdd -> {
            Log.i(TAG, "样本合计增加${minSampleAdd}以上")
            true
        }

        System.currentTimeMillis() - lastComputeTime > maxComputeIntervalMillis -> {
            Log.i(TAG, "当前时间较上次计算大于${maxComputeIntervalMillis / 1000}秒")
            true
        }

        // Reached only with fewer than minSampleAdd new samples, so with defaults it fires only
        // for windows under 25 entries; for example, a window of 20 with 9 new samples passes,
        // since 9 > 20 × 0.4 = 8.
        sampleQueue.size > metricsQueue.size * growthRatio -> {
            Log.i(TAG, "Http样本数较上次计算多出${growthRatio * 100}% sampleAddCount = ${sampleQueue.size} }")
            true
        }

        else -> false
    }

    /**
     * The per-second base is 0.5^(1/45), so the weight equals 0.5^(age/45): a 90-second-old sample
     * weighs 0.25. Integer division truncates age to whole seconds, and abs makes future
     * timestamps decay the same way.
     */
    private fun decayWeight(dataTime: Long, now: Long): Double {
        val base = decayBase.pow(1.0 / halfLifeSeconds)
        val intervalSec = abs(now - dataTime) / 1000
        // Guards the toInt conversion; gaps too large for an Int get weight 0.
        return if (intervalSec < Int.MAX_VALUE) {
            base.pow(intervalSec.toInt())
        } else {
            0.0
        }
    }

    private fun cleanUpExpiredData(currentTime: Long?) {
        try {
            if (currentTime != null) {
                metricsQueue = metricsQueue
                    .filter { currentTime - it.occurrenceTime <= expirationMillis }
                    .toMutableList()
            }
            // Index 0 is the earliest-added entry, so trimming keeps the newest WINDOW_SIZE items.
            while (metricsQueue.size > WINDOW_SIZE) {
                metricsQueue.removeAt(0)
            }
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable(TAG, "cleanUpExpiredData error", e)
        }
    }

    private fun hasEnoughRecentRequests(): Boolean {
        // maxOf throws on an empty list; addMetrics only gets here after shouldCompute has
        // confirmed at least MIN_REQUEST_COUNT entries.
        val latestTime = metricsQueue.maxOf { it.occurrenceTime } // 找到队列中的最新时间
        // The minute is counted back from the newest sample, not from the clock.
        val oneMinuteAgo = latestTime - 60_000 // 计算1分钟前的时间戳
        val countWithinLastMinute = metricsQueue.count { it.occurrenceTime >= oneMinuteAgo } // 计算最近一分钟内的请求数量

        // 打印出队列数量和最近一分钟的请求数量
        LogFacade.logInfoTagged(
            TAG,
            "请求队列数量 = ${metricsQueue.size} 最近一分钟请求数量 = $countWithinLastMinute"
        )

        return if (countWithinLastMinute < minRequestCount) {
            LogFacade.logInfoTagged(TAG, "最近一分钟的请求数量太少, 不进行计算")
            false
        } else {
            true
        }
    }

    /**
     * A sample counts as a success only if it succeeded and carries at least one RTT. Example:
     * three equally old samples, two of them successful with an RTT, give 2/3.
     */
    private fun computeSuccessRate(): Double {
        val currentTime = System.currentTimeMillis()
        val successWeight = metricsQueue
            .map {
                if (it.isSucceed && (it.httpRTT != null || it.transportRTT != null)) {
                    decayWeight(it.occurrenceTime, currentTime)
                } else {
                    0.0
                }
            }
            .sum()
        val totalWeight = metricsQueue
            .map {
                decayWeight(it.occurrenceTime, currentTime)
            }
            .sum()
        return if (totalWeight > 0) {
            successWeight / totalWeight
        } else {
            0.0 // 若权重和为0，返回0（避免除零错误）
        }
    }

    private fun resetRateDelta() {
        rateDelta = 0.0
    }

    /**
     * Resets to 0 on a negative rate or a jump larger than 1. Changes under 0.01 always
     * accumulate, and changes in the same direction as the running total extend it. Any other
     * change restarts the total at that change. Example: with a running total of 0.05, a rate move
     * from 0.8 to 0.7 sets it to -0.1, and a further move to 0.6 makes it -0.2.
     */
    private fun updateRateDelta(
        oldRate: Double,
        newRate: Double
    ) {
        if (oldRate < 0.0 || newRate < 0.0) {
            resetRateDelta()
            return
        }
        val delta = newRate - oldRate
        if (abs(delta) > 1.0) {
            resetRateDelta()
            return
        } else if (abs(delta) < 0.01) {
            rateDelta += delta
            return
        }
        if (delta > 0.0 && rateDelta > 0.0) {
            rateDelta += delta
            return
        }

        if (delta < 0.0 && rateDelta < 0.0) {
            rateDelta += delta
            return
        }
        rateDelta = delta
    }

    /**
     * 采样方法
     */
    private fun reportMetrics(inputDataQueue: List<NQEMetrics>) {
        inputDataQueue.forEach { nqeMetrics ->
            shouldSampleMetric()

            // 只对成功请求下采样
            if (NetworkQualityMonitor.currentQuality == NetworkQualityType.BAD) {
                val shouldSample = shouldSampleSuccess()
                if (!shouldSample) {
                    return
                }
                if (nqeMetrics.httpRTT != null) {
                }
            }
        }
    }

    /**
     * 用于抽样成功数
     */
    private fun shouldSampleSuccess(): Boolean {
        return RandomHelper.instance.nextInt(1, 101) <= (successSampleRate * 100)
    }

    /**
     * 控制进入队列数量
     */
    private fun adjustQueueSize() {

        if (!enabled) return
        // 注释 只在好的时候才限流
        if (NetworkQualityMonitor.currentQuality != NetworkQualityType.GOOD) {
            return
        }
        // A new sample counts as bad if it failed or its httpRTT is above the monitor's threshold.
        val badCount = sampleQueue.count {
            (it.httpRTT != null && it.httpRTT!! > NetworkQualityMonitor.httpRttThreshold) || !it.isSucceed
        }
        Log.i(TAG, "poorCount = $badCount size = ${sampleQueue.size}")
        // Five or more bad samples halve the window and four keep two thirds, always dropping the
        // oldest entries first; for example, a window of 30 with 4 bad samples shrinks to 20.
        if (badCount >= 5) {
            val size = metricsQueue.size
            val halfSize = size / 2
            while (metricsQueue.size > halfSize) {
                metricsQueue.removeAt(0)
            }
        } else if (badCount >= 4) {
            val size = metricsQueue.size
            val twoThird = size * 2 / 3
            while (metricsQueue.size > twoThird) {
                metricsQueue.removeAt(0)
            }
        }
    }

    private fun shouldSampleMetric(): Boolean {
        return RandomHelper.instance.nextInt(1, 101) <= (samplePercent * 100)
    }

    fun addMetrics(metrics: NQEMetrics) {
        // Pruning runs before the append, so the incoming sample is never filtered out in the same
        // call.
        cleanUpExpiredData(
            System.currentTimeMillis()
        ) //移除过期数据
        metricsQueue.add(metrics)
        sampleQueue.add(metrics)
        // The && short-circuit means hasEnoughRecentRequests only runs once shouldCompute has
        // ensured the queue is not empty.
        if (shouldCompute() && hasEnoughRecentRequests()) {
            // Trimming happens before computeQuality, so the medians and success rate see the
            // reduced window.
            adjustQueueSize()
            computeQuality()
            reportMetrics(sampleQueue)
            sampleQueue.clear()
            lastComputeTime = System.currentTimeMillis()
        }
    }

    fun computeQuality() {
        if (metricsQueue.size < MIN_REQUEST_COUNT) {
            Log.i(
                TAG,
                "数量不够 数量 = ${metricsQueue.size}"
            )
            return
        }
        // Only successful samples with an RTT in 10.0..300000.0 inclusive feed the medians; every
        // entry still counts toward the success rate.
        val currentMetricsQueue = metricsQueue.filter {
            val httpRTT = it.httpRTT
            if (it.isSucceed && httpRTT != null) {
                httpRTT in 10.0..300000.0
            } else {
                false
            }
        }
        val currentMetricsTransportQueue = metricsQueue.filter {
            val transportRTT = it.transportRTT
            if (it.isSucceed && transportRTT != null) {
                transportRTT in 10.0..300000.0
            } else {
                false
            }
        }
        // With fewer than MIN_REQUEST_COUNT valid samples the median is -1.0, which marks it as
        // absent.
        val medianHttpRtt = if (currentMetricsQueue.size >= MIN_REQUEST_COUNT) {
            weightedMedian(currentMetricsQueue) { it.httpRTT }
        } else {
            -1.0
        }
        val medianTransportRtt = if (currentMetricsTransportQueue.size >= MIN_REQUEST_COUNT) {
            weightedMedian(currentMetricsTransportQueue) { it.transportRTT }
        } else {
            -1.0
        }
        val currentSuccessRate = computeSuccessRate()
        // The trend state advances before the early return below, so it changes even when no
        // result is reported.
        updateRateDelta(lastSuccessRate, currentSuccessRate)
        lastSuccessRate = currentSuccessRate
        // 判断是否已经计算出结果 HTTP中值和成功率有一个有结果就可以开始判断
        if (medianHttpRtt <= 0 && currentSuccessRate <= 0) {
            return
        }
        // medianTransportRtt can still be -1.0 here, because only the HTTP median or the success
        // rate has to be positive.
        NetworkQualityMonitor.onQualityResult(
            QualityResult(
                medianHttpRtt,
                medianTransportRtt,
                currentSuccessRate,
                rateDelta
            )
        )
    }

    /**
     * Returns the list object itself; cleanUpExpiredData replaces it on every addMetrics call, so
     * a reference kept by a caller stops reflecting later updates.
     */
    fun getMetricsQueue() = metricsQueue
}
