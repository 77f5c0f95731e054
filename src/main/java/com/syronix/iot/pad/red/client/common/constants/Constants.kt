/*
 * Holds the shared compile-time constants, including the text-size default and bounds (20 within 8
 * to 72), the default pet and skin ids, broadcast and settings key names, and millisecond limits
 * such as a 600000 ms (10 minute) OTA timeout and a 1500 ms expiry. @Keep stops shrinking tools
 * from removing or renaming the object.
 */
package com.syronix.iot.pad.red.client.common.constants

import androidx.annotation.Keep

/**
 * 全局常量定义类
 */
@Keep
object Constants {

    /**
     * Held as text, not a number, so the full digit string stays exactly as written, free of Long
     * range limits.
     */
    const val DEFAULT_RED_SN = "767000000000000001"

    /**
     * 本地自定义红Mcu版本
     */
    const val DEFAULT_LOCAL_RED_VER = "1.0.0"

    /**
     * 红哥默认固件版本
     */
    const val DEFAULT_RED_FW_VER = "1.0"

    /**
     * 红哥默认资源版本
     */
    const val DEFAULT_RED_RES_VER = "0"

    /**
     * 默认文字大小
     */
    const val DEFAULT_TEXT_SIZE: Float = 20f

    /**
     * 最小文字大小
     */
    const val MIN_TEXT_SIZE: Float = 8f

    /**
     * 最大文字大小
     */
    const val MAX_TEXT_SIZE: Float = 72f

    /**
     * 默认表情包 pet
     */
    const val BASE_PET_ID = "BasePet"

    /**
     * 默认皮肤包 skin
     */
    const val BASE_SKIN_ID = "Base"

    /**
     * 设备状态变化广播 - action
     */
    const val ACTION_DEVICE_STATUS_CHANGED = "android.app.action.red.status.changed"
    /**
     * Key name for the extra that goes with the status-change action above; the sender and the
     * receiver must both use this string.
     */
    const val EXTRA_DEVICE_STATUS = "extra_device_status"

    /**
     * 服务版本号的 settings key
     */
    const val SETTINGS_KEY_RED_SERVICE_VERSION = "red_service_version"

    /**
     * 默认文字展示最长时间 单位 毫秒
     */
    const val DEFAULT_TEXT_PLAY_TOTAL_TIME_MS = 10000

    /**
     * OTA 状态失效时间 10分钟
     */
    const val DEFAULT_OTA_TIMEOUT_TIME_MS = 600000L

    /**
     * 状态默认过期时间
     */
    const val DEFAULT_EXPIRE_TIME_MS = 1500L

    /**
     * 单包最大长度 4096 byte
     */
    const val DEFAULT_DEV_PACKAGE_MAX_LENGTH = 4096

    /**
     * 默认最大缓存数量
     */
    const val DEFAULT_DEV_CACHE_MAX_COUNT = 1

}
