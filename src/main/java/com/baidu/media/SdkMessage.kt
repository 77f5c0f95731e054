/*
 * Parses an SDK-type JSON message, keeping its log id and SeiPayload data only when the type field
 * matches MessageType2.MSG_TYPE_SDK.
 */
package com.baidu.media

import org.json.JSONObject

/**
 * sdk类消息
 */
class SdkMessage {

    private var data: SeiPayload? = null

    private var logId: String? = null

    fun getData(): SeiPayload? {
        return data;
    }

    private var type: Int?=null


    fun parse(jsonObject: JSONObject) {
        type = jsonObject.optInt("type")
        // optInt reads a missing type as 0. A non-matching type leaves logId and data unchanged,
        // and an absent data object leaves data unchanged.
        if(MessageType2.MSG_TYPE_SDK.type == type){
            logId = jsonObject.optString("log_id")
            var jsonObject1 =  jsonObject.optJSONObject("data")
            if(jsonObject1 != null){
                data = SeiPayload()
                data!!.parse(jsonObject1)
            }
        }
    }
}
