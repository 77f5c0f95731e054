/*
 * Defines the error vocabulary shared by the room helper and its callbacks. ErrorCode holds plain
 * Int codes in a companion object so they are compile-time constants. ErrorType names which SDK
 * raised an error, and SubErrorType says how a request failed.
 */
package com.baidu.digitalhuman.entry

interface DigitalConstants {
    interface ErrorCode {
        companion object {
            // 参数输入错误类 范围 100~199
            const val ROOM_NAME_UNAVAILABLE_ERROR = 102 // roomName非法
            const val RTC_APP_ID_UNAVAILABLE_ERROR = 103 // rtcAppId非法
            const val TOKEN_UNAVAILABLE_ERROR = 104  // rtcToken非法
            const val CURRENT_RTC_UID_ILLEGAL_ERROR = 105  // 当前房间自己的rtcUid非法
            const val REMOTE_RTC_UID_ILLEGAL_ERROR = 106 // 数字人的rtcUid非法
            const val REQUEST_ROOM_INFO_FAIL_ERROR = 107 // 请求创建数字人房间失败

            // exception 错误类 范围 200~299
            const val REMOTE_USER_LEAVE_ROOM = 203 // 对端退房
            const val PULL_STREAM_TIMEOUT_ERROR = 200 // 拉取数字人流超时
            const val USER_KICKED_OUT_ERROR = 201 // 被踢出房间
            const val ROOM_DISBANDED_ERROR = 202 // 房间被解散
            const val REMOTE_USER_LEAVE_TIMEOUT_ERROR = 208  //对端退房后超时
            const val NET_ERROR_TIMEOUT_ERROR = 209 //网络异常超时
            const val RECONNECT_TIMEOUT_ERROR = 210  //重连超时
            const val ROOM_STATUS_ERROR = 211  //房间状态异常

            // sys error 错误类 范围 300~399
            const val USER_QUIT_ERROR = 300 // 用户退出
        }
    }

    /**
     * Passed first to every onError shown. value gives each entry a fixed Int that does not depend
     * on ordinal order.
     */
    enum class ErrorType(val value: Int) {
        DIGITAL_SDK_ERROR(1),
        RTC_SDK_ERROR(2)
    }

    /**
     * createRoom picks REQUEST_SERVER_ERROR when the server answers but its info is missing or
     * flagged as failed.
     */
    enum class SubErrorType(val value: Int) {
        REQUEST_SERVER_ERROR(1),
        REQUEST_HTTP_ERROR(2),
        REQUEST_NET_EXCEPTION(3)
    }
}
