/*
 * Holds a request outcome as a code, message and uuid, defaulting to code -1 with a generic
 * network-error message; failures can also be built from an ErrorCode2 value.
 */
package com.baidu.media

/**
 * 网络请求结果
 * 包括状态码、消息内容和uuid
 */
data class ApiResult2(
    private val code: Int = -1,
    private val message: String = "网络错误",
    private val uuid: String = ""
) {

    /**
     * Codes run from 0 down to -5, and every message shares the 网络错误: prefix.
     */
    enum class ErrorCode2(private val code: Int, private val message: String) {
        DEFAULT(0, "网络错误:"),
        HTTP_ERROR(-1, "网络错误:网络异常"),
        JSON_PARSE_EMPTY(-2, "网络错误:json解析为空"),
        JSON_PARSE_EXCEPTION(-3, "网络错误:json解析异常"),
        FILE_SAVE_ERROR(-4, "网络错误:文件保存失败"),
        PARAMS_ERROR(-5, "网络错误:参数错误");

        fun getCode(): Int {
            return this.code
        }

        fun getMessage(): String {
            return this.message
        }

    }

    /**
     * Copies the enum's code and message and leaves uuid empty.
     */
    constructor(errorEnum: ErrorCode2) : this(errorEnum.getCode(), errorEnum.getMessage(), "") {
    }

    fun getCode2(): Int {
        return code
    }

    fun getMessage2(): String {
        return message
    }

    override fun toString(): String {
        return "Result(code=" + code + ", msg=" + message + ", " + " uuid=" + uuid + ")"
    }

}
