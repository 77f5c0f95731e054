/*
 * Shows a reward-claim popup over the class page and removes itself after a while. initView binds
 * the lateinit views and scales the popup. bindData must run after it: it fills the tip and reward
 * texts and shows either a static image or a Lottie animation, depending on isNotRecommend. It
 * then posts the reward image load and starts both a fallback countdown and the audio. The
 * countdown end, audio completion and the close button all lead to hide, which detaches the view
 * and calls setBoxAreaReady(true), the partner of the setBoxAreaReady(false) call in bindData.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.BackgroundTarget
import com.baidu.media.ControllerProvider
import com.baidu.media.ResourceTransition
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxBlindBoxImageFallback
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil

@SuppressLint("ViewConstructor")
class AiBxBoxClaimView(context: Context) : AiBxBaseView(context) {

    private val TAG: String = "AiBxBoxClaimView"

    /**
     * Input for one display. widthUIRatio and yOffsetUIRatio are fractions of a base width that
     * differs on phone and tablet; when both are null, the reward image keeps its layout size.
     */
    class UiData {
        var audio: String? = null
        var image: String? = null
        var tipsText: String? = null
        var rewardType: String? = null
        var widthUIRatio: Double? = null
        var yOffsetUIRatio: Double? = null
    }

    private lateinit var uiData: UiData

    private lateinit var ivClaimTitle: AiBxTitleAnimationView
    private lateinit var ivClaimIp: ImageView
    private lateinit var lotClaimIp: SecureLottieAnimationViewV2
    private lateinit var tvBoxClaimTip: TextView
    private lateinit var ivClose: ImageView
    private lateinit var clClaim: ConstraintLayout
    private lateinit var ivBoxClaimName: TextView
    private lateinit var ivBoxClaimRewardInfo: ImageView
    private lateinit var llBoxClaimTip: LinearLayout
    private lateinit var llBoxClaimRewardRect: LinearLayout
    private lateinit var clBg: ConstraintLayout

    private var countDownTimer: CountDownTimer? = null

    /**
     * Fallback lifetime in milliseconds. The popup hides after this delay unless the first audio
     * progress callback cancels the timer.
     */
    private val defaultMillis: Long = 4200

    /**
     * 1. 入场时间 到 音频播放结束。自动消失
     * 2. 倒计时 兜底结束消失
     * 3. 倒计时 兜底开启 ，有回调取消兜底
     */
    fun bindData(uiData: UiData) {
        // uiData is read later by playAudio, loadRewardImg and the resize step, so it is assigned
        // before any of them run.
        if(pageIsFinish()) return
        this.uiData = uiData

        ivClaimTitle.setImageResource(R.drawable.abx_ui_box_claim_pic)

        // Set to false while the popup is shown; hide sets it back to true.
        setBoxAreaReady(false)

        tvBoxClaimTip.text = uiData.tipsText ?: "接下来再坚持上课10分钟可以获得奖励哦～"
        ivBoxClaimName.text = uiData.rewardType ?: "奖励"

        if (isNotRecommend) {
            // The skin value may be null here and is passed on as is, so the fallback helper
            // decides which image to use.
            ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiBlindBoxTaskRewardImg.let {
                AiBxBlindBoxImageFallback.applyImage(ivClaimIp, "aibx_blind_box_task_get_ip", it)
            }
            ivClaimIp.visibility = View.VISIBLE
            ivClaimTitle.visibility = View.VISIBLE
            ivClaimTitle.startAnimation()
            llBoxClaimTip.visibility = View.VISIBLE
        } else {
            playViewAnim()
        }

        // Posting defers the image load until the reward area has been laid out.
        llBoxClaimRewardRect.post {
            loadRewardImg()
        }

        // The timer starts before the audio, so a popup whose audio never reports progress still
        // closes after 4.2 s.
        startCountdown()
        playAudio()
    }

    private fun playViewAnim() {
        ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiBlindBoxTaskRewardLot.let {
            AiBxSkinCenter.applyLottie(lotClaimIp, "aibx_blind_box_task_get_ip", it,
                0)
        }
        ivClaimTitle.visibility = View.VISIBLE
        ivClaimTitle.startAnimation()
        lotClaimIp.playAnimation()
        // Posted so the bounce starts from the tip container's laid-out position; the 125 dp and 0
        // dp values are passed to the bounce helper.
        llBoxClaimTip.post {
            llBoxClaimTip.visibility = View.VISIBLE
            AiBxBounceScaleAnimation.with(llBoxClaimTip, ScreenDensityUtil.dpToPx(125F), ScreenDensityUtil.dpToPx(0f)).start()
        }
    }

    private fun startCountdown() {
        // Ticks every second but does nothing on a tick; only onFinish matters.
        countDownTimer = object : CountDownTimer(defaultMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                hide()
            }
        }.start()
    }

    private fun playAudio() {
        // A bundled sound plays first; the optional URL audio from uiData is then played through
        // the service, if one is registered.
        playAudioByPath("ai_bx_mix_audio/abx_box_claim_audio.mp3")
        AiBxLog.L_BOX_LOGIC.i(TAG, "已领取 音频播放${uiData.audio}")
        // When audio is null, no callback is registered, so only the countdown or the close button
        // can dismiss the popup.
        uiData.audio?.let { audio ->
            ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.playAudioByUrl(audio) { total, current ->
                // 首次播放进度回调时，取消兜底倒计时
                if (isReset) {
                    cancelCountdown()
                    isReset = false
                    AiBxLog.L_BOX_LOGIC.i(TAG, "已领取 播放成功")
                }
                // 音频播放完成，移除视图
                if (current >= total) {
                    AiBxLog.L_BOX_LOGIC.i(TAG, "已领取 播放完成")
                    hide()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        // Tablets get their own layout; adjustViewScale skips tablets for the same reason.
        return if (ScreenDensityUtil.isTablet(context)) {
            R.layout.abx_view_box_claim_pad
        } else R.layout.abx_view_box_claim
    }

    /**
     * Can run more than once (timer, audio end, close). After the first removal, parent is no
     * longer a ViewGroup, so only setBoxAreaReady(true) repeats. Exceptions are printed, not
     * rethrown.
     */
    fun hide() {
        try {
            AiBxLog.L_BOX_UI.i(TAG, "已领取 UI展示状态:消失")
            (parent as? ViewGroup)?.removeView(this)
            setBoxAreaReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        ivClaimTitle = findViewById(R.id.iv_box_claim_title)
        ivClaimIp = findViewById(R.id.iv_box_claim_ip)
        lotClaimIp = findViewById(R.id.lot_box_claim_ip)
        tvBoxClaimTip = findViewById(R.id.tv_box_claim_tip)
        ivClose = findViewById(R.id.iv_close)
        ivClose.setOnClickListener {
            hide()
        }
        clClaim = findViewById(R.id.cl_claim)
        ivBoxClaimName = findViewById(R.id.iv_box_claim_name)
        ivBoxClaimRewardInfo = findViewById(R.id.iv_box_claim_reward_info)
        llBoxClaimTip = findViewById(R.id.ll_box_claim_tip)
        llBoxClaimRewardRect = findViewById(R.id.ll_box_claim_reward_rect)
        clBg = findViewById(R.id.cl_ai_bx_box_claim_bg)
        // The empty listener makes the background consume taps, so touches do not reach views
        // behind the popup.
        clBg.isClickable = true
        clBg.setOnClickListener {
            // 拦截背景点击
        }
        adjustViewScale()
    }
    /**
     * Stops the Lottie animation and the timer so a pending onFinish cannot call hide after
     * release.
     */
    override fun release() {
        lotClaimIp.cancelAnimation()
        cancelCountdown()
    }
    /**
     * 适配课内页面缩放比例
     */
    private fun adjustViewScale() {
        // Only phones with an in-class scale above 1 are enlarged; smaller scales leave the layout
        // unchanged.
        if (ScreenDensityUtil.isTablet(context)) return

        val scale = ScaleUtil.getInClassScale(context)
        if (scale <= 1.0f) return

        clClaim.scaleX = scale
        clClaim.scaleY = scale

        // Posted because the close button's width and height are zero until it is measured.
        ivClose.post {
            ivClose.scaleX = scale
            ivClose.scaleY = scale

            // Scaling about the centre grows each side by size*(scale-1)/2. For example, width 40
            // px at scale 1.2 gives 4 px, so a right margin of 20 px becomes 24 + 4 = 28 px and
            // the enlarged button stays clear of the corner.
            val deltaWidth = ivClose.width * (scale - 1) / 2f
            val deltaHeight = ivClose.height * (scale - 1) / 2f

            (ivClose.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                val marginTop   = (topMargin * scale).toInt() + deltaHeight.toInt()
                val marginEnd = (rightMargin * scale).toInt() + deltaWidth.toInt()
                topMargin = marginTop
                rightMargin = marginEnd
                ivClose.layoutParams = this
            }
        }
    }


    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        // Nulling the field lets a second cancel, from release or the audio callback, do nothing.
        countDownTimer?.cancel()
        countDownTimer = null
    }
    private fun loadRewardImg() {
        Glide.with(context)
            .asBitmap()
            .load(uiData.image)
            .centerCrop()
            .into(object : BackgroundTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceTransition<in Bitmap>?
                ) {
                    // Results that arrive after the hosting Activity is finishing or destroyed are
                    // dropped, so no views are touched.
                    contextRef?.get()?.let { context ->
                        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                            return
                        }
                        ivBoxClaimRewardInfo.setImageBitmap(resource)
                        ivBoxClaimRewardInfo.visibility = View.VISIBLE
                        adjustViewSizeByParentRatio() // 图片加载完成后调用

                        if (!isNotRecommend) {
                            // 播放弹窗弹性缩放动画
                            AiBxBounceScaleAnimation.with(ivBoxClaimRewardInfo).start()
                        }
                    }

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    contextRef?.get()?.let { context ->
                        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                            return
                        }
                        // On failure a default drawable is shown, and the same resize and bounce
                        // run, so both paths look alike.
                        ivBoxClaimRewardInfo.setImageResource(R.drawable.abx_ui_box_box_rect_default)
                        ivBoxClaimRewardInfo.visibility = View.VISIBLE
                        adjustViewSizeByParentRatio() // 加载失败时使用默认图后调用
                        if (!isNotRecommend) {
                            // 播放弹窗弹性缩放动画
                            AiBxBounceScaleAnimation.with(ivBoxClaimRewardInfo).start()

                        }
                    }

                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /*
        * 调整弹窗 内部 宽高 和 y方向 偏移
    */
    private fun adjustViewSizeByParentRatio() {
        // Each ratio falls back on its own: width to 1.0 and offset to 0.0. The early return below
        // only fires when both are missing.
        var scale = uiData.widthUIRatio ?: 1.0
        val yOffsetRatio = uiData.yOffsetUIRatio ?: 0.0
        if (uiData.widthUIRatio == null && uiData.yOffsetUIRatio == null) return

        // 1. 基准宽度（平板与手机不同）
        val abxTargetPopWidth = if (ScreenDensityUtil.isTablet(context)) {
            104f
        } else {
            90f
        }
        val parentWidth = ScreenDensityUtil.dpToPx(abxTargetPopWidth)
        // Scales outside (0, 2] are reset to 1.0, not rejected; the y offset is still applied.
        if (parentWidth <= 0 || scale > 2 || scale <= 0) {
            AiBxLog.L.w(TAG, "scale=$scale ,跳过尺寸调整")
            scale = 1.0
        }

        // 3. 按比例计算目标宽度
        val targetWidth = (parentWidth * scale).toInt()

        // Any scale left from an earlier bounce is cleared before the size is set, so the bounce
        // starts from the new size.
        ivBoxClaimRewardInfo.scaleX = 1f
        ivBoxClaimRewardInfo.scaleY = 1f

        // 4. 按比例计算Y方向偏移量（基于基准宽度）
        val yOffset = (parentWidth * yOffsetRatio).toInt()

        // 6. 调整素材控件尺寸
        val materialParams = ivBoxClaimRewardInfo.layoutParams as? ViewGroup.MarginLayoutParams
        if (materialParams != null) {
            // 按比例设置素材宽高
            materialParams.width = targetWidth
            materialParams.height = targetWidth

            // 7. 调整素材控件位置
            if (yOffset > 0) {
                // 正偏移：向下移动（增加marginTop）
                materialParams.topMargin += yOffset
            } else if (yOffset < 0) {
                // 负偏移：向上移动（增加marginBottom）
                materialParams.bottomMargin += -yOffset // 取绝对值
            }
        }

        // 应用布局参数
        ivBoxClaimRewardInfo.layoutParams = materialParams

        // The logged ratio is the raw uiData value, which may differ from the scale used after the
        // range check.
        AiBxLog.L.d(
            TAG,
            "调整尺寸完成：父布局宽度=${parentWidth} px，目标宽度=${targetWidth} px" + "（比例=${uiData.widthUIRatio}）"
        )
    }

}
