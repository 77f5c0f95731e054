/*
 * Holds a primary domain with its ordered backups, the index of the backup in use, when that index
 * last changed, and breaker state for each backup keyed by its domain string.
 */
package com.syronix.iot.pad.zpnetwork.cdnDomain.data

import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 域名组信息
 */
@Keep
data class DomainGroup(
    val primary: String,                                  // 主域名
    var backups: List<String>,                                 // 备用域名列表
    var currentIndex: AtomicInteger,                // 当前使用的备用域名索引
    var changeIndexTimeStamp : AtomicLong,          // 当前域名使用的最新时间戳
    val backupStatus: ConcurrentHashMap<String, BackupDomainStatus> = ConcurrentHashMap() // 备用域名状态管理
) {
    /**
     * 获取备用域名列表（不做熔断过滤）
     */
    fun getAvailableBackups(): List<String> {
        // Returns the stored list itself; backupStatus is not consulted, so backups with an open
        // breaker are included.
        return this.backups
    }

    /**
     * 是否过期（超过24小时）
     */
    fun isExpire() : Boolean {
        // The limit, 86,400,000 ms, is computed in Int and widened to Long for the comparison.
        return System.currentTimeMillis() - changeIndexTimeStamp.get() > 24 * 60 * 60 * 1000
    }
}
