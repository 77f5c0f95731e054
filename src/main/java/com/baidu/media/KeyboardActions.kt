/*
 * Builds JSON command strings to show or hide the keyboard. Both hold only an action_type and an
 * empty data object, and each call builds a new JSONObject.
 */
package com.baidu.media

import org.json.JSONObject

/**
 * 常用键盘显示隐藏
 */
object KeyboardActions {

    fun showKeyboardParams(): String {
        val params = JSONObject()
        params.put("action_type", "iot_keyboardShow")
        params.put("data", JSONObject())
        return params.toString()
    }

    fun hideKeyboardParams(): String {
        val params = JSONObject()
        params.put("action_type", "iot_keyboardHide")
        params.put("data", JSONObject())
        return params.toString()
    }
}
