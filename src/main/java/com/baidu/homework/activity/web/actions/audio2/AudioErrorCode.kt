/*
 * Holds the integer codes the audio web actions reply with: permission and recording errors from
 * 10001 to 10004, and status codes shaped like HTTP ones.
 */
package com.baidu.homework.activity.web.actions.audio2

object AudioErrorCode {
    const val ERR_PERMISSION_NO: Int = 10001
    const val ERR_PERMISSION_DENY: Int = 10002
    const val ERR_PERMISSION_CAN_REQUEST: Int = 10003
    const val ERR_AUDIO_HAS_RECORDED: Int = 10004

    const val CODE_OK = 0
    const val CODE_OK_2 = 200
    const val CODE_NOT_START = 403
    const val CODE_RESOURCE_NOT_FOUND = 404
    const val CODE_PARAM_ERROR = 400
    const val CODE_APP_ERROR = 500
    const val CODE_REPEAT_CALL = 429


    /**
     * Both 0 and 200 count as success, so checking against CODE_OK alone would treat 200 as a
     * failure.
     */
    fun isOk(code: Int) = code == CODE_OK || code == CODE_OK_2
}
