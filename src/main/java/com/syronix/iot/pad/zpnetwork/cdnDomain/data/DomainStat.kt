package com.syronix.iot.pad.zpnetwork.cdnDomain.data

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicInteger

/**
 * 域名状态统计
 */
@Keep
data class DomainStat(
    var successCount: AtomicInteger = AtomicInteger(0),   // 成功次数
    var failureCount: AtomicInteger = AtomicInteger(0),   // 失败次数
    var avgResponseTime: AtomicInteger = AtomicInteger(0) // 平均响应时间(ms)
)
