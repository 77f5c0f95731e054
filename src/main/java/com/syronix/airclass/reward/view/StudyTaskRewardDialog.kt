/*
 * Shows a full-screen dialog for a study task reward. showReward binds the reward data into the
 * inflated layout, shows the window, and starts the light and box Lottie animations. When the box
 * animation ends, its listener hides the box and calls playRewardAnimation. That method scales and
 * flips the reward card into view, and when the flip ends it plays the celebrate animation.
 * Closing the dialog in any way (the sure button, back or touching outside) reaches reset through
 * the dismiss and cancel listeners, and reset stops all three Lottie views.
 */
package com.syronix.airclass.reward.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.baidu.media.StudyEvent
import com.baidu.homework.common.utils.DeviceHelper
import com.bumptech.glide.Glide
import com.welralix.lottie.LottieAnimationView
import com.syronix.airclass.net.model.StudyTaskReward

/**
 * 学习任务领取奖励UI展示
 */
@SuppressLint("InflateParams")
class StudyTaskRewardDialog(private var activity: Activity) :
    Dialog(activity, R.style.DialogFullTransparentTheme) {

    /**
     * These views are looked up lazily on first access, so they resolve only after setContentView
     * in init has run.
     */
    private val lotCelebrate by lazy { findViewById<LottieAnimationView>(R.id.lot_celebrate) }
    private val lotLight by lazy { findViewById<LottieAnimationView>(R.id.lot_light) }
    private val lotBox by lazy { findViewById<LottieAnimationView>(R.id.lot_box) }
    private val clRewardMain by lazy { findViewById<ConstraintLayout>(R.id.cl_reward_main) }
    private val clRewardCard by lazy { findViewById<ConstraintLayout>(R.id.cl_reward_card) }
    private val btSure by lazy { findViewById<Button>(R.id.bt_sure) }
    private val tvRewardInfo by lazy { findViewById<TextView>(R.id.tv_reward_info) }
    private val tvRewardType by lazy { findViewById<TextView>(R.id.tv_reward_type) }
    private val tvRewardTypeNoNumber by lazy { findViewById<TextView>(R.id.tv_reward_type_no_number) }
    private val ivReward by lazy { findViewById<ImageView>(R.id.iv_reward) }
    private val ivNumber1 by lazy { findViewById<ImageView>(R.id.iv_number_1) }
    private val ivNumber2 by lazy { findViewById<ImageView>(R.id.iv_number_2) }
    private val ivNumber3 by lazy { findViewById<ImageView>(R.id.iv_number_3) }

    /**
     * The content view is set first because the lazy lookups used below, for btSure and the Lottie
     * views, need the inflated layout to exist.
     */
    init {
        setContentView(
            LayoutInflater.from(activity)
                .inflate(R.layout.air_dialog_study_task_reward, null, false)
        )
        // dismiss here also runs reset through the dismiss listener registered below.
        btSure.setOnClickListener {
            StudyEvent.getLogger().i("StudyTaskRewardDialog", "点击按钮关闭弹窗")
            dismiss()
        }
        // Both dismiss and cancel lead to reset, so the animations stop however the dialog closes;
        // a back press or an outside touch goes through cancel.
        setOnDismissListener { reset() }
        setOnCancelListener { reset() }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        fitWindow()
        // Listeners are attached once, here, and reset removes them, so after the first close the
        // box no longer chains into playRewardAnimation.
        setupAnimations()
    }

    /**
     * The view may be null. Listeners are removed before cancelling, so no end listener from
     * setupAnimations is left to run its chained step.
     */
    private fun stopAnimation(lav: LottieAnimationView?) {
        lav?.removeAllAnimatorListeners()
        lav?.removeAllUpdateListeners()
        lav?.cancelAnimation()
        lav?.clearAnimation()
    }

    /**
     * Each Lottie view loads its JSON from assets, with images from the matching folder. It plays
     * once (repeatCount 0), is drawn at double size, and hides itself when it ends.
     */
    private fun setupAnimations() {
        lotCelebrate.imageAssetsFolder = "study_reward_celebrate/images/"
        lotCelebrate.setAnimation("study_reward_celebrate/celebrate.json")
        lotCelebrate.repeatCount = 0
        lotCelebrate.scaleX = 2f
        lotCelebrate.scaleY = 2f
        lotCelebrate.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                lotCelebrate.visibility = View.GONE
            }
        })

        lotLight.imageAssetsFolder = "study_reward_light/images/"
        lotLight.setAnimation("study_reward_light/light.json")
        lotLight.repeatCount = 0
        lotLight.scaleX = 2f
        lotLight.scaleY = 2f
        lotLight.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                lotLight.visibility = View.GONE
            }
        })

        lotBox.imageAssetsFolder = "study_reward_box/images/"
        lotBox.setAnimation("study_reward_box/box.json")
        lotBox.repeatCount = 0
        lotBox.scaleX = 2f
        lotBox.scaleY = 2f
        // Only the box animation drives the sequence: its end reveals the card, and the card's
        // flip in turn starts the celebrate animation.
        lotBox.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                lotBox.visibility = View.GONE
                playRewardAnimation()
            }
        })
    }

    /**
     * 显示奖励
     */
    fun showReward(data: StudyTaskReward) {
        // A finishing activity cannot host a new dialog window, so nothing is bound or shown.
        if (activity.isFinishing) {
            return
        }
        // The data is bound before show, so the card already holds its text and digit images when
        // it appears.
        bindReward(data)
        show()
        // Light and box start together; the card and the celebrate effect follow from the box's
        // end listener.
        lotLight.playAnimation()
        lotBox.playAnimation()
        StudyEvent.logEvent("StudyTaskRewardDialog", "msg", "showReward")
        StudyEvent.getLogger().i("StudyTaskRewardDialog", "学习任务领取奖励UI展示")
    }

    /**
     * 绑定奖励数据
     */
    private fun bindReward(data: StudyTaskReward) {
        // With no image URL, the sure button is pinned to the card's bottom with a margin of 56
        // times the screen density, for example 168 px at density 3.0. The card is cloned first so
        // its other constraints are kept.
        if (data.imageUrl.isNullOrEmpty()) {
            val margin = (56 * DeviceHelper.getDisplayMetrics(activity).density).toInt()
            ConstraintSet().apply {
                this.clone(clRewardCard)
                this.connect(
                    btSure.id,
                    ConstraintSet.BOTTOM,
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    margin
                )
                this.applyTo(clRewardCard)
            }
        }
        // Types 1 and 3 show a quantity as digit images beside tvRewardType. Any other type hides
        // tvRewardType and puts the reward text in tvRewardTypeNoNumber.
        when (data.type) {
            1, 3 -> {
                showNumber(data.quantity)
                tvRewardType.text = data.reward
            }
            else -> {
                tvRewardTypeNoNumber.visibility = View.VISIBLE
                tvRewardType.visibility = View.GONE
                tvRewardTypeNoNumber.text = data.reward
            }
        }
        tvRewardInfo.text = data.desc
        Glide.with(context).load(data.imageUrl).into(ivReward)
    }

    /**
     * 显示奖励框
     */
    @SuppressLint("Recycle")
    fun playRewardAnimation() {
        // A large camera distance, 16000 times the density, keeps the rotationY flip from looking
        // stretched as the card turns.
        clRewardMain.cameraDistance = 8000 * 2 * clRewardMain.resources.displayMetrics.density

        // The scale overshoots over 800 ms: from 0.3 up to 1.1, back to 0.9, and it settles at
        // 1.0.
        val scaleXAnim =
            ObjectAnimator.ofFloat(clRewardMain, "scaleX", 0.3f, 1.1f, 0.9f, 1.0f).apply {
                duration = 800
            }
        val scaleYAnim =
            ObjectAnimator.ofFloat(clRewardMain, "scaleY", 0.3f, 1.1f, 0.9f, 1.0f).apply {
                duration = 800
            }
        // The 300 ms flip turns the card from -90 degrees (edge-on) to 0. The card becomes visible
        // only when the flip starts.
        val flipXAnim = ObjectAnimator.ofFloat(clRewardMain, "rotationY", -90f, 0f).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    clRewardMain.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    lotCelebrate.playAnimation()
                }
            })
        }

        // All three animators start together. The flip ends at 300 ms while scaling runs on to 800
        // ms, so the celebrate animation begins mid-scale.
        scaleXAnim.start()
        scaleYAnim.start()
        flipXAnim.start()
    }

    /**
     * 显示数字
     */
    private fun showNumber(number: Long) {
        // Only 0 to 999 fit the three digit views; any other value leaves them untouched.
        if (number < 0 || number > 999) return

        val numberStr = number.toString()

        if (numberStr.length > 3) return

        val numberImageViews = listOf(ivNumber1, ivNumber2, ivNumber3)

        // Digits fill the views from the left. For example, 42 sets ivNumber1 to 4 and ivNumber2
        // to 2 and leaves ivNumber3 as it was.
        numberStr.forEachIndexed { index, char ->
            val digit = char.toString().toInt()
            setDigitImage(digit, numberImageViews[index])
        }
    }

    /**
     * 设置数字图片
     */
    private fun setDigitImage(digit: Int, imageView: ImageView) {
        // Each value from 0 to 9 maps to its own drawable. Other values set no image, but the view
        // is still made visible.
        when (digit) {
            0 -> imageView.setImageResource(R.drawable.study_reward_number_0)
            1 -> imageView.setImageResource(R.drawable.study_reward_number_1)
            2 -> imageView.setImageResource(R.drawable.study_reward_number_2)
            3 -> imageView.setImageResource(R.drawable.study_reward_number_3)
            4 -> imageView.setImageResource(R.drawable.study_reward_number_4)
            5 -> imageView.setImageResource(R.drawable.study_reward_number_5)
            6 -> imageView.setImageResource(R.drawable.study_reward_number_6)
            7 -> imageView.setImageResource(R.drawable.study_reward_number_7)
            8 -> imageView.setImageResource(R.drawable.study_reward_number_8)
            9 -> imageView.setImageResource(R.drawable.study_reward_number_9)
        }
        imageView.visibility = View.VISIBLE
    }

    /**
     * 窗口宽高铺满屏幕
     */
    private fun fitWindow() {
        // Clears the decor padding and sets the width and height to MATCH_PARENT, so the dialog
        // covers the whole screen.
        window?.run {
            decorView?.setPadding(0, 0, 0, 0)
            val attributes = window?.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = attributes
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * The window is marked not focusable before it is shown, so the dialog does not take key input
     * focus.
     */
    override fun show() {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show()
    }

    /**
     * 停止并清理动画
     */
    fun reset() {
        stopAnimation(lotLight)
        stopAnimation(lotBox)
        stopAnimation(lotCelebrate)
        clRewardMain.clearAnimation()
    }

}
