/*
 * Shows a slide-in feedback banner that hides itself after five seconds or when tapped.
 * showFeedBaclView acts only when the cubeFeedback A/B value is "1". If the banner is hidden it
 * slides in; if already visible, the running countdown is cancelled; in both cases the countdown
 * then starts. When the countdown finishes, or a tap opens the feedback page through ImpRouter,
 * hideFeedBackView slides the banner out and cancels the timer.
 */
package com.dradenor.imp.widget.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.dradenor.imp.R
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.SingleClickFilter

class FeedBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val CUBE_FEEDBACK = "cubeFeedback"
    private var countDownTimer: CountDownTimer?=null

    private var isTimerRunning = false
    private var timeLeftInMillis: Long = 5000

    init {
        //初始化view
        View.inflate(context, R.layout.imp_feed_back_view, this)
        visibility = View.GONE
        // The click handler casts context to Activity, so this view must be created with an
        // Activity context.
        setOnClickListener(SingleClickFilter {
            ImpRouter.processZybIntent(context as Activity, "https://web.example/static/extend/feedback.html?zybHdSpace=0.25")
            hideFeedBackView()
        })

        // The timer's length is fixed at the 5000 ms read here, and later writes to
        // timeLeftInMillis do not change it, so every start counts a full five seconds with
        // one-second ticks.
        countDownTimer = object : CountDownTimer(timeLeftInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeftInMillis = millisUntilFinished
            }

            override fun onFinish() {
                isTimerRunning = false
                hideFeedBackView()
            }
        }
    }

    // 展示反馈弹框
    fun showFeedBaclView() {
        //cubeFeedback 链上开关
        if (ImpRouter.getABTestData(CUBE_FEEDBACK) == "1") {
            if (visibility == View.VISIBLE) {
                // Cancelling first means a repeat call while the banner is visible restarts the
                // full five seconds instead of keeping the old deadline.
                resetTimer()
            } else {
                showViewAnimation()
            }
            startTimer()
        }
    }

    // 隐藏反馈弹框
    fun hideFeedBackView() {
        hideViewAnimation()
        pauseTimer()
    }


    // 启动计时器
    private fun startTimer() {
        countDownTimer?.start()
        isTimerRunning = true
    }

    // 暂停计时器
    private fun pauseTimer() {
        countDownTimer?.cancel()
        isTimerRunning = false
    }

    // 重置计时器
    private fun resetTimer() {
        countDownTimer?.cancel()
        timeLeftInMillis = 5000
        isTimerRunning = false
    }

    /**
     * 展示弹框动画
     */
    private fun showViewAnimation() {
        val animationIn =
            AnimationUtils.loadAnimation(context, R.anim.imp_slide_in)
        startAnimation(animationIn)
        visibility = View.VISIBLE

    }

    /**
     * 隐藏弹框动画
     */
    private fun hideViewAnimation() {
        val animationOut =
            AnimationUtils.loadAnimation(context, R.anim.imp_slide_out)
        startAnimation(animationOut)
        visibility = View.GONE

    }


}
