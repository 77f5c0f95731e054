/*
 * Records a trail of step identifiers as one comma-joined string, along with key=value global
 * entries, for output through toString. Each step appends under a shared lock and then trims the
 * oldest half once the trail passes maxLogLength. clear empties the trail but keeps the global
 * entries. The output is the global entries, then the type splitter, then the trail.
 */
package com.dradenor.infra.step

import android.util.Log

class StepRecorder {

    var enableLog: Boolean = false

    @Suppress("PrivatePropertyName")
    private val mStringBuffer = StringBuffer()

    @Suppress("PrivatePropertyName")
    private val typeSplitter = "_|_"

    @Suppress("PrivatePropertyName")
    private val identifierSplitter = ','

    @Suppress("PrivatePropertyName")
    private val keyValueSplitter = "="

    @Suppress("PrivatePropertyName")
    private val readWriteLock = Any()

    var maxLogLength: Int = 10000

    // Drops the older half of the recorded steps, cutting at a splitter after the center
    private fun checkLength() {
        // A zero or negative maxLogLength turns trimming off. For example, with length 10010 and
        // max 10000 the search starts at 5005, and a comma at 5007 deletes chars 0..5007, so the
        // trail then starts at the next identifier. If the second half has no comma, nothing is
        // removed.
        if (maxLogLength > 0 && mStringBuffer.length > maxLogLength) {
            (mStringBuffer.indexOfFirstAfterCenter { it == identifierSplitter } + 1).takeIf { it > 0 }
                ?.let {
                    mStringBuffer.delete(0, it)
                }
        }
    }

    private val globalData: MutableMap<String, String> = mutableMapOf()

    private fun globalInfo(): String {
        return globalData.entries.joinToString(identifierSplitter.toString()) {
            "${it.key}${keyValueSplitter}${it.value}"
        }
    }

    private fun CharSequence.indexOfFirstAfterCenter(predicate: (Char) -> Boolean): Int {
        for (index in length / 2 until length) {
            val item = this[index]
            if (predicate(item)) {
                return index
            }
        }
        return -1
    }

    fun clear() {
        synchronized(readWriteLock) {
            mStringBuffer.setLength(0)
        }
    }

    fun logStep(key: String, alias: String) {
        if (enableLog) {
            Log.d("DebugStepAuto", "step: $key, $alias")
        }
    }

    fun putGlobalInfo(key: String, value: String) {
        synchronized(readWriteLock) {
            globalData[key] = value
        }
    }

    @JvmOverloads
    fun step(identifier: String, alias: String = "") {
        synchronized(readWriteLock) {
            // The comma goes only between identifiers, so the trail never starts with a separator.
            if (mStringBuffer.isNotEmpty()) {
                mStringBuffer.append(identifierSplitter)
            }
            mStringBuffer.append(identifier)
            checkLength()
        }
        logStep(identifier, alias)
    }

    override fun toString(): String {
        synchronized(readWriteLock) {
            return "${globalInfo()}${typeSplitter}${mStringBuffer}"
        }
    }
}
