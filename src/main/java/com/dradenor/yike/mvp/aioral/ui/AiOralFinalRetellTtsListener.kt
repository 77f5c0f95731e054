package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiOralFinalRetellTtsListener(private val interactionLayer: AiOralInteractionLayer, private val activity: AiOralActivity) : com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer.Listener {
    override fun onText(text: kotlin.String) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 62077, arrayOf<Class<*>>(kotlin.String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The log records only the text length, not the text itself.
        AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 最终复述本地 TTS 文本展示字幕 textLength=" + text.length)
        // Blank text leaves the current subtitle untouched.
        if (text.isBlank()) {
            return
        }
        // The subtitle is cleared before each show, so the bubble reflects only the most recent
        // non-blank text.
        interactionLayer.resetFeedbackSubtitle()
        interactionLayer.showFeedback(AiOralFeedbackContent.audio(text))
    }

    override fun onCompleted() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62078, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Posting moves the hide and the start of recording onto the main handler's thread.
        activity.mainHandler.post(object : java.lang.Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(interactionLayer, activity), null, changeQuickRedirect, true, 62080, arrayOf<Class<*>>(AiOralInteractionLayer::class.java, AiOralActivity::class.java), Void.TYPE).isSupported) {
                    return
                }
                AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 最终复述本地 TTS 完成，隐藏字幕并播放介绍到倾听后进入录音")
                // The bubble is hidden before recording begins, so no retell subtitle is left on
                // screen.
                interactionLayer.hideSubtitleBubble()
                activity.startFinalRetellRecordingAfterIntroToListen(interactionLayer)
            }
        })
    }

    override fun onError(message: kotlin.String) {
        if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 62079, arrayOf<Class<*>>(kotlin.String::class.java), Void.TYPE).isSupported) {
            return
        }
        // An error takes the same path as completion, so a TTS failure still leads to the
        // recording step.
        activity.mainHandler.post(object : java.lang.Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(message, interactionLayer, activity), null, changeQuickRedirect, true, 62081, arrayOf<Class<*>>(kotlin.String::class.java, AiOralInteractionLayer::class.java, AiOralActivity::class.java), Void.TYPE).isSupported) {
                    return
                }
                AiOralActivity.UI_L.e("ai口述题ui", "[ERROR] 最终复述本地 TTS 失败，隐藏字幕并按完成继续 message=" + message)
                interactionLayer.hideSubtitleBubble()
                activity.startFinalRetellRecordingAfterIntroToListen(interactionLayer)
            }
        })
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
