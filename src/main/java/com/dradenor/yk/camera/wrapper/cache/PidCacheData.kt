/*
 * Serializable pair of an interact id and a user image pid. toJson builds the JSON that
 * CameraWrapperCacheManager stores as a string for each id.
 */
package com.dradenor.yk.camera.wrapper.cache

import org.json.JSONObject
import java.io.Serializable

class PidCacheData(val interactId: String, val userImgPid: String) : Serializable {

    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("interactId", interactId)
        jsonObject.put("userImgPid", userImgPid)
        return jsonObject
    }

    override fun toString(): String {
        return "interactId=$interactId, userImgPid=$userImgPid"
    }
}
