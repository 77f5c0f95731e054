/*
 * Answers a bridge call by fetching category data through NetRequestSender, using input built from
 * 1 and 0, and replies through returnCallback from whichever listener fires. On success the reply
 * carries cateTitle and, when SubjectUtil extracts a list, that list's xuebuList. On a network
 * error it replies with an empty object.
 */
package com.syronix.airclass.flutter.action.login

import android.app.Activity
import com.baidu.media.JsBridgeHandler
import com.baidu.media.JsCallback
import com.baidu.media.NetRequestSender
import com.baidu.media.SubjectUtil
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.GoodsGetskucate
import com.dradenor.gson.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

class FalconRequestGetXuebuInfoAction : JsBridgeHandler {
    override fun handle(activity: Activity, jsonObject: JSONObject, returnCallback: JsCallback) {

        NetRequestSender.request(activity, GoodsGetskucate.Input.buildInput(1, 0),
            object : Net.SuccessListener<GoodsGetskucate>() {
                override fun onResponse(response: GoodsGetskucate) {
                    val json = JSONObject()
                    json.put("cateTitle", response.cateTitle)

                    val xueduList = SubjectUtil.getCateList(response)
                    // When getCateList returns null, the xuebuList key is left out entirely rather
                    // than sent as an empty array, so the receiver must treat it as optional.
                    xueduList?.let {
                        // Gson turns the list objects into JSON text, which JSONArray then parses,
                        // so the reply's field names follow Gson's serialization of those objects.
                        val jsonArray = JSONArray(GsonUtils.toJson(xueduList.xuebuList))
                        json.put("xuebuList", jsonArray)
                    }
                    returnCallback.call(json)
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    // The error reply carries no detail from NetError, only an empty object.
                    returnCallback.call(JSONObject())
                }
            })
    }
}
