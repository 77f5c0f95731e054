/*
 * Declaration order differs from feTypeVal order, so ordinal never equals feTypeVal.
 */
package com.baidu.homework.livecommon.config

import androidx.annotation.Keep

@Keep
enum class DeviceRecommendType(val feTypeVal: Int) {
    NONE(-1),
    NORMAL(0),    // 正常的机器
    NOT_RECOMMEND(2),
    NOT_SUPPORT(1)
}
