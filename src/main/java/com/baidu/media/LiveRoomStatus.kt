/*
 * Reads the room status code from data.room.status of an API response, keeping 0 when absent.
 */
package com.baidu.media

import org.json.JSONObject

class LiveRoomStatus : ApiResponse3() {

    var status: Int = 0
        private set

    override fun parse(jsonObject: JSONObject) {
        super.parse(jsonObject)
        this.status = jsonObject.optJSONObject("data")?.optJSONObject("room")?.optInt("status") ?: 0
    }


}
