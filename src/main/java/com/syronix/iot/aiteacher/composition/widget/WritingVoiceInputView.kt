/*
 * A sliding voice-input panel that runs speech recognition through a WritingAsrViewModel shared
 * across the hosting FragmentActivity and passes recognized text to a caller-supplied callback.
 * Tapping the animated ball checks the record-audio permission and then toggles recognition: it
 * starts when the status is Finished and cancels when it is Recording2. subscriber watches single
 * properties of the view model's UI state and updates the animations, the tip text and
 * keepScreenOn. eventLiveData reports Pending when the panel opens and Done once the hide
 * animation ends. The context must be a FragmentActivity, because the view model and every
 * observer are tied to it.
 */
package com.syronix.iot.aiteacher.composition.widget

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.NetUtils
import com.baidu.media.TaskOutcome
import com.baidu.media.ViewScaleAnimator
import com.baidu.media.playFrames
import com.baidu.media.rotateDown
import com.baidu.media.rotateUp
import com.syronix.iot.aiteacher.R
import com.syronix.iot.aiteacher.composition.WritingAsrViewModel
import com.syronix.iot.aiteacher.composition.model.AsrStatus
import com.syronix.iot.aiteacher.composition.model.AsrUiState
import com.syronix.iot.aiteacher.composition.mvi.observeItems
import com.syronix.iot.aiteacher.composition.mvi.observeProperty
import com.syronix.iot.aiteacher.databinding.AiTeacherViewWritingVoiceInputBinding
import com.dradenor.permission.PermissionCheck

/**
 * 语音输入面板，识别出的文字通过 [setCallBack] 设置的回调传出
 */
class WritingVoiceInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    companion object {
        private const val TAG = "WritingVoiceInputView"
    }

    /**
     * Set only from the main thread through value; exposed read-only as eventLiveData.
     */
    private val mutableEventLiveData = MutableLiveData<TaskOutcome>()
    val eventLiveData: LiveData<TaskOutcome> = mutableEventLiveData

    /**
     * When null, recognized text still reaches the chatContent observer but is only logged.
     */
    private var callback: ((String) -> Unit)? = null

    /**
     * The cast to FragmentActivity runs at construction, while the view model itself is created
     * lazily on first use.
     */
    private val asrViewModel by (context as FragmentActivity).viewModels<WritingAsrViewModel>()

    /**
     * Attached to this layout, so the inflated children become children of this panel.
     */
    val binding = AiTeacherViewWritingVoiceInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Scales the ball while recording and is stopped when the status returns to Finished.
     */
    private val voiceBallAnimController = ViewScaleAnimator(binding.lottieAnimationView)

    init {
        binding.phoneInput.setOnClickListener {
            // 占位防止屏幕穿透
        }
        binding.codeInput.setOnClickListener {
            // 占位防止屏幕穿透
        }
        binding.lottieAnimationView.setOnClickListener {
            requestPermission()
        }
        // This is the idle tip. Later tips come from requestPermission or from the view model's
        // chatTips.
        binding.dialogUtil.text = context.getString(R.string.compose_chat_tips_1)
        binding.imageView.setOnClickListener {
            dismissInputView()
        }
        // Runs once per instance, so each panel registers its observers exactly one time.
        subscriber()
    }

    fun setCallBack(callback: ((String) -> Unit)?) {
        this.callback = callback
    }

    fun showInputView() {
        // The guard makes repeat calls do nothing, so the slide-in and Pending fire once per
        // opening.
        if (visibility != View.VISIBLE) {
            val animator = AnimationUtils.loadAnimation(context, R.anim.anim_show_bottom_in)
            startAnimation(animator)
            visibility = View.VISIBLE
            mutableEventLiveData.value = TaskOutcome.Pending
        }
    }

    fun dismissInputView() {
        // The panel stays visible while it slides out. Recognition is closed, content cleared and
        // Done emitted only when the animation ends.
        if (visibility == View.VISIBLE) {
            val animator = AnimationUtils.loadAnimation(context, R.anim.anim_show_bottom_out)
            animator.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(arg0: Animation) {
                    visibility = View.GONE
                    asrViewModel.closeAsr()
                    resetContent()
                    mutableEventLiveData.value = TaskOutcome.Done
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationStart(p0: Animation?) {
                }
            })
            startAnimation(animator)
        }
    }

    /**
     * 取消语音转文字
     */
    fun cancelAsr(){
        // Unlike dismissInputView, this keeps the panel visible and leaves the recognized content
        // in place.
        asrViewModel.closeAsr()
    }

    fun resetContent() {
        // Empty content is never forwarded to the callback, because the chatContent observer skips
        // it.
        asrViewModel.clearAsrContent()
    }

    fun requestAudioPermission() {
        requestPermission()
    }

    /**
     * 请求麦克风权限，后续没有权限的时候可以简单回复语音输入不可用的Toast
     */
    private fun requestPermission() {
        // The arguments are the granted action, then the denied action, then the permissions to
        // request.
        PermissionCheck.checkPermission(
            this@WritingVoiceInputView.context,
            {
                // Works as a toggle on the current status. If the status is neither Finished nor
                // Recording2, or no state exists yet, the tap does nothing.
                asrViewModel.uiStateLiveData.value?.asrStatus.let {
                    if (it == AsrStatus.Finished) {
                        asrViewModel.launchOnUI {
                            // Without a network, only a toast is shown and initAsr is not called.
                            if (!NetUtils.isNetworkConnected()) {
                                DialogUtil.showToast(context.getString(R.string.zyb_no_network))
                                return@launchOnUI
                            }
                            val result = asrViewModel.initAsr()
                            // If initialization fails, nothing is registered or started and the
                            // tip stays unchanged.
                            if (result) {
                                // The listener is registered before startAsr is called.
                                asrViewModel.registerAsrListener()
                                asrViewModel.startAsr()
                                binding.dialogUtil.text = context.getString(R.string.compose_chat_tips_4)
                            }
                        }
                    }else if(it == AsrStatus.Recording2){
                        asrViewModel.cancelAsrRecording()
                    }
                }
            },
            {
                // When permission is denied, the tip and a toast both report it and recognition is
                // not started.
                binding.dialogUtil.text = context.getString(R.string.compose_chat_tips_2)
                DialogUtil.showToast(context.getString(R.string.compose_chat_tips_3))
            },
            *arrayOf(
                Manifest.permission.RECORD_AUDIO
            )
        )
    }

    private fun subscriber() {
        // Only Finished and Recording2 change the visuals. Other statuses leave the current
        // animation running.
        asrViewModel.uiStateLiveData.observeProperty(context as FragmentActivity, AsrUiState::asrStatus) {
            when (it) {
                AsrStatus.Finished -> {
                    binding.codeInput.isVisible = false
                    // Removing listeners and cancelling first stops a pending chained callback
                    // from the previous segment, such as a rotate, from firing after the status
                    // has changed.
                    binding.lottieAnimationView.removeAllAnimatorListeners()
                    binding.lottieAnimationView.cancelAnimation()
                    binding.lottieAnimationView.playFrames(165, 188) {
                        binding.lottieAnimationView.rotateDown(0, 100)
                    }
                    voiceBallAnimController.stop()
                    // The screen is kept on only while recording.
                    keepScreenOn = false
                }

                AsrStatus.Recording2 -> {
                    binding.codeInput.isVisible = true
                    binding.codeInput.start()
                    binding.lottieAnimationView.removeAllAnimatorListeners()
                    binding.lottieAnimationView.cancelAnimation()
                    binding.lottieAnimationView.playFrames(100, 125) {
                        binding.lottieAnimationView.rotateUp(125, 165, 1.5f)
                    }
                    voiceBallAnimController.start()
                    keepScreenOn = true
                }

                else -> {}
            }
        }
        asrViewModel.uiStateLiveData.observeProperty(context as FragmentActivity, AsrUiState::chatTips) {
            // Tips from the view model overwrite any tip set locally by this view.
            binding.dialogUtil.text = it
        }
        asrViewModel.uiStateLiveData.observeProperty(context as FragmentActivity, AsrUiState::chatContent) {
            // Only non-empty content is logged and passed to the callback.
            if (it.isNotEmpty()) {
                Log.d(TAG, "收到语音消息$it")
                callback?.invoke(it)
            }
        }
        asrViewModel.asrEventLiveData.observeItems(context as FragmentActivity) { }
    }
}
