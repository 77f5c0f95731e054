/*
 * Shows a voice-input overlay made of three child views: a gradient, an animation and a text line.
 * showThinkingAnimation and showSpeakAnimation each make all three visible, clear the running
 * animation, load their own animation asset and start the gradient. hide makes the views gone and
 * stops both the gradient and the animation. Only the speaking case of showSpeakAnimation makes
 * the view clickable, and a click then calls stopAsr. The non-speaking case and hide remove that
 * click listener, but showThinkingAnimation leaves it as it was.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.hbx.AsrController
import com.baidu.media.playFrames
import com.syronix.iot.zpvirtualman.R
import com.syronix.iot.zpvirtualman.databinding.ViewVoiceInputBinding

class VoiceInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout as soon as it is constructed.
     */
    private val viewBinding = ViewVoiceInputBinding.inflate(LayoutInflater.from(context), this@VoiceInputView, true)

    /**
     * Holds the isSpeaking value from the last showSpeakAnimation call, and hide sets it back to
     * false.
     */
    private var isRecording = false

    fun showThinkingAnimation() {
        visibility = View.VISIBLE
        viewBinding.gradientView.visibility = View.VISIBLE
        viewBinding.animationView.visibility = View.VISIBLE
        viewBinding.textView.visibility = View.VISIBLE

        // Listeners are removed before the cancel, so listeners left over from an earlier
        // animation are not notified by it.
        viewBinding.animationView.removeAllAnimatorListeners()
        viewBinding.animationView.cancelAnimation()
        viewBinding.textView.text = context.getString(2131822287)
        viewBinding.animationView.setAnimation("thinking_animation_data.json")
        viewBinding.animationView.playAnimation()
        viewBinding.gradientView.start()
    }

    /**
     * By default this plays frames 1 to 24. isSpeaking chooses the text line and whether a tap
     * stops recognition.
     */
    fun showSpeakAnimation(startFrame: Int = 1, stopFrame: Int = 24, isSpeaking: Boolean = false) {
        visibility = View.VISIBLE
        viewBinding.gradientView.visibility = View.VISIBLE
        viewBinding.animationView.visibility = View.VISIBLE
        viewBinding.textView.visibility = View.VISIBLE

        viewBinding.textView.text =
            if (isSpeaking) {
                context.getString(R.string.stt_click_to_stop_text)
            } else {
                context.getString(R.string.stt_center_text)
            }

        viewBinding.animationView.removeAllAnimatorListeners()
        viewBinding.animationView.cancelAnimation()
        viewBinding.animationView.setAnimation("speak_animation_data.json")

        // The block passed here starts the same frame range again.
        viewBinding.animationView.playFrames(startFrame, stopFrame) {
            viewBinding.animationView.playFrames(startFrame, stopFrame)
        }

        viewBinding.gradientView.start()
        isRecording = isSpeaking

        if (isSpeaking) {
            // While speaking, a tap anywhere on this view calls stopAsr on the object returned by
            // AsrController.getInstance().
            setOnClickListener {
                AsrController.getInstance().stopAsr()
            }
            isClickable = true
            isFocusable = true
        } else {
            setOnClickListener(null)
            isClickable = false
            isFocusable = false
        }
    }

    fun hide() {
        visibility = View.GONE
        viewBinding.gradientView.visibility = View.GONE
        viewBinding.animationView.visibility = View.GONE
        viewBinding.textView.visibility = View.GONE
        viewBinding.gradientView.stop()

        viewBinding.animationView.removeAllAnimatorListeners()
        viewBinding.animationView.cancelAnimation()

        // This clears the stop action, so a later showThinkingAnimation, which does not touch
        // click handling, starts without it.
        setOnClickListener(null)
        isClickable = false
        isFocusable = false

        isRecording = false
    }
}
