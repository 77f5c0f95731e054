/*
 * Collects statistics for one event name and sends them to Statistics.onNlogStatEvent as a flat
 * key/value string array. getTracker caches one instance per event, so callers using the same
 * event name share its data. Counts, put values and timings live in kvMap, and durationEnd adds
 * repeated spans into durationMap. All reads and writes lock the StatTracker class object, which
 * every instance shares. send flattens both maps and then clears them. Each method first calls
 * PatchProxy.proxy and, if the result reports isSupported, returns that result instead of running
 * its body.
 */
package com.dradenor.nlog.statistics

import android.os.SystemClock
import androidx.collection.SimpleArrayMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Arrays

/**
 * Created only through getTracker, and the event name is sent with every batch.
 */
class StatTracker private constructor(private val event: String) {
    /**
     * Holds counts as Int and put values as given. Between timeBegin and timeEnd it holds a start
     * timestamp, which timeEnd turns into elapsed milliseconds.
     */
    private val kvMap = SimpleArrayMap<String, Any>()
    /**
     * Running totals per key from durationEnd. It stays null until the first durationEnd, and
     * clear resets it to null.
     */
    private var durationMap: SimpleArrayMap<String, Long>? = null
    /**
     * Set by setStartTime and read by countActionTime. It is 0 until setStartTime runs.
     */
    private var startTime: Long = 0

    fun clear() {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            54743,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        synchronized(StatTracker::class.java) {
            // Empties the data so the cached tracker can start the next batch. startTime is left
            // unchanged.
            kvMap.clear()
            if (durationMap != null) {
                durationMap!!.clear()
                durationMap = null
            }
        }
    }

    // 单次计数
    fun count(key: String): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect,
            false, 54746, arrayOf(String::class.java), StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        count(key, 1)
        return this
    }

    // 多次计数
    fun count(key: String, increment: Int): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(key, increment), this, changeQuickRedirect,
            false, 54747, arrayOf(
                String::class.java, Int::class.javaPrimitiveType
            ),
            StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        synchronized(StatTracker::class.java) {
            // Adds to the stored value, so count("a") then count("a", 3) leaves 4. If the key
            // already holds a value that is not an Int, the cast throws.
            if (kvMap.containsKey(key)) {
                kvMap.put(key, kvMap[key] as Int + increment)
            } else {
                kvMap.put(key, increment)
            }
        }
        return this
    }

    fun put(key: String, value: Any): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf(key, value), this, changeQuickRedirect,
            false, 54748, arrayOf(
                String::class.java, Any::class.java
            ), StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        synchronized(StatTracker::class.java) {
            // Overwrites any earlier value for the key, including a count or a timestamp from a
            // running timeBegin.
            kvMap.put(key, value)
        }
        return this
    }

    fun setStartTime(): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect,
            false, 54749, arrayOf<Class<*>>(),
            StatTracker::class.java
        )
        return if (patch.isSupported) {
            patch.result as StatTracker
        } else {
            startTime = SystemClock.elapsedRealtime()
            this
        }
    }

    fun countActionTime(actionName: String): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(actionName), this,
            changeQuickRedirect, false, 54750, arrayOf(String::class.java),
            StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        // Whole seconds, truncated, so 2500 ms gives 2. Without setStartTime the base is 0, so the
        // count runs from boot.
        val value = (SystemClock.elapsedRealtime() - startTime) / 1000
        put(actionName, value)
        return this
    }

    // 计算时长开始
    fun timeBegin(key: String): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect,
            false, 54744, arrayOf(String::class.java), StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        synchronized(StatTracker::class.java) {
            // The start timestamp is stored under the key itself, so timeEnd must use the same key
            // to replace it with the span.
            kvMap.put(key, SystemClock.elapsedRealtime())
        }
        return this
    }

    // 计算时长结束，必须和timeBegin()成对出现
    fun timeEnd(key: String): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect,
            false, 54745, arrayOf(String::class.java), StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        synchronized(StatTracker::class.java) {
            if (kvMap.containsKey(key)) {
                // For example, beginning at 10000 and ending at 10450 stores 450 ms as a Long.
                kvMap.put(key, SystemClock.elapsedRealtime() - kvMap[key] as Long)
            } else {
                // Without a matching timeBegin nothing is stored for the key, so nothing is sent
                // for it.
                kvMap.remove(key)
            }
        }
        return this
    }

    // 计算时长开始
    fun durationBegin(key: String): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect,
            false, 54741, arrayOf(String::class.java), StatTracker::class.java
        )
        // Starts the span the same way timeBegin does. The accumulating happens in durationEnd.
        return if (patch.isSupported) {
            patch.result as StatTracker
        } else timeBegin(key)
    }

    // 累计计算时长结束，可以多次出现，结果累计
    fun durationEnd(key: String): StatTracker {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect,
            false, 54742, arrayOf(String::class.java), StatTracker::class.java
        )
        if (patch.isSupported) {
            return patch.result as StatTracker
        }
        // First turns the start timestamp into this span's length in kvMap, and the steps below
        // add that length to the total.
        timeEnd(key)
        synchronized(StatTracker::class.java) {
            if (durationMap == null) {
                durationMap = SimpleArrayMap()
            }
            if (kvMap.containsKey(key)) {
                if (durationMap!!.containsKey(key)) {
                    val lastDuration = durationMap!![key]
                    if (lastDuration != null) {
                        // Accumulates spans: 300 ms and then 200 ms for one key leaves 500 in
                        // durationMap.
                        durationMap!!.put(key, lastDuration + kvMap[key] as Long)
                    } else {
                        durationMap!!.put(key, kvMap[key] as Long)
                    }
                } else {
                    durationMap!!.put(key, kvMap[key] as Long)
                }
            }
        }
        // Drops the single-span entry so only the total is sent and the next durationBegin starts
        // fresh.
        synchronized(StatTracker::class.java) { kvMap.remove(key) }
        return this
    }

    // 结束，发送数据
    fun send() {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect,
            false, 54751, arrayOf<Class<*>>(), Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        synchronized(StatTracker::class.java) {
            // 数据为空，结束
            if (kvMap.isEmpty() && (durationMap == null || durationMap!!.isEmpty())) {
                return@synchronized
            }
            var dataIndex = 0
            // 总共有多少个元素，k-v都要占一个位置
            val dataLength =
                kvMap.size() * 2 + (if (durationMap == null) 0 else durationMap!!.size()) * 2
            val data = arrayOfNulls<String>(dataLength)
            // Keys go out in reverse index order, each followed by its value's toString. All kvMap
            // pairs come before the durationMap pairs.
            for (i in kvMap.size() - 1 downTo 0) {
                val key = kvMap.keyAt(i)
                data[dataIndex++] = key
                data[dataIndex++] = kvMap[key].toString()
            }
            if (durationMap != null) {
                for (i in durationMap!!.size() - 1 downTo 0) {
                    val key = durationMap!!.keyAt(i)
                    data[dataIndex++] = key
                    data[dataIndex++] = durationMap!![key].toString()
                }
            }
            Statistics.onNlogStatEvent(event, *Arrays.copyOf(data, dataLength))
            // Runs inside the lock, which it takes again itself.
            clear()
        }
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class, including the one in the static
         * getTracker.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Entries are never removed here, so each event name keeps its tracker and any data not
         * yet sent.
         */
        private val trackerCache = SimpleArrayMap<String, StatTracker>()

        @JvmStatic
        fun getTracker(event: String): StatTracker {
            val patch = PatchProxy.proxy(
                arrayOf<Any?>(event), this, changeQuickRedirect,
                false, 54753, arrayOf(String::class.java), StatTracker::class.java
            )
            if (patch.isSupported) {
                return patch.result as StatTracker
            }
            // Takes the same class lock as the instance methods, so the lookup and creation happen
            // as one step and repeated calls for an event return one instance.
            return synchronized(StatTracker::class.java) {
                if (!trackerCache.containsKey(event)) {
                    StatTracker(event).also {
                        trackerCache.put(event, it)
                    }
                } else trackerCache[event]!!
            }
        }
    }
}
