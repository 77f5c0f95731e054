package com.dradenor.course_ai.service.interact

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentMeta
import com.baidu.media.TaggedLogger
import com.dradenor.course_ai.net.CourseSseDataManager
import com.dradenor.yike.ai.teaching.net.AudioConsumer
import com.dradenor.yike.ai.teaching.net.BaseSseDataManager
import com.dradenor.yike.mvp.people.AudioSpeakService
import com.dradenor.yike.mvp.people.IAudioPlayListener
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.syronix.model.ReturnResponse.Companion.replyError

/**
 * The virtual teacher's popup of the AI class (LiveAiFragment installs it over the interaction container): the
 * courseware shows it for an interaction (aiShowDigitalHuman) and sends the student's spoken answer
 * (aiSpeechSubmit). The answer is one [VirtualHumanTask]: the SSE request ([CourseSseDataManager]) answers with the
 * result (handed back to the courseware), then streams the teacher's texts, shown in the popup's bubble (original and
 * Chinese), and their audio, played through [AudioSpeakService]; when the last audio ends the bubble fades out and is
 * removed ([TextLayoutRemoveListener]).
 */
@ComponentMeta(name = "通用交互弹窗")
class VirtualHumanPopupComponentService(
    val provider: ComponentHost,
    private val container: FrameLayout,
    private val courseId: Long,
    private val lessonId: Long
) : AbsComponentService(provider) {

    val L = TaggedLogger("aiSpeech", true)
    val TAG = "VirtualHumanPopup"
    private val mainHandler = Handler(Looper.getMainLooper())

    // Views of the popup; TextLayoutRemoveListener clears them when the popup is removed.
    var ivTeacher: ImageView? = null
    var txTeacherParent: FrameLayout? = null
    var ivPopBg: ImageView? = null
    var textParent: LinearLayout? = null
    var textLayout: View? = null
    var originalTextView: TextView? = null
    var chineseTextView: TextView? = null

    private var task: VirtualHumanTask? = null
    private var sseManager: CourseSseDataManager? = null

    /** One interaction: where the popup is shown, which interaction it belongs to, and its state. */
    class VirtualHumanTask(
        val container: FrameLayout,
        val interactId: Long,
        val returnCallback: HybridWebView.ReturnCallback?
    ) {
        @Volatile
        var state: VirtualHumanTaskState = VirtualHumanTaskState.IDLE
    }

    /** Shows the teacher and an empty bubble for [interactId]; the courseware gets code 0 back. */
    fun startShowVirtualHumanPopup(returnCallback: HybridWebView.ReturnCallback?, interactId: Long) {
        L.i(TAG, "show popup interactId=$interactId")
        val current = VirtualHumanTask(container, interactId, returnCallback)
        task = current
        if (textLayout == null) {
            buildPopup(current)
        }
        textLayout?.visibility = View.VISIBLE
        textLayout?.alpha = 1f
        returnCallback?.replyCode(0)
    }

    private fun buildPopup(current: VirtualHumanTask) {
        val context = current.container.context
        val layout = FrameLayout(context)
        val background = ImageView(context)
        background.setBackgroundColor(Color.parseColor("#CC000000"))
        layout.addView(background, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val teacherParent = FrameLayout(context)
        val teacher = ImageView(context)
        teacherParent.addView(teacher)
        layout.addView(teacherParent, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.BOTTOM))
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        val original = TextView(context)
        original.setTextColor(Color.WHITE)
        val chinese = TextView(context)
        chinese.setTextColor(Color.LTGRAY)
        texts.addView(original)
        texts.addView(chinese)
        layout.addView(texts, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        current.container.addView(layout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        ivPopBg = background
        txTeacherParent = teacherParent
        ivTeacher = teacher
        textParent = texts
        originalTextView = original
        chineseTextView = chinese
        textLayout = layout
    }

    /**
     * Sends the spoken answer ([params] as the courseware gives them, with the class and interaction) and plays the
     * teacher's reply. The courseware gets the result (or the error) back through [returnCallback].
     */
    fun startSubmit(params: Map<String, String>, returnCallback: HybridWebView.ReturnCallback?) {
        stopRequest()
        val current = task ?: VirtualHumanTask(container, 0L, returnCallback).also { task = it }
        val request = HashMap(params)
        request["courseId"] = courseId.toString()
        request["lessonId"] = lessonId.toString()
        if (current.interactId != 0L) {
            request.getOrPut("interactId") { current.interactId.toString() }
        }
        val manager = CourseSseDataManager()
        sseManager = manager
        manager.callback = object : CourseSseDataManager.Callback {
            override fun onResponse(data: String) {
                current.state = VirtualHumanTaskState.REQUEST_SUCCESS
                mainHandler.post { returnCallback?.call(data) }
            }

            override fun onLog(msg: String) {
                L.i(TAG, msg)
            }

            override fun onError(msg: String) {
                L.e(TAG, "submit error: $msg")
                current.state = if (current.state == VirtualHumanTaskState.PLAYBACK_START) {
                    VirtualHumanTaskState.PLAYBACK_ERROR
                } else {
                    VirtualHumanTaskState.REQUEST_ERROR
                }
                mainHandler.post {
                    returnCallback?.replyError(BaseSseDataManager.NET_ERROR, msg)
                    removeTextLayout(current)
                }
            }
        }
        val audioService = provider.getService(AudioSpeakService::class.java)
        audioService?.initPlayAudio(object : IAudioPlayListener {
            override fun startPlayAppendPeopleCall() {
            }

            override fun endPlayAppendPeopleCall() {
                manager.continuePlay()
            }

            override fun endPlayPeopleCall() {
            }

            override fun endPlayErrorCall() {
                manager.handleErrorAndLog("audio play error", BaseSseDataManager.NATIVE_ERROR)
            }
        })
        current.state = VirtualHumanTaskState.REQUEST_START
        manager.startRequest(request)
        manager.startPlay(object : AudioConsumer {
            override fun consumeText(audioId: String, text: String, zhText: String) {
                current.state = VirtualHumanTaskState.PLAYBACK_START
                mainHandler.post {
                    originalTextView?.text = text
                    chineseTextView?.text = zhText
                    chineseTextView?.visibility = if (zhText.isEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun consumeChunk(audioId: String, chunkIndex: Int, data: String, isLastChunk: Boolean) {
                val bytes = Base64.decode(data, Base64.DEFAULT)
                if (audioService != null) {
                    audioService.appendPlayData(bytes, isLastChunk)
                } else if (isLastChunk) {
                    // Nothing can play: the next text goes on at once.
                    manager.continuePlay()
                }
            }

            override fun onConsumptionComplete() {
                current.state = VirtualHumanTaskState.PLAYBACK_COMPLETE
                mainHandler.post { removeTextLayout(current) }
            }
        })
    }

    /** Fades the popup out; [TextLayoutRemoveListener] removes it and drops the views. */
    private fun removeTextLayout(current: VirtualHumanTask) {
        val layout = textLayout ?: return
        val animator = ObjectAnimator.ofFloat(layout, View.ALPHA, layout.alpha, 0f)
        animator.duration = 300
        animator.addListener(TextLayoutRemoveListener(current, layout, this))
        animator.start()
    }

    private fun stopRequest() {
        sseManager?.callback = null
        sseManager?.release()
        sseManager = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stopRequest()
        mainHandler.removeCallbacksAndMessages(null)
        textLayout?.let { container.removeView(it) }
        textLayout = null
        task = null
    }
}
