/*
 * Switches an edge glow view and a voice input view to match the current InteractStatus.
 * setInteractStatus records the new status, logs it and posts updateUI onto the view's message
 * queue. Each handled status sets the glow's visibility and an animation, or a hide call, on the
 * voice view. IDLE instead starts a coroutine that hides both views after 300 ms. Any other
 * handled status cancels that job, and detaching from the window cancels it too.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.baidu.media.CoroutineDispatchers
import com.baidu.media.InteractStatus
import com.baidu.media.Logger3
import com.baidu.media.ParentJob
import com.baidu.media.delay
import com.baidu.media.AppScopes
import kotlinx.coroutines.launch
import com.syronix.iot.zpvirtualman.databinding.ViewVirtualManInteractBinding

class VirtualManInteractView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "iot_vm_VirtualManInteractView"
        private const val DELAY_TIME = 300L
    }

    private val viewBinding =
        ViewVirtualManInteractBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts at IDLE, so an initial setInteractStatus(STATUS_IDLE) is ignored and schedules no
     * hide.
     */
    private var currentStatus: InteractStatus = InteractStatus.STATUS_IDLE
    private var delayHideVoiceViewJob: ParentJob? = null

    /**
     * Only cancels. The reference is cleared solely in onDetachedFromWindow.
     */
    private fun cancelDelayHideJob() {
        if (delayHideVoiceViewJob != null && delayHideVoiceViewJob?.isActive == true) {
            delayHideVoiceViewJob?.cancel()
        }
    }

    private fun startDelayHideJob() {
        // Cancelling first keeps at most one pending hide. Two IDLE updates in a row leave only
        // the later timer.
        cancelDelayHideJob()
        delayHideVoiceViewJob = AppScopes.mainDispatcher.launch(CoroutineDispatchers.dispatcherProvider) {
            delay(DELAY_TIME)
            viewBinding.edgeGlowView.visibility = GONE
            viewBinding.voiceInputView.hide()
        }
    }

    private fun updateUI(status: InteractStatus) {
        // Statuses not listed here change neither view and leave a pending hide running.
        when (status) {
            // The hide runs after DELAY_TIME, which is 300 ms. A handled non-idle status arriving
            // within that window cancels it, so both views stay as that status sets them.
            InteractStatus.STATUS_IDLE -> {
                startDelayHideJob()
            }

            InteractStatus.STATUS_LLM_REQUESTING -> {
                cancelDelayHideJob()
                viewBinding.edgeGlowView.visibility = GONE
                viewBinding.voiceInputView.showThinkingAnimation()
            }

            InteractStatus.STATUS_VIRTUAL_MAN_SPEAKING -> {
                cancelDelayHideJob()
                viewBinding.edgeGlowView.visibility = VISIBLE
                viewBinding.voiceInputView.hide()
            }

            InteractStatus.STATUS_ASR_WAITING_SPEAK -> {
                cancelDelayHideJob()
                viewBinding.edgeGlowView.visibility = GONE
                viewBinding.voiceInputView.showSpeakAnimation(1, 24, false)
            }

            InteractStatus.STATUS_USER_SPEAKING -> {
                cancelDelayHideJob()
                viewBinding.edgeGlowView.visibility = GONE
                viewBinding.voiceInputView.showSpeakAnimation(25, 50, true)
            }

            else -> {}
        }
    }

    fun getInteractStatus(): InteractStatus {
        return currentStatus
    }

    fun setInteractStatus(status: InteractStatus) {
        // currentStatus changes at once while the UI change runs later, so getInteractStatus can
        // return a status whose UI has not yet been applied.
        if (currentStatus == status) return
        this.currentStatus = status
        Logger3.log(TAG, "setInteractStatus: $status")
        // Each post captures the status passed in, so quick successive changes are applied in call
        // order.
        post { updateUI(status) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending hide so it cannot touch the views after detachment.
        cancelDelayHideJob()
        delayHideVoiceViewJob = null

    }

}
