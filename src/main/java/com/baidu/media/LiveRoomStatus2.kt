package com.baidu.media

import org.json.JSONObject

/**
 * Answer of the digital-human room ping (heartbeat): the room status from data.status, -1 when the
 * server reports the room as gone. Stays 0 when the response carries no data.
 */
class LiveRoomStatus2 : ApiResponse3() {

    var status: Int = 0

    override fun parse(jsonObject: JSONObject) {
        super.parse(jsonObject)
        jsonObject.optJSONObject("data")?.let { data ->
            status = data.optInt("status", status)
        }
    }
}
