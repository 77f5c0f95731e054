/*
 * Names the stages of the device service binding lifecycle, with no codes attached.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 设备服务连接状态
 */
@Keep
enum class ServiceState {
    IDLE,
    BINDING,
    CONNECTED,
    BINDER_DIED,
    UNBIND
}
