/*
 * Supports logging by deciding whether to sample a performance log, spotting mainland mobile
 * numbers, and flagging sensitive key/value pairs. isSensitiveInfo reads the regex list and
 * whitelist that updateSensitiveConfig stores by reference. Until that call, both are null and no
 * value counts as sensitive.
 */
package com.dradenor.nlog.utils

import java.util.regex.Pattern

object StatisticsUtils {
    // 正则表达式-大陆移动电话
    private const val REGEX_MOBILE =
        "((.*[^0-9\\.]+)|([^0-9\\.]*)|(\\D*\\.))(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}((\\D*\\.)|([^0-9\\.]+.*)|([^0-9\\.]*))"

    // 敏感信息白名单
    private var mWhiteList: ArrayList<String>? = null

    // 敏感信息正则列表
    private var mRegExpList: ArrayList<String>? = null

    /**
     * @param percent 百分比
     */
    @JvmStatic
    fun enablePerformanceLog(percent: Int): Boolean {
        if (percent == 100) return true
        if (percent == 0) return false
        // Math.random() lies in [0,1), so percent 30 returns true on roughly 30% of calls.
        return Math.random() * 100 < percent
    }

    /**
     * 判断字符串是否为手机号码
     */
    fun isMobile(input: String): Boolean {
        // With exactly 11 characters, the regex's optional surrounding groups must match empty.
        // The whole string must then be a listed prefix such as 138 followed by eight digits.
        if (input.isEmpty() || input.length != 11) {
            return false
        }
        return Pattern.matches(REGEX_MOBILE, input)
    }

    /**
     * 是否是敏感信息
     * @param key 字段名
     * @param value 字段值
     */
    fun isSensitiveInfo(key: String, value: String): Boolean {

        // 白名单列表
        if (!mWhiteList.isNullOrEmpty()) {
            // A whitelisted key returns before any regex runs, so its value is never tested.
            if (mWhiteList!!.contains(key)) return false
        }
        // 正则匹配
        if (!mRegExpList.isNullOrEmpty()) {
            for (keyword in mRegExpList!!) {
                // Pattern.matches must match the entire value, not a substring, and the first
                // matching pattern decides.
                if (Pattern.matches(keyword, value)) return true
            }
        }
        return false
    }

    /**
     * 更新敏感数据配置
     */
    fun updateSensitiveConfig(regexpList: ArrayList<String>?, whiteList: ArrayList<String>?) {
        this.mRegExpList = regexpList
        this.mWhiteList = whiteList
    }
}
