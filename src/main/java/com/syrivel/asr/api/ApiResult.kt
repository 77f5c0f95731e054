/*
 * Wraps an operation's outcome in one value, and the companion factories keep successes free of
 * error fields and failures free of data.
 */
package com.syrivel.asr.api

data class ApiResult<T>(
    val success: Boolean,
    val data: T? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
) {
    companion object {
        fun <T> success(data: T? = null): ApiResult<T> {
            return ApiResult(success = true, data = data)
        }

        /**
         * A failure always carries an error code, and its data is always null.
         */
        fun <T> failure(errorCode: String, errorMessage: String? = null): ApiResult<T> {
            return ApiResult(
                success = false,
                data = null,
                errorCode = errorCode,
                errorMessage = errorMessage
            )
        }
    }
}
