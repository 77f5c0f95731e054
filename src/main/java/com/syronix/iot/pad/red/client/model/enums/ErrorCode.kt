/*
 * Maps IoT error conditions to integer codes and English reasons. Comments group them into
 * general, task, service and queue, OTA and resource ranges.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * IoT错误码枚举
 */
@Keep
enum class ErrorCode(val code: Int, val reason: String) {
    // 通用错误码
    OK(0, "Success"),
    /**
     * Codes 0, 1 and 2 all describe success outcomes.
     */
    SUCCESS_EXECUTED(1, "Executed"),
    SUCCESS_COMPLETED(2, "Completed"),
    TIMEOUT(101, "Operation timed out"),
    STALE(102, "Task expired"),
    ERROR(103, "Command send failed"),
    INVALID_PARAM(104, "Invalid parameter"),

    // 任务相关错误码
    TASK_CANCELLED(301, "Task cancelled"),
    TASK_INTERRUPTED(302, "Task interrupted"),
    TASK_NOT_FOUND(303, "Task not found"),

    // 服务和队列错误码
    INVALID_DEVICE_INFO(1002, "Invalid device info"),
    SERIAL_NOT_INIT(1003, "Serial port not initialized"),
    DEVICE_NO_RESPONSE(1004, "Device no response"),
    SERVICE_DISCONNECTED(1005, "Service disconnected"),
    SERVICE_BIND_FAILED(1006, "Service bind failed"),
    SERVICE_BINDER_DIED(1007, "Service binder died"),

    // OTA错误码
    OTA_VERIFY_FAIL(201, "OTA verify failed"),
    OTA_TRANSFER_FAIL(202, "OTA transfer failed"),
    OTA_VERSION_LOW(203, "OTA version too low"),

    // 资源错误码
    RES_INVALID_PARAM(2001, "Invalid resource param"),
    RES_NOT_FOUND(2002, "Resource not found"),
    RES_IMAGE_LOAD_FAILED(2004, "Image load failed"),

    /**
     * 999 is lower than the service and resource codes, so it is not the largest code.
     */
    UNKNOWN_ERROR(999, "Unknown error");

    companion object
}
