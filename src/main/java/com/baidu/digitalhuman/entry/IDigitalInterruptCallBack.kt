/*
 * Reports interrupt failures by code and message, with one shared code constant.
 */
package com.baidu.digitalhuman.entry

interface IDigitalInterruptCallBack {

    fun onError(errorCode: Int, errorMsg:String)

    companion object {
        val ILLEGAL_ERROR_CODE = -1_000_000
    }
}
