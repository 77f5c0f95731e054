/*
 * Shows a reward overlay once a task is done. bindData sets a title, a reward image and a subtitle
 * image, plays either static light and star images or Lottie animations depending on
 * isNotRecommend, then starts audio and a 4.2-second countdown. The overlay closes through hide,
 * which the close button, the countdown's finish and the end of the remote audio all call; hide
 * cancels the timer, detaches the view and asks IAiBxService to open the course summary. initView
 * must run before bindData, because bindData uses the views it looks up.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.ControllerProvider
import com.baidu.media.ResourceTransition
import com.baidu.media.BackgroundTarget
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil

/**
 * 完成任务 UI
 */
class AiBxBoxGetRewardView(context: Context) : AiBxBaseView(context) {

    private val TAG = "AiBxBoxGetRewardView"

    /**
     * Set only by bindData; the image loaders, the resize step and the audio step read it, so they
     * run only after bindData.
     */
    private lateinit var uiData: UiData
    /**
     * Held so hide and the audio progress callback can cancel the countdown; null when no timer is
     * running.
     */
    private var countDownTimer: CountDownTimer? = null

    private lateinit var clBg: ConstraintLayout
    private lateinit var ivBoxGetBackBg: ImageView
    private lateinit var ivBoxGetInfo: ImageView
    private lateinit var ivBoxGetSubTitle: ImageView
    private lateinit var ivBoxGetTitle: AiBxTitleAnimationView
    private lateinit var ivBoxGetBackLight: ImageView
    private lateinit var lotBoxGetBackLight: SecureLottieAnimationViewV2
    private lateinit var ivBoxGetStar: ImageView
    private lateinit var lotBoxGetStar: SecureLottieAnimationViewV2
    private lateinit var clMain: ConstraintLayout
    private lateinit var ivClose: ImageView

    /**
     * Both layouts are read with the same view ids in initView, so each layout needs every one of
     * them.
     */
    override fun getLayoutId(): Int {
        return if (ScreenDensityUtil.isTablet(context)) {
            R.layout.abx_view_bx_box_get_reward_pad
        } else {
            R.layout.abx_view_bx_box_get_reward
        }
    }

    override fun initView() {
        clBg = findViewById(R.id.iv_box_get_bg)
        ivBoxGetBackLight = findViewById(R.id.iv_box_get_light)
        lotBoxGetBackLight = findViewById(R.id.lot_box_get_light)
        ivBoxGetBackBg = findViewById(R.id.iv_box_get_back_bg)
        ivBoxGetInfo = findViewById(R.id.iv_box_get_info)
        ivBoxGetSubTitle = findViewById(R.id.iv_box_get_sub_title)
        ivBoxGetTitle = findViewById(R.id.iv_box_get_title)
        ivBoxGetStar = findViewById(R.id.iv_box_get_star)
        lotBoxGetStar = findViewById(R.id.lot_box_get_star)
        ivClose = findViewById(R.id.iv_close)
        clMain = findViewById(R.id.cl_main)

        // The empty listener makes the background consume clicks, so touches do not pass through
        // the overlay to views beneath it.
        clBg.isClickable = true
        clBg.setOnClickListener { }
        ivClose.setOnClickListener {
            hide()
        }

        adjustViewScale()
    }

    /**
     * Scales clMain up on phones only; a scale of 1.2 enlarges the content by 20% around its
     * pivot, while 0.9 or 1.0 leaves it unchanged.
     */
    private fun adjustViewScale() {
        if (ScreenDensityUtil.isTablet(context)) return
        var scale = ScaleUtil.getInClassScale(context)
        if (scale <= 1) return
        clMain.scaleX = scale
        clMain.scaleY = scale
    }

    fun bindData(uiData: UiData) {
        // Returns early once the page is finished, so uiData stays unset and nothing starts.
        if (pageIsFinish()) return
        this.uiData = uiData
        // uiType 0 fades the back background in over 264 ms; other values leave it as the layout
        // defines it.
        if (this.uiData?.uiType == 0) {
            ivBoxGetBackBg.visibility = VISIBLE
            ivBoxGetBackBg.alpha = 0f
            ivBoxGetBackBg.animate().alpha(1f).setDuration(264).start()
        }
        ivBoxGetTitle.visibility = VISIBLE
        ivBoxGetTitle.setImageResource(R.drawable.abx_box_get_title)
        ivBoxGetTitle.startAnimation()

        // Both images start loading 66 ms after the title animation begins; the two posts are
        // independent and run in posting order.
        postDelayed({
            loadRewardImage()
        }, 66)
        postDelayed ({
            loadSubTitleImage()
        }, 66)

        // Non-recommend mode shows static light and star images; otherwise both Lottie views play
        // their asset animations once (repeatCount 0).
        if (isNotRecommend) {
            ivBoxGetBackLight.visibility = VISIBLE
            ivBoxGetBackLight.setImageResource(R.drawable.abx_box_get_bg_light)

            lotBoxGetStar.visibility = VISIBLE
            lotBoxGetStar.setImageResource(R.drawable.abx_bx_box_get_start)
        } else {
            lotBoxGetBackLight.setImageAssetsFolder("ai_blind_box_get_light")
            lotBoxGetBackLight.setAnimation("ai_blind_box_get_light.json")
            lotBoxGetBackLight.repeatCount = 0
            lotBoxGetBackLight.playAnimation()

            lotBoxGetStar.setImageAssetsFolder("ai_blind_box_get_star")
            lotBoxGetStar.setAnimation("ai_blind_box_get_star.json")
            lotBoxGetStar.repeatCount = 0
            lotBoxGetStar.playAnimation()
        }

        // Audio and the fallback countdown start together, and whichever reaches hide first closes
        // the view.
        playAudio()
        startCountdown()
    }

    /**
     * Loads uiData.image as a bitmap. On failure it shows the error drawable and overwrites the
     * size ratios before resizing.
     */
    private fun loadRewardImage() {
        Glide.with(context)
            .asBitmap()
            .load(uiData?.image)
            .error(R.drawable.abx_box_get_load_error)
            .into(object : BackgroundTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    // 页面已销毁时不再更新视图
                    val context = contextRef?.get() ?: return
                    // The load can finish after the page is gone, so views are not touched once
                    // the hosting activity is finishing or destroyed.
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    ivBoxGetInfo.visibility = VISIBLE
                    ivBoxGetInfo.setImageBitmap(resource)
                    // Resizing runs after the bitmap is set, so the new size applies to the loaded
                    // image.
                    adjustViewSizeByParentRatio()
                    if (!isNotRecommend) {
                        ivBoxGetInfo.run {
                            alpha = 0f
                            animate().alpha(1f).setDuration(264L).start()
                            AiBxBounceScaleAnimation.with(ivBoxGetInfo).start()
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val context = contextRef?.get() ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    // These are fixed ratios for the built-in error image: with the 130 dp phone
                    // reference, the side is about 98.8 dp and the top margin grows by about 5.2
                    // dp.
                    uiData.widthUIRatio = 0.76
                    uiData.yOffsetUIRatio = 0.04
                    ivBoxGetInfo.visibility = VISIBLE
                    ivBoxGetInfo.setImageResource(R.drawable.abx_box_get_load_error)
                    adjustViewSizeByParentRatio()
                    if (!isNotRecommend) {
                        ivBoxGetInfo.run {
                            alpha = 0f
                            animate().alpha(1f).setDuration(264L).start()
                            AiBxBounceScaleAnimation.with(ivBoxGetInfo).start()
                        }
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun adjustViewSizeByParentRatio() {
        // Layout is left alone only when both ratios are null; if just one is set, the other uses
        // its default (width 1.0, offset 0.0).
        if (uiData?.widthUIRatio == null && uiData?.yOffsetUIRatio == null) {
            return
        }

        // 步骤1：解析并校验父布局宽度比例（默认值1.0，范围限制）
        var widthUIRatio = uiData?.widthUIRatio ?: 1.0
        val yOffsetUIRatio = uiData?.yOffsetUIRatio ?: 0.0
        // The reference width is 148.8 dp on tablets and 130 dp on phones, converted to pixels.
        val parentWidth = ScreenDensityUtil.dpToPx(if (ScreenDensityUtil.isTablet(context)) 148.8f else 130f)

        // 限制宽度比例在合理范围（避免异常值导致过小/过大）
        if (widthUIRatio > 2.0 || widthUIRatio <= 0) {
            // Ratios outside (0, 2.0] are logged and replaced by 1.0, so the image takes the full
            // reference width.
            AiBxLog.L.w(TAG, "scale=${widthUIRatio} ,跳过尺寸调整")
            widthUIRatio = 1.0
        }

        // 步骤2：计算目标宽度
        val targetWidth = (parentWidth * widthUIRatio).toInt()

        // 步骤3：调整 ImageView 宽度（保持高宽比，避免图片变形）
        ivBoxGetInfo.scaleX = 1f
        // Resetting both scales to 1 keeps an earlier scale from multiplying the new size.
        ivBoxGetInfo.scaleY = 1f

        // The offset uses the same reference width, so 390 px with a ratio of 0.04 gives 15 px.
        val targetOffsetY = (parentWidth * yOffsetUIRatio).toInt()

        val layoutParams = ivBoxGetInfo.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.run {
            // Width and height both take targetWidth, which gives a square box.
            width = targetWidth
            height = targetWidth
            // A positive offset is added to topMargin, and a negative one adds its magnitude to
            // bottomMargin; in both cases it is added to the existing margin.
            if (targetOffsetY > 0) {
                topMargin += targetOffsetY
            } else if (targetOffsetY < 0) {
                bottomMargin += (-targetOffsetY)
            }
        }

        // 设置更新后的布局参数
        ivBoxGetInfo.layoutParams = layoutParams

        AiBxLog.L.d(TAG, "调整尺寸完成：父布局宽度=${parentWidth} px，目标宽度=${targetWidth} px（比例=${uiData.widthUIRatio}）")
    }

    /**
     * Loads uiData.bubbleImage into the subtitle view; a failed load uses the built-in subtitle
     * drawable instead.
     */
    private fun loadSubTitleImage() {
        Glide.with(context)
            .asBitmap()
            .load(uiData?.bubbleImage)
            .error(R.drawable.abx_box_get_sub_title)
            .into(object : BackgroundTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    val context = contextRef?.get() ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    ivBoxGetSubTitle.visibility = VISIBLE
                    ivBoxGetSubTitle.setImageBitmap(resource)
                    if (!isNotRecommend) {
                        AiBxBounceScaleAnimation.with(ivBoxGetSubTitle, ScreenDensityUtil.dpToPx(69f), ScreenDensityUtil.dpToPx(0f)).start()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val context = contextRef?.get() ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    ivBoxGetSubTitle.setImageResource(R.drawable.abx_box_get_sub_title)
                    if (!isNotRecommend) {
                        ivBoxGetSubTitle.visibility = VISIBLE
                        AiBxBounceScaleAnimation.with(ivBoxGetSubTitle, ScreenDensityUtil.dpToPx(69f), ScreenDensityUtil.dpToPx(0f)).start()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Plays the bundled reward sound first; then, if uiData.audio is non-null, it plays the remote
     * audio through IAiBxService.
     */
    private fun playAudio() {
        playAudioByPath("ai_bx_mix_audio/abx_box_get_reward_audio.mp3")
        AiBxLog.L_BOX_LOGIC.i(TAG, "完成任务 音频播放${uiData?.audio}")
        uiData?.audio?.let {
            val bxService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
            // While isReset is true, the progress callback cancels the fallback countdown and
            // clears isReset, so the remote audio's end decides when to close; once currentTime
            // reaches duration it calls hide.
            bxService?.playAudioByUrl(it, { duration, currentTime ->
                if (isReset) {
                    cancelCountdown()
                    isReset = false
                    AiBxLog.L_BOX_LOGIC.i(TAG, "完成任务 播放成功")
                }
                if (currentTime >= duration) {
                    AiBxLog.L_BOX_LOGIC.i(TAG, "完成任务 播放完成")
                    // 关闭当前UI视图
                    hide()
                }
            })
        }
    }


    /**
     * A 4.2-second fallback closes the overlay even when there is no remote audio; ticks come
     * every second, but onTick does nothing.
     */
    private val defaultMillis = 4200L
    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(
            defaultMillis,
            1000L
        ) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                hide()
            }
        }.apply {
            start()
        }
    }

    /**
     * The field is nulled after cancelling, so later calls do nothing further.
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Can be reached from the close button, the timer or the audio end. Cancelling the timer first
     * stops a later timer-driven call, and any exception while detaching or notifying is printed
     * instead of thrown.
     */
    fun hide() {
        cancelCountdown()
        try {
            AiBxLog.L_BOX_UI.i(TAG, "完成任务 UI展示状态:消失")
            val parent = parent
            (parent as? ViewGroup)?.removeView(this)
            // 通知上层处理其他逻辑 进入总结页
            val bxService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
            bxService?.intoCourseSummary()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops both Lottie animations.
     */
    override fun release() {
        lotBoxGetBackLight.cancelAnimation()
        lotBoxGetStar.cancelAnimation()
    }

    /**
     * Settings for one reward display; every field is optional except uiType, which defaults to 0
     * and so fades in the back background.
     */
    class UiData {
        var image: String? = null // 魔盒图打开的图片
        var bubbleImage: String? = null // 置顶标题
        var audio: String? = null// 语音配置
        /**
         * Fraction of the reference width used as the reward image's side; values outside (0, 2.0]
         * fall back to 1.0.
         */
        var widthUIRatio: Double? = null // 父布局宽度比例 小数
        /**
         * Fraction of the reference width added to the top margin when positive, or to the bottom
         * margin when negative.
         */
        var yOffsetUIRatio: Double? = null // 父布局垂直偏移量 小数
        var uiType: Int = 0
    }
}
