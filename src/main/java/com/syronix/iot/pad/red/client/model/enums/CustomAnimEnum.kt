/*
 * Pairs a custom animation's integer ID with a short description. LOADING is the only entry.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 自定义动画枚举
 */
@Keep
enum class CustomAnimEnum(val animId: Int, val animDesc: String) {
    /**
     * Loading动画
     */
    LOADING(0, "Loading");

    companion object
}
