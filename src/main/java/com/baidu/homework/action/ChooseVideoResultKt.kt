/*
 * Builds the JSON strings handed back after a video choice, first logging a statistics event with
 * state "1" for failure or "0" for success. Both results use a code/msg/data shape: 400 with an
 * empty data string on error, 200 with a media array on success.
 */
package com.baidu.homework.action

import com.baidu.media.DebugSwitches
import com.baidu.media.HallLogger
import com.baidu.media.LiveCommonHelper
import com.baidu.media.StatusCodes
import com.dradenor.nlog.statistics.Statistics
import org.json.JSONArray
import org.json.JSONObject

/**
 * 错误回调
 * */
fun buildErrorJson(errorMsg: String): String {
    Statistics.onNlogStatEvent(StatusCodes.mediaChooseResultEvent(), "state", "1")
    val root = JSONObject()
    // put returns the same JSONObject, so with yields root itself and toString serializes the
    // whole object.
    val jsonStr = with(root) {
        put("code", 400)
        put("msg", errorMsg)
        put("data", "")
    }.toString()
    return jsonStr
}

/**
 * 成功回调
 * */
fun buildMediaResult(
    imageUrl: String,
    mp4Url: String
): String {
    Statistics.onNlogStatEvent(StatusCodes.mediaChooseResultEvent(), "state", "0")
    // Both entries report this fixed 544x960 size, whatever the real media dimensions are.
    val w = 544
    val h = 960

    val imageObj = JSONObject().apply {
        put("type", "image")
        put("id", 1)
        put("url", imageUrl)
        put("width", w)
        put("height", h)
        put("mimetype", "image/jpg")
    }

    val videoObj = JSONObject().apply {
        put("type", "video")
        put("id", 1)
        put("url", mp4Url)
        put("width", w)
        put("height", h)
        put("mimetype", "video/mp4")
    }

    // The array holds the image first and the video second, both with id 1.
    val dataArr = JSONArray().put(imageObj).put(videoObj)

    val root = JSONObject().apply {
        put("code", 200)
        put("msg", "success")
        put("data", dataArr)
    }
    val jsonStr = root.toString()
    HallLogger.debug("MediaChooseVideoAction", "callback json :$jsonStr")

    // The JSON is saved only when uniqueId is non-null and non-empty; the key is uniqueId followed
    // by uid3, e.g. "abc" and 42 give "abc42".
    if (MediaChooseVideoAction.uniqueId.isNullOrEmpty().not()) {
        val encryptKey = MediaChooseVideoAction.uniqueId + LiveCommonHelper.getInstance().uid3
        DebugSwitches.save(encryptKey, jsonStr)
    }
    return jsonStr
}
