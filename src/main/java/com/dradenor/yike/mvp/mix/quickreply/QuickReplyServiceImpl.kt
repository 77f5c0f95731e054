/*
 * Wires the quick-reply pieces together. It builds the plugin on the host's activity and the chat
 * button container, wraps the plugin in a signal parser, and registers that parser with the plugin
 * so incoming signals reach the card. onDestroy unregisters the same parser instance.
 */
package com.dradenor.yike.mvp.mix.quickreply

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentLabel
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService

/**
 * 快捷回复组件服务，管理 [QuickReplyPlugin]
 */
@ComponentLabel(name = "快捷回复")
class QuickReplyServiceImpl(
    controllerProvider: ComponentHost,
    chat2BtnContainer: FrameLayout,
    courseId: Long,
    lessonId: Long
) : AbsComponentService(controllerProvider) {

    /**
     * Assigned in init before any use, so onDestroy can read it.
     */
    private lateinit var quickReplySignalParser: QuickReplySignalParser
    private var quickReplyPlugin: QuickReplyPlugin? = null
    var courseId: Long = 0
    var lessonId: Long = 0
    init {
        this.courseId = courseId
        this.lessonId = lessonId
        // The host context must be a LiveBaseActivity, or this cast throws during construction.
        this.quickReplyPlugin = QuickReplyPlugin(controllerProvider.context as LiveBaseActivity, chat2BtnContainer)
        quickReplySignalParser = QuickReplySignalParser(quickReplyPlugin)
        quickReplyPlugin?.registerReceiver(quickReplySignalParser)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        quickReplyPlugin?.unRegisterReceiver(quickReplySignalParser)
    }
}
