/*
 * Receives signal messages for the picture-book private chat and passes those with code 83210 to
 * the listener given at construction; other codes are ignored.
 */
package com.dradenor.yike.mvp.chatbook

import com.baidu.media.AbstractSignalConsumer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONObject

/**
 *绘本私聊消息
 * @param bookListener  监听器
 */
class BookPrivateConsumer(bookListener: BookPrivateListener) : AbstractSignalConsumer() {
    var mBookListener: BookPrivateListener? = bookListener

    override fun consumeMessage(code: Int, msg: JSONObject) { //消息
        if (PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 63524, arrayOf(Int::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        if (code == 83210) {//私聊消息
            // If mBookListener has been set to null, matching messages are dropped without error.
            mBookListener?.onReceivePrivateChatMessage(msg)
        }
    }

    /**
     * Returns the single code that consumeMessage checks for.
     */
    override fun getRegisterCode(): IntArray { //获取消息码
        return intArrayOf(83210)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
