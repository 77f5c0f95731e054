/*
 * Counts network errors in a one-minute window and escalates. Each error shows a short toast,
 * except the third within a window, which opens a timestamped dialog and resets the count. The two
 * entry points follow the same steps but keep separate counters and window starts, so errors
 * reported through one never count toward the other.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.data.error.ErrorHintDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 网络请求错误监测,统一收集处理友好提示.
 */
object NetErrorReporter {

    private var errorCounter = 0  // 错误计数器
    private var lastErrorTime: Long = 0L  // 首次错误的时间戳

    private var errorCount = 0
    private var windowStartTime: Long = 0

    @JvmStatic
    fun showErrorDialog(context: Context, netError: NetError?) {
        val currentTime = System.currentTimeMillis()
        // 如果当前窗口超过1分钟，重置计数并开始新窗口
        if (currentTime - windowStartTime > 60 * 1000) {
            // Example: errors at 0 s and 70 s. The second finds the window stale, resets the
            // count, becomes count 1 and restarts the window at 70 s.
            errorCount = 0
        }
        errorCount++
        if (errorCount == 1) {  // 初始化窗口起始时间
            windowStartTime = System.currentTimeMillis()
        }
        // Three errors within 60 s give toast, toast, dialog. The reset lets a fourth error open a
        // fresh window.
        if (errorCount >= 3) {
            showDialog(context, getErrorMessage(netError))
            errorCount = 0 // 清空统计
        } else {
            ToastUtils.showShortToast(getErrorMessage(netError))
        }
    }

    @JvmStatic
    fun reportError(context: Context, netError: NetError?) {
        val now = System.currentTimeMillis()
        // 如果距离首次错误超过1分钟，重置计数器
        if (now - lastErrorTime > 60 * 1000L) {  // 60秒 * 1000毫秒
            errorCounter = 0
        }
        // 累加统计后的错误计数器
        ++errorCounter
        // 在首次错误时，或重置计数器之后，记录当前时间戳
        if (errorCounter == 1) {
            lastErrorTime = System.currentTimeMillis()
        }
        // 如果发现累计3次错误。
        if (errorCounter >= 3) {
            showDialog(context, getErrorMessage(netError))
            // 重置计数器
            errorCounter = 0
        } else {
            ToastUtils.showShortToast(getErrorMessage(netError))
        }
    }

    /**
     * 获取错误信息并格式化
     */
    private fun getErrorMessage(netError: NetError?): String? {
        // A Volley parse error caused by a JSONException shows a fixed parse message instead of
        // the raw text.
        if (netError?.message?.contains(("com.android.volley.ParseError: " +
                "org.json.JSONException")) == true) {
            return "解析异常"
        }
        // A null error, a null code and blank info all take this branch, so the caller never gets
        // blank text from here.
        if (netError?.errorCode?.errorInfo.isNullOrBlank()) {
            return "request error"
        }
        return netError?.errorCode?.errorInfo
    }
    /**
     * 获取当前时间并格式化
     */
    private fun getTimestamp(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return dateFormat.format(Date())
    }

    /**
     * 展示弹框
     */
    private fun showDialog(context: Context, content: String?) {
        val message = "[${getTimestamp()}]$content"
        ErrorHintDialog(context).setContent(message).show()
    }
}
