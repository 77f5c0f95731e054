/*
 * A TaggedLogger for the given business tag that writes one Arc log entry, recording isNative,
 * each time an instance is built.
 */
package com.baidu.media

import com.syronix.arc.gate.Arc

/**
 *
 * sale使用此收集器进入 arc 中
 *
 */
class SaleLogCollector @JvmOverloads constructor(
    private val biz: String = "zbapp",
    isNative: Boolean = true
) : TaggedLogger(biz, isNative) {

    init {

        Arc.writeLogWithType(
            "hall", 2, "zbapp_SaleLogCollector",
            "SaleLogCollector init() isNative : $isNative", "", "", ""
        )
    }
}
