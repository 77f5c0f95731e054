/*
 * Holds the payload of signal 36125; AiBxConsumer passes only its type to getSummaryData.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.signal

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

class AiBxSignalBean : INoProguard, Serializable {
    var type: Int = 0
    var url: String = ""
        get() = field
        set(value) {
            field = value
        }
}
