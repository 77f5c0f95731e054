package com.syronix.iot.zphybrid.okhttp

/**
 * What an IoT page's HTTP request ends with, handed back to the page as JSON: errNo 0 with the
 * response text in data, or the errNo and errMsg of an [ErrorType]; loadTimes is the request's
 * time in milliseconds.
 *
 * The error codes and messages are those of the tree's other request result of this role
 * (ApiResult2.ErrorCode2: HTTP_ERROR -1, PARAMS_ERROR -5); the tree holds no others.
 */
class ApiErrorBean(
    var errNo: Int = 0,
    var errMsg: String? = null,
    var httpCode: Int = 0,
    var data: String? = null
) {
    var loadTimes: Long = 0L

    constructor(type: ErrorType) : this(type.code, type.message, 0, null)

    enum class ErrorType(val code: Int, val message: String) {
        HTTP_ERROR(-1, "网络错误:网络异常"),
        PARAMS_ERROR(-5, "网络错误:参数错误")
    }
}
