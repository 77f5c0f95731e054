/*
 * Reports an SDK call's outcome as either Success or Error, each carrying its elapsed time.
 */
package com.syronix.iot.ttsplayer.bean

sealed class SdkResult {
    data class Success(val msg: String = "", val timeCost: Long = 0) : SdkResult()
    /**
     * Every Error field except timeCost may be null.
     */
    data class Error(
        val errorCode: Int? = null,
        val errorMsg: String? = null,
        val throwable: Throwable? = null,
        val timeCost: Long = 0
    ) : SdkResult()

}
