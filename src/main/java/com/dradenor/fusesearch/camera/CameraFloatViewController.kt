/*
 * Drives a camera overlay where a middle hint shows either a text tip or an image tip, and a
 * tab-switch notice fades in and out over it. showCameraHorizontalTip stores which hint is wanted
 * and applies it at once unless a switch animation is running. switchTab fills in the notice and
 * starts a six-step alpha sequence. When that sequence ends or is cancelled, the notice is hidden
 * and the stored hint is applied again, so a hint change made during the animation takes effect
 * afterwards.
 */
package com.dradenor.fusesearch.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.fusesearch.R

class CameraFloatViewController constructor(val rootView: View) {


    companion object {
        const val TEXT_TIP_SHOWING_STATE = 0
        const val IMG_TIP_SHOWING_STATE = 1
    }

    private val multiPageImgId = R.drawable.camera_multipage_tip
    private val wholePageImgId = R.drawable.camera_wholepage_tip

    private val mHorizontalTipImg: ImageView
    private val mHorizontalTextTip: TextView
    private val mTabSelectNoticeImg: ImageView
    private val mTabSelectNoticeText: TextView
    private val mTabSelectNoticeLayout: ConstraintLayout

    /**
     * True from the start of switchTabAnim until onAnimEnd, and it decides whether hint changes
     * are applied immediately.
     */
    var isTabSwitching: Boolean = false

    /**
     * 0 : 处于文字状态
     * 1 : 处于显示图片状态  in (0,1)
     */
    private var currentState = 0

    private var animitorSet: AnimatorSet? = null

    init {
        this.mHorizontalTipImg = this.rootView.findViewById(R.id.camera_horizontal_tip_img)
        this.mHorizontalTextTip = this.rootView.findViewById(R.id.camera_control_high)

        mTabSelectNoticeImg = this.rootView.findViewById(R.id.search_camera_tab_notice_img)
        mTabSelectNoticeText = this.rootView.findViewById(R.id.search_camera_tab_notice_text)
        mTabSelectNoticeLayout = this.rootView.findViewById(R.id.search_camera_tab_notice_layout)
    }

    /**
     * Shows the hint chosen by currentState at full alpha, hides the other hint and returns the
     * shown view. Any value other than 1 falls back to the text tip.
     */
    private fun getCurrentMiddleViewAndSetState(): View {
        return when (currentState) {
            TEXT_TIP_SHOWING_STATE -> {
                mHorizontalTipImg.visibility = View.INVISIBLE
                mHorizontalTextTip.visibility = View.VISIBLE
                mHorizontalTextTip.alpha = 1f
                mHorizontalTextTip
            }
            IMG_TIP_SHOWING_STATE -> {
                mHorizontalTextTip.visibility = View.INVISIBLE
                mHorizontalTipImg.visibility = View.VISIBLE
                mHorizontalTipImg.alpha = 1f
                mHorizontalTipImg
            }
            else -> {
                mHorizontalTipImg.visibility = View.INVISIBLE
                mHorizontalTextTip.visibility = View.VISIBLE
                mHorizontalTextTip.alpha = 1f
                mHorizontalTextTip
            }
        }
    }

    /**
     * Runs on both end and cancel, so isTabSwitching is cleared and the hint is restored even when
     * switchTab interrupts a running sequence.
     */
    private fun onAnimEnd() {
        isTabSwitching = false
        mTabSelectNoticeLayout.visibility = View.INVISIBLE
        getCurrentMiddleViewAndSetState()
    }

    private fun switchTabAnim(viewGoingToDismiss: View) {
        isTabSwitching = true

        // The timeline runs for 1700 ms: the hint fades out (100 ms), the notice fades in (200),
        // holds (1000), fades out (200), pauses (100), then the hint fades back (100).
        val h1 = ObjectAnimator.ofFloat(viewGoingToDismiss, "alpha", 1f, 0f)
        h1.duration = 100

        val h2 = ObjectAnimator.ofFloat(mTabSelectNoticeLayout, "alpha", 0f, 1f)
        h2.duration = 200

        val h3 = ObjectAnimator.ofFloat(mTabSelectNoticeLayout, "alpha", 1f, 1f)
        h3.duration = 1000

        val h4 = ObjectAnimator.ofFloat(mTabSelectNoticeLayout, "alpha", 1f, 0f)
        h4.duration = 200

        val h5 = ObjectAnimator.ofFloat(mTabSelectNoticeLayout, "alpha", 0f, 0f)
        h5.duration = 100

        val h6 = ObjectAnimator.ofFloat(viewGoingToDismiss, "alpha", 0f, 1f)
        h6.duration = 100

        animitorSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    onAnimEnd()
                }
            })
        }
        animitorSet?.playSequentially(h1, h2, h3, h4, h5, h6)
        animitorSet?.start()
    }


    fun cancelAnim() {
        animitorSet?.cancel()
    }

    /* 文字提示和图片提示的切换 */
    fun showCameraHorizontalTip(show: Boolean) {
        this.currentState = if (show) IMG_TIP_SHOWING_STATE else TEXT_TIP_SHOWING_STATE
        // While the switch animation runs, only the state is stored, and onAnimEnd applies it
        // later.
        if (!isTabSwitching) {
            getCurrentMiddleViewAndSetState()
        }


    }

    /**
     * 顶部 Tab (多张检查, 整页检查) 选中时切换模式, 需要展示 切换提示
     *
     * @param index
     */
    fun switchTab(index: Int, noticeText: String = if (index == 0) "多张检查" else "整页检查") {
        // Cancelling fires onAnimEnd, which hides the notice. The lines below make it visible
        // again before the sequence restarts.
        if (isTabSwitching) {
            cancelAnim()
        }
        mTabSelectNoticeText.text = noticeText
        mTabSelectNoticeImg.setImageResource(if (index == 0) multiPageImgId else wholePageImgId)

        // The notice starts transparent, so it stays unseen while h1 runs and until h2 fades it
        // in.
        mTabSelectNoticeLayout.alpha = 0f
        mTabSelectNoticeLayout.visibility = View.VISIBLE
        // Resetting the hint to alpha 1 first lets h1 fade it out from full opacity.
        switchTabAnim(getCurrentMiddleViewAndSetState())
    }


}
