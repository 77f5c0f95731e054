/*
 * Plays full-screen Lottie credit animations with sound over the host activity. The three public
 * entry points differ only in the asset folder, JSON file and sound file they pass to one shared
 * routine. That routine keeps at most one popup in lottiePopup: an earlier popup is released
 * before a new one is built and shown, and the component's destroy callback releases whatever is
 * left.
 */
package com.dradenor.course_ai.service.interact

import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentMeta
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.course_ai.service.aispeech.AISpeechLottieFullScreenPopup

@ComponentMeta(
    name = "学分动画"
)
class AICreditsAnimationComponentService(val provider: ComponentHost) :
    AbsComponentService(provider) {
    var lottiePopup: AISpeechLottieFullScreenPopup? = null
    val L = TaggedLogger("aiSpeech", true)
    private val TAG = "AICreditsAnimation"

    init {
        prepareHandler<AbsComponentService>()
    }



    /**
     * ai_credit_ten动画
     */
    fun playCreditTen(num: Int, listener: (Boolean, String?) -> Unit) {
        playFullAnimation("ai_speech_credit_ten_pic", "ai_speech_credit_ten.json", num,"ai_speech_credit_ten_sound.mp3", listener)
    }


    /**
     * ai_speech_credit_twenty动画
     */
    fun playCreditTwenty(num: Int, listener: (Boolean, String?) -> Unit) {
        playFullAnimation("ai_speech_credit_twenty_pic", "ai_speech_credit_twenty.json", num,"ai_speech_credit_twenty_sound.mp3", listener)
    }

    /**
     * ai_speech_credit_thirty动画
     */
    fun playCreditThirty(num: Int, listener: (Boolean, String?) -> Unit) {
        playFullAnimation("ai_speech_credit_thirty_pic", "ai_speech_credit_thirty.json", num,"ai_speech_credit_thirty_sound.mp3", listener)
    }

    /**
     * num is handed to the popup as its number, and the listener, when given, is attached before
     * the popup is shown.
     */
    private fun playFullAnimation(imgAssetFolder: String,jsonFileName: String, num: Int,soundFileName: String, listener: ((Boolean, String?) -> Unit)?) {
        // 先释放之前的弹窗
        lottiePopup?.let {
            // Releasing first keeps a repeated call from leaving the earlier popup alive alongside
            // the new one.
            it.release()
            lottiePopup = null
        }
        // The host context must be a LiveBaseActivity; any other context makes this cast throw
        // ClassCastException.
        val activity = provider.context as LiveBaseActivity
        // 创建播放弹窗
        lottiePopup = AISpeechLottieFullScreenPopup(
            context = activity,
            lottieRes = jsonFileName,
            folder = imgAssetFolder,
            number = num,
            soundPath = soundFileName
        ).apply {
            listener?.let { setAnimationCompleteListener(it) }
        }
        // 在Activity的根布局中显示弹窗
        lottiePopup?.show(
            anchorView = activity.findViewById(android.R.id.content),
            isShowBg = false
        )
    }


    /**
     * 释放资源
     */
    private fun releaseResources() {
        lottiePopup?.release()
        lottiePopup = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Runs after the base class's destroy handling and releases the popup so it does not
        // outlive the component.
        releaseResources() // 组件销毁时释放
    }

}
