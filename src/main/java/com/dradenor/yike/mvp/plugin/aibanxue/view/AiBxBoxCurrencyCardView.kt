/*
 * Shows a score-multiplier card with the multiplier, a tip, an animated title and an IP image or
 * Lottie, then removes itself. bindData fills the views and picks a static reveal or a staged
 * animated one. It then starts a 4.2-second countdown and plays audio. The close button, the end
 * of the countdown and the audio reaching its duration all lead to hide(). hide() detaches the
 * view and calls setBoxAreaReady(true), undoing the false set in bindData. release() only stops
 * the timer and the Lottie.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.content.Context
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.ControllerProvider
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxBlindBoxImageFallback
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil

/**
 * 金币翻倍卡 UI
 */
class AiBxBoxCurrencyCardView(context: Context): AiBxBaseView(context) {

    private val TAG = "AiBxBoxCurrencyCardView"

    private lateinit var clCurrencyCard: ConstraintLayout  // 整个卡片容器
    private lateinit var ivCurrencyTitle: AiBxTitleAnimationView  // 标题
    private lateinit var lotCurrencyIp: SecureLottieAnimationViewV2  // Lottie IP
    private lateinit var ivCurrencyIp: ImageView  // IP 图片
    private lateinit var llBoxCurrencyTip: LinearLayout  // 提示容器
    private lateinit var tvBoxCurrencyTip: TextView  // 提示文字
    private lateinit var llBoxCurrencyTimes: LinearLayout  // 金币翻倍次数外部容器
    private lateinit var tvBoxCurrencyTimes: AiBxNumberFontTextView  // 翻倍次数
    private lateinit var ivClose: ImageView  // 关闭按钮
    private lateinit var clBg: ConstraintLayout  // 背景
    private lateinit var uiData: UiData

    private var countDownTimer: CountDownTimer? = null  // 播放完成倒计时
    /**
     * 3 × 1400 = 4200 ms. The timer hides the card after this unless the audio progress callback
     * cancels it first.
     */
    private val defaultMillis = 3 * 1400L  // 倒计时时长，结束后销毁

    override fun initView() {
        clCurrencyCard = findViewById(R.id.cl_currency_card)
        ivCurrencyTitle = findViewById(R.id.iv_box_currency_title)
        ivCurrencyIp = findViewById(R.id.iv_box_currency_ip)
        lotCurrencyIp = findViewById(R.id.lot_box_currency_ip)
        llBoxCurrencyTip = findViewById(R.id.ll_box_currency_tip)
        tvBoxCurrencyTip = findViewById(R.id.tv_box_currency_tip)
        llBoxCurrencyTimes = findViewById(R.id.ll_box_currency_times)
        tvBoxCurrencyTimes = findViewById(R.id.tv_box_currency_times)
        ivClose = findViewById(R.id.iv_close)

        clBg = findViewById(R.id.cl_ai_bx_box_currency_card_bg)
        // A clickable background with an empty listener consumes taps, so touches do not reach
        // views underneath the card.
        clBg.setClickable(true)
        // 拦截背景点击
        clBg.setOnClickListener{

        }

        ivClose.setOnClickListener {
            hide()
        }

        // This runs last in initView because it needs clCurrencyCard and ivClose already found.
        adjustViewScale()
    }

    override fun getLayoutId(): Int {
        return if (ScreenDensityUtil.isTablet(context)) {
            R.layout.ai_bx_box_currency_card_view_pad
        } else {
            R.layout.ai_bx_box_currency_card_view
        }
    }

    private fun adjustViewScale() {
        // Tablets use the pad layout unscaled. On phones, scaling is applied only when the factor
        // is above 1, so cards are enlarged but never shrunk.
        if (ScreenDensityUtil.isTablet(context)) return
        val inClassScale = ScaleUtil.getInClassScale(context)
        if (inClassScale <= 1f) return
        clCurrencyCard.scaleX = inClassScale
        clCurrencyCard.scaleY = inClassScale

        // 适配关闭按钮
        ivClose.post {
            // This runs inside post, after layout, so ivClose.width and height are measured rather
            // than 0.
            ivClose.scaleX = inClassScale
            ivClose.scaleY = inClassScale

            // The offset is half the growth caused by scaling, which the scale adds on each side
            // around the centre pivot. With width 40 and scale 1.5, the offset is 40 × 0.5 / 2 =
            // 10. A right margin of 12 then becomes 18 + 10 = 28.
            val rightMarginOffset = (ivClose.width * (inClassScale - 1) / 2).toFloat()
            val topMarginOffset = (ivClose.height * (inClassScale - 1) / 2).toFloat()
            val layoutParams = ivClose.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = (layoutParams.topMargin.toFloat() * inClassScale).toInt() + topMarginOffset.toInt()
                layoutParams.rightMargin = (layoutParams.rightMargin.toFloat() * inClassScale).toInt() + rightMarginOffset.toInt()
                ivClose.layoutParams = layoutParams
            }

        }
    }

    /**
     * 数据绑定
     */
    fun bindData(uiData: UiData) {
        // On a finished page nothing is bound, uiData stays uninitialized, and no timer or audio
        // starts.
        if (pageIsFinish()) return
        this.uiData = uiData
        tvBoxCurrencyTimes.text = "${uiData.times}"
        ivCurrencyTitle.setImageResource(R.drawable.ai_bx_box_currency_title)
        // This marks the box area busy. Only hide() sets it back to true.
        setBoxAreaReady(false)

        // A null tip falls back to the built-in default text.
        tvBoxCurrencyTip.text = uiData.tipsText ?: "接下来答对互动题即可学分翻倍哦～"

        // In this branch every element appears at once with no staged timing. Only the title runs
        // its own animation.
        if (isNotRecommend) {
            // The skin image value may be null. It is handed to applyImage as is, together with
            // the local resource name.
            ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiBlindBoxScoreMultIpImg
                .let {
                    AiBxBlindBoxImageFallback.applyImage(
                        ivCurrencyIp,
                        "ai_blind_box_score_mult_ip",
                        it,
                    )
                }
            ivCurrencyTitle.visibility = VISIBLE
            ivCurrencyTitle.startAnimation()
            llBoxCurrencyTip.visibility = VISIBLE
            ivCurrencyIp.visibility = VISIBLE
            llBoxCurrencyTimes.visibility = VISIBLE
        } else {
            playViewAnim()
        }
        startCountdown()
        playAudio()
    }

    /**
     * 盲盒显示 播放ui动画
     */
    private fun playViewAnim() {
        // The Lottie comes from the current skin, with the same resource name as the static image.
        var inClassByJsonObject = ChangeSkinUtil.getInClassByJsonObject()
        val aiBxSource: InClassSkin.AiBxSource? = inClassByJsonObject.aiBxSource
        AiBxSkinCenter.applyLottie(
            lotCurrencyIp,
            "ai_blind_box_score_mult_ip",
            aiBxSource?.aiBlindBoxScoreMultIpLot,
            0,
        )
        lotCurrencyIp.playAnimation()

        // 标题
        postDelayed({
            // The title and tip appear 462 ms after the Lottie starts.
            ivCurrencyTitle.visibility = VISIBLE
            ivCurrencyTitle.startAnimation()
            llBoxCurrencyTip.visibility = VISIBLE
            AiBxBounceScaleAnimation.with(llBoxCurrencyTip, ScreenDensityUtil.dpToPx(125f), ScreenDensityUtil.dpToPx(0f))
                .start()
        }, 462L)

        // 翻倍次数
        postDelayed({
            // The multiplier box follows 66 ms after the tip, at 528 ms.
            llBoxCurrencyTimes.visibility = VISIBLE
            AiBxBounceScaleAnimation.with(llBoxCurrencyTimes, ScreenDensityUtil.dpToPx(15f), ScreenDensityUtil.dpToPx(30f))
                .start()
        }, 528L)
    }

    /**
     * 播放完成倒计时
     */
    private fun startCountdown() {
        // Ticks every 1000 ms are ignored. Only onFinish matters, and it fires after
        // defaultMillis.
        countDownTimer = object : CountDownTimer(defaultMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                hide()
            }
        }.start()
    }

    /**
     * 停止倒计时
     */
    private fun cancelCountdown() {
        // Because the field is nulled, a second call does nothing.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 播放金币翻倍音频
     */
    private fun playAudio() {
        // The bundled sound always plays first. The uiData.audio URL plays only when it is
        // non-null.
        playAudioByPath("ai_bx_mix_audio/aibx_box_currency_card_audio.mp3")
        AiBxLog.L_BOX_LOGIC.i(TAG, "金币翻倍卡 音频播放${uiData.audio}")
        uiData.audio?.let { audio ->
            ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.playAudioByUrl(audio) { duration, currentTime ->
                if (isReset) {
                    // On the first progress callback while isReset is set, the countdown is
                    // cancelled and isReset is cleared. From then on only the end of the audio
                    // dismisses the card.
                    cancelCountdown()
                    isReset = false
                    AiBxLog.L_BOX_LOGIC.i(TAG, "金币翻倍 播放成功")
                }
                // This can fire more than once. A repeat hide() finds no parent, so the removal is
                // skipped, but setBoxAreaReady(true) runs again.
                if (currentTime >= duration) {
                    hide()
                    AiBxLog.L_BOX_LOGIC.i(TAG, "金币翻倍 播放完成")
                }
            }
        }
    }

    /**
     * 移除视图
     */
    fun hide() {
        // Any exception here is swallowed, so hide() never throws to its callers: the timer, the
        // click listener or the audio callback.
        try {
            AiBxLog.L_BOX_UI.i(TAG, "金币翻倍 UI展示状态:消失")
            (parent as? ViewGroup)?.removeView(this)
            setBoxAreaReady(true)
        } catch (e: Exception) { }
    }

    /**
     * 资源释放
     */
    override fun release() {
        // This does not detach the view and does not reset the box-area flag.
        cancelCountdown()
        lotCurrencyIp.cancelAnimation()
    }


    class UiData() {

        /**
         * The multiplier is shown as its plain decimal text, for example 2 becomes "2".
         */
        var times: Int = 0  // 倍率
        var tipsText: String ?= null  // 提示
        var audio: String ?= null  // 音频

    }
}
