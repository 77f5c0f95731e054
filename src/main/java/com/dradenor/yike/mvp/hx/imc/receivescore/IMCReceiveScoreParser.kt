/*
 * Receives messages for register code 83206 and parses the message data into a ReceiveScore with
 * Gson. Each non-null result is passed to the owning service's playAnimation. The service given in
 * the constructor is the only place parsed values go.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class IMCReceiveScoreParser(private val service: IMCReceiveScoreService): AbstractSignalConsumer() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getRegisterCode(): IntArray =
        intArrayOf(83206)

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject?) {
        // If PatchProxy handles the call, the body below is skipped.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(sigId, jsonObject), this, changeQuickRedirect, false, 65834, arrayOf<Class<*>>(Int::class.java, JSONObject::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        try {
            // Parses messageModel.data, not the jsonObject argument; if Gson returns null, nothing
            // is played.
            GsonHolder.getGson().fromJson<ReceiveScore>(messageModel.data, ReceiveScore::class.java)?.let {
                service.playAnimation(it)
            }
        } catch (e: Exception) {
            // Parse errors are logged and swallowed, so a malformed message plays nothing and the
            // exception does not reach the caller.
            AbstractSignalConsumer.L.e("consumeMessage", "老师给学生加学分 数据解析异常")
            return
        }

    }



}
