/*
 * Circuit-breaker state for one backup domain, kept in atomics so threads can update the counters
 * without locking.
 */
package com.syronix.iot.pad.zpnetwork.cdnDomain.data

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 熔断器状态类
 */
@Keep
data class BackupDomainStatus(
    var failureCount: AtomicInteger = AtomicInteger(0), // 失败次数
    var lastFailureTime: AtomicLong = AtomicLong(0),    // 最后失败时间
    val circuitBreakerThreshold: Int = 3,              // 熔断阈值
    val circuitBreakerTimeout: Long = 60000           // 熔断超时时间(毫秒)
) {
    // 判断是否处于熔断状态
    fun isCircuitBroken(): Boolean {
        // The breaker is open only while both conditions hold: with the defaults, a third failure
        // at time T keeps it open until T+60000, after which it reads closed even though the count
        // stays 3.
        return failureCount.get() >= circuitBreakerThreshold &&
                (System.currentTimeMillis() - lastFailureTime.get() < circuitBreakerTimeout)
    }

    // 重置状态
    fun reset() {
        failureCount.set(0)
        lastFailureTime.set(0)
    }
}
