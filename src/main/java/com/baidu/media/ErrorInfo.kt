/*
 * Holds one error as its sub-error type, a numeric errno and an optional message.
 */
package com.baidu.media

import com.baidu.digitalhuman.entry.DigitalConstants

data class ErrorInfo(
    val errorType: DigitalConstants.SubErrorType,
    val errno: Int,
    val errorMsg: String?
) {
    /**
     * Prints with the prefix Error instead of the class name, listing the fields in declaration
     * order.
     */
    override fun toString(): String {
        return "Error(errorType=$errorType, errno=$errno, errorMsg=$errorMsg)"
    }
}
