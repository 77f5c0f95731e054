/*
 * Shows a tutor chat message as a pop that slides in at the bottom-right of a given container,
 * counts down, then slides out. show() adds the view to the activity's content frame, placed by
 * the container's on-screen position, and plays a slide-in animation whose end starts the
 * countdown. The countdown's finish and both buttons call hide(). showState records the current
 * phase and decides whether a new message only swaps the text or restarts the whole entry. A
 * display-mode observer re-places a shown pop, and release() detaches that observer and stops the
 * timer.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper
import com.dradenor.yike.mvp.util.InClassSizeUtils

class TutorChatPopView(val context: Context, val container: ViewGroup) : IChatPopView {

    private var mainView: View? = null

    private var tvTutorName: TextView? = null
    private var tvCountDown: TextView? = null
    private var ivClose: ImageButton? = null
    private var tvChatContent: TextView? = null
    private var tvReplay: TextView? = null

    private var onPopListener: OnPopListener? = null

    private var closeAnimator: AnimatorSet? = null
    private var showAnimator: AnimatorSet? = null

    private var countDownHelper: ClockCountDownHelper? = null

    private var obs: Observer<LivingRoomViewModel.DisplayMode>? = null

    /**
     * Moves NOT_SHOW, then SHOWING_ANIMATING in show(), then SHOWING when the slide-in ends, then
     * SHOWING_DISMISS_ANIMATING in an animated hide(), then NOT_SHOW when the slide-out ends.
     */
    private var showState: PopShowState

    init {
        initLayout()
        showState = PopShowState.NOT_SHOW
    }


    private fun initLayout() {
        // Inflated with a null parent, so the position comes only from the layoutParams getter
        // when show() adds the view.
        mainView = LayoutInflater.from(context).inflate(R.layout.v_tutor_chat, null, false)

        tvTutorName = mainView?.findViewById(R.id.tv_tutor_name)
        tvCountDown = mainView?.findViewById(R.id.tv_countdown)
        ivClose = mainView?.findViewById(R.id.iv_close)
        tvChatContent = mainView?.findViewById(R.id.tv_chat_content)
        tvReplay = mainView?.findViewById(R.id.tv_replay)

        initListener()
        // Reposition the pop view whenever the room layout changes while it is shown
        obs = Observer {
            // A hidden pop is not attached, so there is nothing to move. It is placed again on the
            // next show().
            if (showState == PopShowState.NOT_SHOW) {
                return@Observer
            }
            // post defers the recalculation to a later main-thread turn, so the container's
            // location is read after the current work finishes.
            mainView?.post {
                mainView?.layoutParams = layoutParams
            }
        }
        (context as FragmentActivity).let {
            // The cast requires the context to be a FragmentActivity, which also serves as the
            // lifecycle owner for the observation.
            LivingRoomViewModel.getInstance(context).displayMode.observe(context, obs!!)
        }

    }

    private fun removeView() {
        mainView?.run {
            // Skipping the removal when there is no parent lets show() and hide() call this in any
            // state.
            if (this.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }
        }

    }

    private fun initCount() {
        // Shows a value right away, before the helper's first tick updates the text from
        // allSecond.
        tvCountDown?.text = "5s"
        // Releasing the previous helper means only one countdown drives the text and can call
        // hide(). This matters when a new message restarts the countdown.
        countDownHelper?.release()
        countDownHelper = ClockCountDownHelper()
        countDownHelper?.setClockAdapter(object : ClockCountDownHelper.ClockAdapter() {
            override fun countDownTime(allSecond: Long, times: String) {
                tvCountDown?.let {
                    it.text = "${allSecond}s"
                }
            }

            override fun countDownFinish() {
                hide()
                countDownHelper?.release()
                countDownHelper = null
            }
        })
        countDownHelper?.start(6 * 1000)
    }

    private fun initListener() {
        // The listener is told first, then the pop closes, for both the close and the replay
        // buttons.
        ivClose?.setOnClickListener {
            onPopListener?.onClosePress()
            hide()
        }
        tvReplay?.setOnClickListener {
            onPopListener?.onReplay()
            hide()
        }
    }

    private val layoutParams: FrameLayout.LayoutParams
        get() {
            val width = ScreenUtil.dp2px(context, 170f)
            val margin = ScreenUtil.dp2px(context, 10f)
            val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            val screenLocation = IntArray(2)
            container.getLocationOnScreen(screenLocation)
            // Distance from the container's right edge to the screen's right edge, plus 10dp. For
            // example, a 1920px screen with the container at x=100 and 1600px wide gives 220px
            // plus the margin. The pop's right edge therefore sits inside the container.
            val rightMargin = InClassSizeUtils.getScreenWidth() - screenLocation[0] - container.layoutParams.width + margin
            val bottomMargin = InClassSizeUtils.getScreenHeight() - screenLocation[1] - container.layoutParams.height + margin
            params.apply {
                gravity = Gravity.END or Gravity.BOTTOM
                this.bottomMargin = bottomMargin
                this.rightMargin = rightMargin
            }
            return params
        }

    private fun createShowAnimation(view: View): AnimatorSet {
        val animaSet = AnimatorSet()
        // Starts shifted right by 170dp, the pop's own width, so it slides in from just past its
        // final spot.
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX",
                ScreenUtil.dp2px(context, 170f).toFloat(), 0f)
        animaSet.playTogether(animator1)
        animaSet.duration = 300
        animaSet.interpolator = AccelerateInterpolator()
        animaSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The countdown starts only once the pop is fully in place.
                initCount()
            }
        })
        return animaSet
    }

    private fun createCloseAnimation(view: View): AnimatorSet {
        val animaSet = AnimatorSet()
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, ScreenUtil.dp2px(context, 170f).toFloat())
        animaSet.playTogether(animator1)
        animaSet.duration = 250
        animaSet.interpolator = AccelerateInterpolator()
        animaSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Detaching happens only after the slide-out has finished.
                removeView()
            }
        })
        return animaSet
    }

    override fun setListener(listener: OnPopListener) {
        onPopListener = listener
    }

    override fun show(msg: ChatMsgInfo) {
        var content = msg.content
        // A 40-character message becomes its first 28 characters plus an ellipsis.
        if (content.length > MAX_LENGTH) {
            content = content.substring(0, MAX_LENGTH) + "\u2026"
        }
        // While showing or sliding in, only the content changes and the countdown restarts. The
        // tutor name is left as it was.
        if (showState == PopShowState.SHOWING || showState == PopShowState.SHOWING_ANIMATING) {
            tvChatContent?.text = content
            initCount()
            return
        }
        // Reached when the pop is hidden or sliding out. A pop still sliding out is detached at
        // once and added again.
        removeView()
        (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(mainView, layoutParams)
        // Listeners are removed before cancel, so the cancelled slide-out's end callbacks cannot
        // detach the view or set NOT_SHOW.
        closeAnimator?.removeAllListeners()
        closeAnimator?.cancel()
        showAnimator?.cancel()
        showAnimator?.removeAllListeners()
        showAnimator = mainView?.run {
            createShowAnimation(this)
        } ?: return
        // Added after createShowAnimation's own listener, so this one moves the state to SHOWING
        // when the slide-in ends.
        showAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                showState = PopShowState.SHOWING
            }
        })
        showAnimator?.start()
        tvTutorName?.text = "\u8f85\u5bfc\u8001\u5e08\uff1a${msg.name}"
        tvChatContent?.text = content
        // Set after start(). The 300ms animation cannot end before this line runs.
        showState = PopShowState.SHOWING_ANIMATING
    }

    override fun hide(anim: Boolean) {
        countDownHelper?.release()
        countDownHelper = null
        // Listeners are removed before cancel, so a cancelled slide-in neither starts the
        // countdown nor sets SHOWING.
        showAnimator?.removeAllListeners()
        showAnimator?.cancel()
        if (anim) {
            closeAnimator?.removeAllListeners()
            closeAnimator = mainView?.run {
                createCloseAnimation(this)
            } ?: return
            closeAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showState = PopShowState.NOT_SHOW
                }
            })
            closeAnimator?.start()
        } else {
            removeView()
        }
        // With anim, set after start(); the close animation's end listener moves it to NOT_SHOW.
        showState = if (anim) PopShowState.SHOWING_DISMISS_ANIMATING else PopShowState.NOT_SHOW
    }

    fun release() {
        countDownHelper?.release()
        countDownHelper = null
        (context as FragmentActivity).let {
            // Must match the observer registered in initLayout. This needs the same
            // FragmentActivity context.
            LivingRoomViewModel.getInstance(context).displayMode.removeObserver(obs!!)
        }
        closeAnimator?.cancel()
        closeAnimator?.removeAllListeners()
        closeAnimator = null

        showAnimator?.cancel()
        showAnimator?.removeAllListeners()
        showAnimator = null

    }

    companion object {
        const val MAX_LENGTH = 28

        /**
         * The phases run in declaration order, and after NOT_SHOW the cycle starts again from the
         * top.
         */
        enum class PopShowState {
            SHOWING_ANIMATING,
            SHOWING,
            SHOWING_DISMISS_ANIMATING,
            NOT_SHOW
        }
    }

    /**
     * Called on the matching button tap, just before the pop hides.
     */
    interface OnPopListener {
        fun onClosePress()

        fun onReplay()
    }

}
