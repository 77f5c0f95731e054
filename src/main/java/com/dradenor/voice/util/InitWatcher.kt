/*
 * Collects error messages in insertion order and reports all of them or the most recent one.
 */
package com.dradenor.voice.util

internal class InitWatcher {

    private val errMsgList = ArrayList<String>()

    /**
     * 追加错误信息
     */
    fun appendErrMsg(errMsg: String) {
        errMsgList.add(errMsg)
    }

    /**
     * 获取所有错误信息
     */
    fun getErrMsgList(): List<String> {
        // Returns the backing list itself, so later appends show through it.
        return errMsgList
    }

    /**
     * 获取最后的错误信息
     */
    fun getLastErrorMsg(defaultMsg: String): String {
        if (errMsgList.isEmpty()) return defaultMsg
        return errMsgList[errMsgList.size - 1]
    }
}
