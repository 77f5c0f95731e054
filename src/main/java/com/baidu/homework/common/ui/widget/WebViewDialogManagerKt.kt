/*
 * Builds the JSON reply sent back to the page, with code and msg at the top and the given pairs
 * nested under data.
 */
@file:JvmName("WebViewDialogManagerKt")

package com.baidu.homework.common.ui.widget

import org.json.JSONObject

fun feCallback(code:Int = 0,msg:String,vararg data:Pair<String, Any>):JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put("code",code)

    val jsonObjData = JSONObject()
    data.forEach {
        jsonObjData.put(it.first,it.second)
    }

    jsonObject.put("data",jsonObjData)
    jsonObject.put("msg",msg)

    return jsonObject
}
