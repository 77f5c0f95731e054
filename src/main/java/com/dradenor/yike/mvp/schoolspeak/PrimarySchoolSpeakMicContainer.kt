/*
 * Shows a speaking panel at the bottom of a host FrameLayout, with a microphone hint, a background
 * image and a Lottie celebration animation driven by the user's own sound level. On construction
 * the layout is inflated hidden and sized for tablet or phone, and a LiveData flag is observed
 * that reveals the panel and sets audio permission. showMicHandView adds the view to the container
 * once, then posts soundRunnable to hide the hint after 2000 ms. setSelfSound drives the animation
 * only while the hint is hidden. All delayed work runs on one main-looper Handler, so the flags
 * below are read and written on the main thread.
 */
package com.dradenor.yike.mvp.schoolspeak

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.R
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import kotlin.math.max

class PrimarySchoolSpeakMicContainer(
    userStatusManager: UserStatusManager,
    context: Activity,
    container: FrameLayout,
    val courseId: Long,
    val lessonId: Long
) {

    var hasAddedAllView = false
    /**
     * Gates setSelfSound. It is set true by the observer, and each showMicHandView call overwrites
     * it with the real permission check.
     */
    var hasAudioPermission = false
    /**
     * 默认都是推荐的
     */
    var isRecommendDevice = true

    private val mLog: TaggedLogger = TaggedLogger("PrimaryBookSpeakMicContainer", true)

    /**
     * Reset to the constant in showMicHandView and raised in setSelfSound. The show/hide threshold
     * compares against the constant, not against this value.
     */
    var maxVolumeMy = BigReaderStateUtil.maxVolumeConstant
    var handler: Handler = Handler(Looper.getMainLooper())

    private val soundRunnable = Runnable {
        hideToastView()
    }

    /**
     * True while hideSecondRunnable is queued, so repeated quiet samples post only one 500 ms
     * hide. It is cleared by showSecondView or by the runnable itself.
     */
    private var secondHidePending = false

    private val hideSecondRunnable = Runnable {
        secondHidePending = false
        // The animation is paused before hiding so it does not keep running off screen.
        if (primary_mic_hand_view.isAnimating) {
            primary_mic_hand_view.pauseAnimation()
            primary_mic_hand_view.clearAnimation()
        }
        primary_mic_hand_view.visibility = View.GONE
        mLog.d("", "移除撒花动画")
    }

    var micViewWidth = 130
    var micViewHeight = 85
    var micBottomMargin = 75
    /**
     * Inflated with no parent. Its layout params come from setViewParams when it is added to
     * mContainer.
     */
    val view: View = LayoutInflater.from(context)
        .inflate(2131559819, null)
    var primaryLottieView: PrimarySpeakLottieView = PrimarySpeakLottieView(context, container)
    /**
     * 是否是平板
     */
    var isPad = ScreenDensityUtil.isTablet(context)
    var isBookFeedBack: Boolean = BigReaderStateUtil.isFeedBackConfig(courseId, lessonId)

    /**
     * Sizes are stored in pixels: 130 by 215 dp on a phone, 195 by 127.5 dp on a tablet.
     */
    init {
        micViewHeight = ScreenDensityUtil.dpToPx(215f)
        micBottomMargin = ScreenDensityUtil.dpToPx(73f)
        micViewWidth = ScreenDensityUtil.dpToPx(130f)
        if (isPad) {
            micViewHeight = ScreenDensityUtil.dpToPx(127.5f)
            micBottomMargin = ScreenDensityUtil.dpToPx(116f)
            micViewWidth = ScreenDensityUtil.dpToPx(195f)
        }
    }

    /**
     * Must be declared before the init block below, which casts mContext. Kotlin runs initializers
     * in declaration order, so moving it later would leave it null there.
     */
    var mContext = context
    var mContainer = container

    var primary_mic_hand_top_mic: ImageView = view.findViewById(R.id.primary_mic_hand_top_mic)
    var primary_mic_hand_top_mic_text: TextView = view.findViewById(R.id.primary_mic_hand_top_mic_text)
    var primary_mic_hand_bg_view: ImageView = view.findViewById(R.id.primary_mic_hand_bg_view)
    var primary_mic_hand_view: SecureLottieAnimationView = view.findViewById(R.id.primary_mic_hand_view)
    var primary_mic_hand_top_mic_container: View = view.findViewById(R.id.primary_mic_hand_top_mic_container)

    init {
        view.visibility = View.GONE

        if (isPad) {
            // The cast requires the inflated layout's parent to supply MarginLayoutParams.
            // Otherwise it throws ClassCastException.
            primary_mic_hand_bg_view.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                width = micViewWidth
                height = micViewHeight
                primary_mic_hand_bg_view.layoutParams = this
            }
            primary_mic_hand_view.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                bottomMargin = ScreenDensityUtil.dpToPx(20f)
                primary_mic_hand_view.layoutParams = this
            }
        }


        // The context must be a FragmentActivity, and the observer follows that activity's
        // lifecycle. Only true values act; a false value leaves the panel as it is.
        ChatShutViewModel.get(mContext as FragmentActivity).canAttendPrimarySpeak.observe(
            mContext as FragmentActivity,
            Observer {
                if (it) {
                    view.visibility = View.VISIBLE
                    primary_mic_hand_bg_view.visibility = View.VISIBLE
                    primary_mic_hand_top_mic_container.visibility = View.VISIBLE
                    primary_mic_hand_top_mic.visibility = View.VISIBLE
                    primary_mic_hand_top_mic_text.visibility = View.VISIBLE
                    hasAudioPermission = true

                    ToastUtils.showShortToast("大声回答老师的问题吧～")
                    handler.removeCallbacks(soundRunnable)
                    // Removing first restarts the 2000 ms timer, so an earlier post cannot hide
                    // the hint too soon.
                    handler.postDelayed(soundRunnable, 2000)
                }

            })
    }

    /**
     * 隐藏举手发言视图，需要时展示反馈动画
     */
    fun hideMicHandView(isHideLottieSpeak: Boolean) {
        view.visibility = View.GONE
        primary_mic_hand_view.clearAnimation()
        handler.removeCallbacks(soundRunnable)
        if (!isHideLottieSpeak) {
            showFeedBackView()
        }
    }

    fun showFeedBackView() {
        primaryLottieView.showSpeakLottieView()
    }

    fun hideToastView() {
        primary_mic_hand_top_mic.visibility = View.GONE
        primary_mic_hand_top_mic_text.visibility = View.GONE
    }

    fun setViewParams() {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        // The height is a fixed 215 dp on both phone and tablet; it does not use micViewHeight.
        layoutParams.height = ScreenDensityUtil.dpToPx(215f)
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.bottomMargin = 0
        mContainer.addView(view, layoutParams)
    }

    @SuppressLint("SetTextI18n")
    fun showMicHandView() {
        // Adding the same view a second time would throw because it already has a parent, so it is
        // added only on the first call.
        if (!hasAddedAllView) {
            hasAddedAllView = true
            //设置view参数
            setViewParams()
        }
        primary_mic_hand_top_mic_text.text = "开始发言吧"
        hasAudioPermission =
            PermissionCheckUtil.hasAudioPermissions(mContext)
        maxVolumeMy = BigReaderStateUtil.maxVolumeConstant
        view.visibility = View.VISIBLE
        if (hasAudioPermission) {
            primary_mic_hand_bg_view.visibility = View.VISIBLE
            primary_mic_hand_top_mic_container.visibility = View.VISIBLE
            primary_mic_hand_top_mic.visibility = View.VISIBLE
            primary_mic_hand_top_mic_text.visibility = View.VISIBLE
        } else {
            primary_mic_hand_bg_view.visibility = View.INVISIBLE
            primary_mic_hand_top_mic_container.visibility = View.GONE
        }
        primary_mic_hand_view.visibility = View.GONE
        handler.removeCallbacks(soundRunnable)
        handler.postDelayed(soundRunnable, 2000)
    }


    /**
     * 设置自己的音量值
     *
     * @param streamId
     * @param soundLevel
     */
    fun setSelfSound(streamId: String, soundLevel: Float) {
        if (!hasAudioPermission) {
            mLog.d("", "没有音频权限时候不展示动销")
            return
        }

        maxVolumeMy = max(maxVolumeMy, soundLevel)
        //展示喇叭时候不展示动效
        if (primary_mic_hand_top_mic.visibility == View.VISIBLE) {
            mLog.d("", "展示喇叭时候不展示动效")
            return
        } else {
            mLog.d("", "我自己的声音值soundLevel= $soundLevel")
            // A level above the constant shows the animation. A level equal to or below it
            // schedules the delayed hide, which a loud sample within 500 ms cancels.
            if (soundLevel > BigReaderStateUtil.maxVolumeConstant) {
                showSecondView()
            } else {
                hideSecondView()
            }
        }
    }


    fun showSecondView() {
        handler.removeCallbacks(hideSecondRunnable)
        secondHidePending = false
        primary_mic_hand_view.visibility = View.VISIBLE
        // This keeps repeated loud samples from restarting the animation from its first frame.
        if (!primary_mic_hand_view.isAnimating) {
            primary_mic_hand_view.playAnimation()
            mLog.d("", "播放撒花动画")
        }
    }

    fun hideSecondView() {
        // The view is already hidden, so there is nothing to schedule.
        if (primary_mic_hand_view.visibility == View.GONE
        ) {
            return
        }
        // removeCallbacks(soundRunnable) in hideMicHandView does not cancel this 500 ms hide.
        if (secondHidePending) {
            return
        }
        secondHidePending = true
        handler.postDelayed(hideSecondRunnable, 500)
    }


    fun showEndText() {
        // Showing the hint again also makes setSelfSound skip the animation. Nothing is posted
        // here to hide the hint later.
        primary_mic_hand_top_mic_container.visibility = View.VISIBLE
        primary_mic_hand_top_mic.visibility = View.VISIBLE
        primary_mic_hand_top_mic_text.visibility = View.VISIBLE
        primary_mic_hand_top_mic_text.setText("老师已结束全员发言")
    }


}
