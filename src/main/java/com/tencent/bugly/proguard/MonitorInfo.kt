/*
 * Holds the per-sample state of monitoring one thread: the thread's identity, scene, timing
 * counters, captured stack JSON and lag parameters. Instances are meant to be reused through a
 * per-thread ObjectPool. reset returns every field to its default before an instance goes back to
 * the pool. copy makes a detached instance that stays valid after the original is recycled. The
 * main fields are volatile, so a write on one thread is seen by readers on another.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

class MonitorInfo : ObjectPool.PoolItem() {

    @Volatile
    var threadId: String = ""
    @Volatile
    var threadName: String = ""
    @Volatile
    var scene: String? = null
    @Volatile
    var lastStackRequestTime: Long = 0
    @Volatile
    private var cacheRealStackTime: Long = 0
    @Volatile
    var duration: Long = 0
    @Volatile
    var stackData: JSONObject? = null
    @Volatile
    var isAppInForeground: Boolean = false
    val lagParam = LagParam()
    var collectStackMsgDelayInMs: Long = 0
    var collectStackMsgCostInUs: Long = 0
    var collectStackMsgCount = 0
    var quickTraceFlag: Boolean = false
    var isDetectedLongLag = false

    /**
     * Builds the copy with the plain constructor, not from the pool. stackData is shared by
     * reference, while lagParam's values are copied into the copy's own LagParam.
     */
    fun copy() = MonitorInfo().also {
        it.threadId = threadId
        it.threadName = threadName
        it.scene = scene
        it.lastStackRequestTime = lastStackRequestTime
        // cacheRealStackTime is private, so copy, reset and toString are the only places it is
        // read or written.
        it.cacheRealStackTime = cacheRealStackTime
        it.duration = duration
        it.stackData = stackData
        it.isAppInForeground = isAppInForeground
        it.lagParam.copyFrom(lagParam)
        it.collectStackMsgDelayInMs = collectStackMsgDelayInMs
        it.collectStackMsgCostInUs = collectStackMsgCostInUs
        it.collectStackMsgCount = collectStackMsgCount
        it.quickTraceFlag = quickTraceFlag
        it.isDetectedLongLag = isDetectedLongLag
    }

    /**
     * The limit is 512 * 1024 = 524288 characters of serialized JSON. A null stackData counts as
     * length 0, and any exception thrown while serializing yields false.
     */
    fun isStackTooLarge() = runCatching {
        (stackData?.toString()?.length ?: 0) > 512 * 1024
    }.getOrDefault(false)

    override fun reset() {
        threadId = ""
        threadName = ""
        scene = null
        lastStackRequestTime = 0
        cacheRealStackTime = 0
        duration = 0
        stackData = null
        isAppInForeground = false
        // lagParam is a val, so it is cleared in place rather than replaced.
        lagParam.reset()
        collectStackMsgDelayInMs = 0
        collectStackMsgCostInUs = 0
        collectStackMsgCount = 0
        quickTraceFlag = false
        isDetectedLongLag = false
    }

    override fun toString(): String {
        // stackData is left out, which keeps a large stack out of the string.
        return "MonitorInfo(threadId=$threadId, threadName=$threadName, scene=$scene, lastStackRequestTime=$lastStackRequestTime, cacheRealStackTime=$cacheRealStackTime, duration=$duration, isAppInForeground=$isAppInForeground, lagParam=$lagParam, collectStackMsgDelayInMs=$collectStackMsgDelayInMs, collectStackMsgCostInUs=$collectStackMsgCostInUs, collectStackMsgCount=$collectStackMsgCount, quickTraceFlag=$quickTraceFlag, isDetectedLongLag=$isDetectedLongLag"
    }

    companion object {
        /**
         * Each thread gets its own pool, so obtaining and releasing need no cross-thread
         * coordination.
         */
        private val monitorInfoPool = ThreadLocal<ObjectPool>()

        val threadPool: ObjectPool
            get() {
                // The pool is created lazily the first time a thread reads it, with the size
                // argument 10.
                var pool: ObjectPool? = monitorInfoPool.get()
                if (null == pool) {
                    pool = ObjectPool(MonitorInfo::class.java, 10)
                    monitorInfoPool.set(pool)
                }
                return pool!!
            }

        fun recycle(monitorInfo: MonitorInfo) {
            // Releases into the calling thread's pool, which may not be the pool the item came
            // from.
            threadPool.release(monitorInfo)
        }
    }
}
