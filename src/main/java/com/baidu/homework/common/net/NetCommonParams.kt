/*
 * Keeps one shared map of common request parameters behind a single lock, and every read or write
 * happens while that lock is held. consume adds the operator id from NetUtils on its first call
 * only. A value put under that key before then is overwritten.
 */
package com.baidu.homework.common.net

import com.baidu.homework.common.utils.NetUtils

class NetCommonParams {
    companion object {
        const val COMMON_KEY_OPERATOR_ID = "operatorid"
    }

    private val COMMON_PARAMS = HashMap<String, String>()
    private val sCommonParamsLock = Any()
    private var networkOpAdded = false

    fun consume(consumer: Consumer<Map<String,String>>) {
        synchronized(sCommonParamsLock) {
            if (!networkOpAdded) {
                networkOpAdded = true
                // The operator id is added once, on first use.
                COMMON_PARAMS[COMMON_KEY_OPERATOR_ID] = NetUtils.getOperatorId()
            }
            // The consumer gets the live map, not a copy, and should finish with it before
            // returning, because the lock is released afterwards.
            consumer.accept(COMMON_PARAMS)
        }
    }

    open fun modify(consumer: Consumer<HashMap<String, String>>) {
        synchronized(sCommonParamsLock) {
            consumer.accept(COMMON_PARAMS)
        }
    }

    open fun put(key: String, value: String) {
        synchronized(sCommonParamsLock) {
            COMMON_PARAMS[key] = value
        }
    }

    open fun remove(key: String): String? {
        synchronized(sCommonParamsLock) {
            return COMMON_PARAMS.remove(key)
        }
    }
}
