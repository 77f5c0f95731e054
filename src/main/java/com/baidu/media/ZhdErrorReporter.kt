/*
 * Sends three kinds of error statistics through StatLogger, each tagged with a fixed NamedValue
 * and followed by alternating key and value strings.
 */
package com.baidu.media

object ZhdErrorReporter {

    private val DOMAIN_ERROR = NamedValue("域名调度异常", "ZHD_ERROR")
    private val REQUEST_ERROR = NamedValue("请求异常", "ZHD_BUSINESS_REQUEST_ERROR")
    private val NONCOMPLIANT_URL_ERROR = NamedValue("命中后端不合规url", "ZHD_NONCOMPLIANT")

    fun reportDomainErrorType(type: Int) {
        StatLogger.log(DOMAIN_ERROR, "type", type.toString())
    }

    /**
     * The numeric type and error code are turned into strings, so every pair passed to StatLogger
     * is text.
     */
    fun reportDomainError(type: Int, host: String, errorCode: Int) {
        StatLogger.log(DOMAIN_ERROR, "type", type.toString(), "url", host, "errorCode", errorCode.toString())
    }

    fun reportRequestError(url: String, errorCode: String) {
        StatLogger.log(REQUEST_ERROR, "url", url, "errorCode", errorCode)
    }

    fun reportNonCompliantUrl(url: String) {
        StatLogger.log(NONCOMPLIANT_URL_ERROR, "url", url)
    }
}
