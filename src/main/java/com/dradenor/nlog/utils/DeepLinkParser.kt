package com.dradenor.nlog.utils

import org.json.JSONObject

/**
 * DeepLinkParser
 * @param mDeepLink String //deep link
 * DeepLink 解析规则：
 * 1.DeepLink 解析后会返回一个 ArrayList<String>
 * 用fromKey来判断 DeepLink启动来源，from 需以 lahuo_ 或 laxin_ 开头
 * 2.DeepLink 中的url参数，跟在指定Key（URL_KEY）后面
 * 3.DeepLink 中其他参数放在otherKey里面，公式为 otherKey = JsonString
 */
class DeepLinkParser(private val mDeepLink: String) {

    companion object {
        /** from Key */
        const val FROM_KEY = "from"
        /** other Key */
        const val OTHER_KEY = "other"
        /** url Key */
        const val URL_KEY = "url"

        /** 来自于拉活的from 前缀 */
        const val LAHUO_FLAG = "lahuo_"
        /** 来自于laxin的from 前缀 */
        const val LAXIN_FLAG = "laxin_"
    }

    /**
     * 解析 DeepLink
     * @return 解析后的 ArrayList<String>
     */
    fun parsing(): ArrayList<String>? {
        val dataMap = UrlUtil.parseQueryParameters(mDeepLink)
        // A link with no from parameter, or one that starts with neither lahuo_ nor laxin_, yields
        // null instead of a list.
        val fromValue = dataMap[FROM_KEY] ?: return null  // Key = FROM_KEY
        if (!validateDeepLinkFrom(fromValue)) {
            return null
        }

        val gotoUrlValue = dataMap[URL_KEY]

        val otherMap = mutableMapOf<String, String>()
        // Every parameter except from and url is packed into the other JSON string.
        dataMap.forEach {
            if (it.key != FROM_KEY && it.key != URL_KEY) {
                otherMap[it.key] = it.value
            }
        }

        // The result is a flat key, value list: from first, then url if present, then other. For
        // example, from=lahuo_a&url=x&k=v gives [from, lahuo_a, url, x, other, {"k":"v"}].
        return mutableListOf<String>().apply {
            addAll(listOf(FROM_KEY, fromValue))

            if (gotoUrlValue != null) {
                addAll(listOf(URL_KEY, gotoUrlValue))
            }

            // The other pair is left out when there are no extra parameters.
            if (otherMap.isNotEmpty()) {
                val otherMapValue = JSONObject(otherMap).toString()
                addAll(listOf(OTHER_KEY, otherMapValue))
            }
        }.let { ArrayList(it) }
    }

    /**
     * 校验 deeplink 的from
     * @param from String?
     * @return Boolean 是否是校验通过
     */
    private fun validateDeepLinkFrom(from: String?): Boolean {
        if (from == null) return false
        // 来自于拉活或拉新的from
        return from.startsWith(LAHUO_FLAG) || from.startsWith(LAXIN_FLAG)
    }
}
