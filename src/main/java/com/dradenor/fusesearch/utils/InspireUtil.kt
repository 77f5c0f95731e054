/*
 * Keeps a daily record in preferences of which type codes have been logged, and uses it to decide
 * whether a type may be requested again today. The record is one string: a yyyyMMdd stamp followed
 * by "*type" segments. shouldRequest reads it and resets it when the day changes, and
 * saveDetailMessage appends to it through generateVale.
 */
package com.dradenor.fusesearch.utils

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.fusesearch.base.CommonPreference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InspireUtil {
    const val PIGAI = "1"
    const val KOUSUAN  = "2"
    const val XUEZICI = "3"
    const val ZHISHIYUNYONG = "4"
    const val TINGSHENGCI = "5"
    const val BEIKEWEN  = "6"

    var mType = ""

    /**
     * Appends "*cType" when the stored value already holds today's stamp, and otherwise starts a
     * new record. For example, with stamp D, the value "D*2" and cType "3" give "D*2*3", while a
     * record from an earlier day gives "D*3".
     */
    private fun generateVale(today: String, value: String, cType: String): String {
        return if (value.contains(today)) {
            "$value*$cType"
        } else {
            "$today*$cType"
        }
    }

    private fun saveDetailMessage(cType: String) {
        // The format must match the one in shouldRequest, because both compare by substring
        // containment.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val inspireValue = PreferenceUtils.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
        PreferenceUtils.setString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL, generateVale(today, inspireValue, cType))
    }

    /**
     * 判断激励开关和激励弹窗的频率。
     */
    private fun shouldRequest(cType: String):Boolean {
        //激励总开关
        if (!PreferenceUtils.getBoolean(CommonPreference.KEY_PHOTOGRAPH_STUDY_TASK_SUNSHINE) && !BaseAppManager.getChannel().equals("oppo", ignoreCase = true)) {
            // The request is blocked unless the preference flag is set, except on the oppo
            // channel, which skips the flag.
            return false
        }
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val inspireValue = PreferenceUtils.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
        if (inspireValue.contains(today)) {
            // Today's record exists, so the request is allowed only if this type has no "*cType"
            // segment yet.
            return !inspireValue.contains("*$cType")
        } else {
            // A record from another day is reset to today's bare stamp, so every type passes until
            // it is appended again.
            PreferenceUtils.setString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL, today)
        }
        return true
    }

    /**
     * 类型转换
     * cType
     */
    private fun translateCType(type: String):String {
        // PIGAI and any value not listed map to "0".
        return when (type) {
            KOUSUAN -> "31"
            XUEZICI -> "42"
            ZHISHIYUNYONG -> "35"
            TINGSHENGCI -> "43"
            BEIKEWEN -> "41"
            else -> "0"
        }
    }

    /**
     * 类型转换
     * mType
     */
    private fun translateType(type: String):String {
        // Any value not listed, such as an empty string, falls back to KOUSUAN.
        return when (type) {
            PIGAI -> KOUSUAN
            KOUSUAN -> XUEZICI
            XUEZICI -> ZHISHIYUNYONG
            TINGSHENGCI -> ZHISHIYUNYONG
            BEIKEWEN -> ZHISHIYUNYONG
            ZHISHIYUNYONG -> XUEZICI
            else -> KOUSUAN
        }
    }
}
