/*
 * Turns a network error into a user-facing Chinese message, choosing the text by error code. For
 * errors other than the no-network, network and out-of-memory codes, it also shows a toast with
 * the URL and code.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.NetError

object NetErrorMessages {
    @JvmStatic
    fun formatErrorMessage(context: Context, url: String, netError: NetError): String {
        val originMsg = netError.errorCode.errorInfo
        val uiMsg: String = if (netError.errorCode == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION || netError.errorCode == ErrorCode.CLIENT_NET_EXCEPTION || netError.errorCode == ErrorCode.CLIENT_OOM_EXCEPTION) {
            "网络异常，请检查网络后重试"
        } else {
            // The toast is shown before the message is chosen, so it appears for parse errors and
            // for every other non-connectivity code.
            ToastUtil.showToast(context, url + " \n" + netError.errorCode)
            if (netError.errorCode == ErrorCode.CLIENT_PARSE_EXCEPTION || netError.errorCode == ErrorCode.CLIENT_PB_PARSE_EXCEPTION) {
                "数据格式错误，建议您升级到最新版本后重试"
            } else if (originMsg.contains("请重试")) {
                netError.errorCode.errorInfo
            } else {
                "${originMsg}，请重试"
            }
        }
        return uiMsg
    }
}
