/*
 * Prepares tracking urls and queues each one as a PingRequest on Net's request queue, with the
 * same retry policy every time. Callers first stamp a url list with appendTimestampMillisecond,
 * then call a list overload of sendPing. That overload replaces placeholder text with values and
 * routes each url. The three *_BACK events produce PingRequests that carry the ad item and event
 * name, while all other urls go out as plain PingRequests.
 */
package com.dradenor.imp.util.implog

import android.net.Uri
import android.text.TextUtils
import com.baidu.media.BaseConfig
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.TextUtil
import com.dradenor.imp.models.AdxAdExchange2.ListItem

/**
 * @Description ping工具类
 */
object PingLogUtils {
    const val PING_DEFINE_POST_TIME = "__POST_TIME__"
    const val PING_DEFINE_IP = "__IP__"
    const val ADX_LOAD_SUCCESS = "ADX_LOAD_SUCCESS"
    const val ADX_LOAD_SUCCESS_BACK = "ADX_LOAD_SUCCESS_BACK"
    const val ADX_ITEM_SHOW = "ADX_ITEM_SHOW"
    const val ADX_ITEM_SHOW_BACK = "ADX_ITEM_SHOW_BACK"
    const val ADX_ITEM_CLICK = "ADX_ITEM_CLICK"
    const val ADX_ITEM_CLICK_BACK = "ADX_ITEM_CLICK_BACK"

    @JvmStatic
    private fun isNeedReportMonitor(logEvent: String?): Boolean {
        if (TextUtils.isEmpty(logEvent)) {
            return false
        }
        // Only the three *_BACK names return true; the plain ADX_* event names return false.
        return TextUtils.equals(logEvent, ADX_LOAD_SUCCESS_BACK) ||
                TextUtils.equals(logEvent, ADX_ITEM_SHOW_BACK) ||
                TextUtils.equals(logEvent, ADX_ITEM_CLICK_BACK)
    }

    /**
     * 在特定url后拼接特定的key, value
     */
    private fun appendParameter(url: String, key: String, value: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val uri = Uri.parse(url)
        val builder = uri.buildUpon() ?: return url
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (uri.getQueryParameter(key) == null) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }

    /**
     * 在上报的url上拼接“__t”
     */
    @JvmStatic
    fun appendTimestampMillisecond(urlList: MutableList<String>?): MutableList<String>? {
        // One timestamp is shared by all entries. The list is changed in place and the same
        // reference is returned, and a null or empty list comes back unchanged.
        val currentTimeMillis = System.currentTimeMillis()
        if (!urlList.isNullOrEmpty()) {
            for (i in 0 until urlList.size) {
                urlList[i] = appendParameter(urlList[i], "__t", "" + currentTimeMillis)
            }
        }
        return urlList
    }

    @JvmStatic
    fun sendPing(list: List<String>?) {
        if (list == null) return
        for (url in list) {
            sendPing(url)
        }
    }

    @JvmStatic
    fun sendPing(list: List<String>?, vararg keyValue: String) {
        // An empty logEvent sends every url down the plain, non-monitored path.
        sendPing(null, "", list, *keyValue)
    }

    @JvmStatic
    fun sendPing(adxAdItem: ListItem?, logEvent: String?, list: List<String>?, vararg keyValue: String?) {
        if (list == null) return
        for (url in list) {
            var tmpUrl = url
            // 遍历key value对，将key value拼入到url相应key位置上。
            var i = 0
            // Keys and values are read in pairs. A trailing key without a value is ignored, and
            // any pair with a null value or an empty key is skipped.
            while (i + 1 < keyValue.size) {
                val key = keyValue[i]
                val value = keyValue[i + 1]
                if (!TextUtils.isEmpty(key) && value != null) {
                    // This is a literal replace of every occurrence anywhere in the url text, not
                    // only in the query string.
                    tmpUrl = tmpUrl.replace(key!!, value)
                }
                i += 2
            }
            if (!TextUtils.isEmpty(logEvent) && isNeedReportMonitor(logEvent)) {
                // For a monitored event with a null adxAdItem, nothing is sent for that url.
                adxAdItem?.let { sendPing(it, logEvent, tmpUrl) }
            } else {
                sendPing(tmpUrl)
            }
        }
    }

    /**
     * 发送埋点
     */
    @JvmStatic
    fun sendPing(url: String?) {
        if (!TextUtil.isEmpty(url)) {
            val uo = PingRequest(url = url)
            uo.setRetryPolicy(BaseConfig(10000, 3, 2f))
            Net.fetchRequestQueue().add(uo)
        }
    }

    @JvmStatic
    fun sendPing(adxAdItem: ListItem?, logEvent: String?, url: String?) {
        if (!TextUtil.isEmpty(url)) {
            // With an empty logEvent, the request is built without the item or event name.
            val uo = if (TextUtils.isEmpty(logEvent)) PingRequest(url = url) else PingRequest(adxAdItem, logEvent, url)
            uo.setRetryPolicy(BaseConfig(10000, 3, 2f))
            Net.fetchRequestQueue().add(uo)
        }
    }
}
