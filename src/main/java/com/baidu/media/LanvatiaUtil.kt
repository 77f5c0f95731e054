/*
 * Helpers for the Lanvatia AI teaching feature: logging under one tagged logger, a test wav path,
 * the signature request, the user id as text, and parsing of the feature's JSON config. The only
 * state kept is the logger and the constants.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.yike.ai.teaching.data.ReqLanvatiaSignData
import java.io.File
import org.json.JSONObject

object LanvatiaUtil {
    val logger = TaggedLogger("AITeachingLanvatia", true)

    val TAG: kotlin.String = "LanvatiaUtil"

    /**
     * Used by parseConfig when speechLowSeek is absent or not numeric.
     */
    val defaultSpeechLowSeek: Int = 50

    /**
     * 记录异常
     */
    fun logException(e: Exception) {
        // Only the message is logged, so the stack trace is not recorded.
        logger.e("exception", e.message)
    }

    fun isQaOrDebug(): Boolean {
        return AppContext2.isQaOrDebug()
    }

    /**
     * 测试文件路径
     */
    fun testWavPath(): String {
        val dataPath: File? = DirectoryManager.getDirectory(DirectoryManager.DIR.DATA)
        // Requires the data directory to exist. A null directory ends in a NullPointerException
        // here.
        val path = dataPath!!.absolutePath
        val wavPath = File(path).absolutePath + "/test.wav"
        logger.e("Test", "wav file path: $wavPath")
        return wavPath
    }

    /**
     * 请求 Signature
     */
    fun requestSignature(activity: Context, callback: (ReqLanvatiaSignData) -> Unit) {
        // Whichever listener fires, the callback receives a ReqLanvatiaSignData.
        Net.post(activity, ReqLanvatiaSignData.Input.buildInput(),
            object : Net.SuccessListener<ReqLanvatiaSignData>() {
                override fun onResponse(response: ReqLanvatiaSignData) {
                    logger.e(TAG, "reqSignature suc")
                    callback.invoke(response)
                }
            },
            object : Net.ErrorListener() {
                // On failure the callback still runs, with a default-constructed
                // ReqLanvatiaSignData, so callers must inspect its fields rather than assume
                // success.
                override fun onErrorResponse(e: NetError) {
                    logger.e(TAG, "reqSignature error = $e")
                    callback.invoke(ReqLanvatiaSignData())
                }
            })
    }

    /**
     * 获取用户id
     */
    fun userIdText(): String {
        return AppContext2.getInstance().uid.toString()
    }

    /**
     * 默认值
     */
    fun defaultValue(): Int {
        return 1
    }

    /**
     * 解析配置
     */
    fun parseConfig(jsonObject: JSONObject): LanvatiaConfig {
        // Missing keys fall back to defaults: seek to 50, callbackType and uploadType to 0, and
        // unit to an empty string. For example, {"callbackType":2} gives LanvatiaConfig(50, 2, 0,
        // "").
        val seek =
            jsonObject.optInt("speechLowSeek", defaultSpeechLowSeek)
        val callBackType = jsonObject.optInt("callbackType")
        val uploadType = jsonObject.optInt("uploadType")
        val unit = jsonObject.optString("unit")
        return LanvatiaConfig(seek, callBackType, uploadType, unit)
    }

}
