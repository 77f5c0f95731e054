package com.syronix.iot.http.bean

/**
 * Envelope of the pad service replies. Two conventions are in use: `code`/`msg` (success when
 * code is 200) and `errNo`/`errStr` (success when errNo is 0). `toastMsg` is an optional text meant
 * for the user. Property names are the JSON keys; the other names are aliases callers use for
 * the same fields.
 */
class ApiResponse<T> {

    var code: Int? = null

    var errNo: Int? = null

    var msg: String? = null

    var errStr: String? = null

    var toastMsg: String? = null

    var data: T? = null

    /** Same as [msg]. */
    val message: String?
        get() = msg

    /** Same as [errStr]. */
    val errMsg: String?
        get() = errStr

    /** Same as [toastMsg]. */
    val displayMsg: String?
        get() = toastMsg

    /** Same as [toastMsg]. */
    val tips: String?
        get() = toastMsg
}
