/*
 * Wraps a service-layer outcome as a success flag, numeric error code, message and optional
 * payload; the companion builds failed results from an ErrorCode.
 */
package com.syronix.iot.pad.red.client.model.entity

import androidx.annotation.Keep
import com.syronix.iot.pad.red.client.model.enums.ErrorCode

/**
 * 服务层结果
 * @param errorCode 错误代码 @see[ErrorCode]
 * @param errorMessage 错误信息
 * @param data 业务数据
 */
@Keep
data class ServiceResult<T>(
    val success: Boolean, val errorCode: Int, val errorMessage: String, val data: T?,
) {
    companion object {

        /**
         * Both code and message come from the ErrorCode, and data is null.
         */
        fun <T> failure(errorCode: ErrorCode): ServiceResult<T> {
            return ServiceResult(
                success = false,
                errorCode = errorCode.code,
                errorMessage = errorCode.reason,
                data = null
            )
        }

        /**
         * Keeps the ErrorCode's numeric code but uses customMessage instead of its reason.
         */
        fun <T> failureWithMessage(errorCode: ErrorCode, customMessage: String): ServiceResult<T> {
            return ServiceResult(
                success = false,
                errorCode = errorCode.code,
                errorMessage = customMessage,
                data = null
            )
        }
    }
}
