/*
 * Inflates the public chat layout into the parent view supplied by the callback and wraps its
 * DanmakuView in a DanmakuPresenter. It forwards resume, pause and destroy to that presenter, and
 * formats each incoming chat line before passing it on. Once onDestroy runs, the presenter is
 * dropped, so later lifecycle calls and messages do nothing.
 */
package com.baidu.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.danmu.widget.DanmakuView
import java.lang.ref.WeakReference

/**
 * @Description 公聊控制类
 */
class DanmuChatController(private val activityRef: WeakReference<LiveBaseActivity>, private val request: DanmuPluginCallback) : BaseDanmuController() {

    private val chatView: View
    private var danmakuView: DanmakuPresenter? = null

    private var selfUid = 0L

    init {
        chatView = LayoutInflater.from(activityRef.get()).inflate(R.layout.yike_live_chat_layout, null)
        // If the callback has no parent view, the chat layout is built but never attached.
        request.parentView?.addView(chatView)
        danmakuView = DanmakuPresenter(chatView.findViewById<DanmakuView>(R.id.danmaku_view), activityRef.get())
        // The current uid is read once here, so showChatMessage compares against the uid at
        // construction time.
        selfUid = AppContext2.getInstance().uid
    }

    override fun onResume() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21336, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onResume()
            danmakuView?.onResume()
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21337, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onDestroy()
            danmakuView?.onDestroy()
            // After this, the null-safe calls in the other methods skip the presenter.
            danmakuView = null
            (chatView as? ViewGroup)?.removeAllViews()
        }
    }

    override fun onPause() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21335, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onPause()
            danmakuView?.onPause()
        }
    }

    fun showChatMessage(uid: Long, content: String, name: String, avatar: String) {
        if (!PatchProxy.proxy(arrayOf<Any>(uid, content, name, avatar), this, changeQuickRedirect, false, 21334,
                arrayOf<Class<*>>(java.lang.Long.TYPE, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            val isMine = selfUid == uid
            // The user's own messages use a fixed prefix instead of their name, so the name is not
            // shortened.
            val showContent = if (isMine) {
                "我：$content"
            } else {
                var shortName = name
                // Names longer than 4 characters are cut to 4 and given an ellipsis. For example,
                // "Alexander" becomes "Alex..." and "Anna" stays as it is.
                if (name.isNotEmpty() && name.length > 4) {
                    shortName = name.substring(0, 4)
                    shortName = StringBuilder().append(shortName).append("...").toString()
                }
                "$shortName：$content"
            }
            // The first argument is true only for messages from other users.
            danmakuView?.showMessage(!isMine, showContent, avatar)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
