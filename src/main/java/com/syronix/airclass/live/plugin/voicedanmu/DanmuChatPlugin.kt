/*
 * Shows danmu chat messages on screen through a lazily created chat controller. Text passed to
 * sendDanmu goes into the strategy's queue, and the strategy hands events back through onDanmu,
 * which draws them only while a controller exists. show() creates the controller, hide() stops the
 * worker and drops it, and release() also releases the strategy. Events that arrive before show()
 * or after hide() are silently discarded because the controller reference is null then.
 */
package com.syronix.airclass.live.plugin.voicedanmu

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.media.DanmuChatController
import com.baidu.media.DanmuPluginCallback
import com.baidu.media.ToastUtils
import com.baidu.media.TraceEvent
import com.syronix.airclass.live.plugin.base.BasePluginPresenter

class DanmuChatPlugin(liveBaseActivity: LiveBaseActivity, private val request: DanmuPluginCallback) : BasePluginPresenter(liveBaseActivity), DanmuStrategy.DanmuListener {

    private var chatView: DanmuChatController? = null
    private val danmuManager: DanmuStrategy = DanmuStrategy()

    init {
        // The listener is set before the plugin is handed to the callback, so queue deliveries
        // reach onDanmu.
        danmuManager.setListener(this)
        request.initPlugin(this)
    }

    fun ensureChatView() {
        if (chatView == null) {
            // Only created once; repeated show() calls reuse the same controller.
            chatView = DanmuChatController(activityRef, request)
        }
    }

    override fun onDanmu(chatData: TraceEvent?) {
        if (chatData != null) {
            // The safe call drops the message when no controller exists, so danmu sent while
            // hidden is never displayed.
            chatView?.showChatMessage(chatData.timestamp, chatData.tag, chatData.message, chatData.detail)
        }
    }

    fun hide() {
        // The worker stops here, but the next sendDanmu(String) starts it again.
        danmuManager.stopWorker()
        chatView?.onDestroy()
        // Clearing the reference makes later onDanmu, onPause and onResume calls no-ops until
        // show() runs.
        chatView = null
        ToastUtils.showShortToast("老师已经关闭弹幕")
    }

    override fun onPause() {
        super.onPause()
        chatView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        chatView?.onResume()
    }

    fun sendDanmu(data: String) {
        danmuManager.startWorker()
        danmuManager.addMessage(data)
    }

    /**
     * The student's own danmu (the chat room sends it as a TraceEvent): shown at once on the view, since the
     * strategy's queue drops the student's own messages.
     */
    fun sendDanmu(event: TraceEvent) {
        onDanmu(event)
    }

    override fun release() {
        chatView?.onDestroy()
        chatView = null
        // Unlike hide(), this also releases the strategy itself.
        danmuManager.release()
    }

    fun show() {
        ensureChatView()
        ToastUtils.showShortToast("老师开启弹幕啦，快来发言吧")
    }
}
