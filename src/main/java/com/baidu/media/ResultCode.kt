/*
 * Maps call outcomes to integer codes: 0 success, 1 timeout, -1 error.
 */
package com.baidu.media

enum class ResultCode(val code: Int) {
    /**
     * 成功
     */
    SUCCESS(0),

    /**
     * 超时
     */
    OVERTIME(1),

    /**
     * 错误
     */
    ERROR(-1)

}
