/*
 * Shows a blind-box claim popup that claims the box by itself when its countdown runs out.
 * bindData fills the view, then shows either a static image or a Lottie animation depending on
 * isNotRecommend. It then starts a 9-second timer whose ticks rewrite the button text, and plays
 * audio. The close button, the claim button and the timer's finish all end in hide(), which
 * detaches the view and reports the claim. release stops the animation and the timer.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ControllerProvider
import com.baidu.media.StatLogger
import com.syronix.widget.GradientAppCompatTextView
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxBlindBoxImageFallback
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxBoxService
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil

/**
 * 盲盒领取界面,倒计时结束后自动领取
 * */
class AiBxBoxAppearView(context: Context) : AiBxBaseView(context) {
    private val TAG = "AiBxBoxAppearView"
    private lateinit var ivAppearTitle: AiBxTitleAnimationView
    private lateinit var ivAppearIp: ImageView
    private lateinit var lotAppearIp: SecureLottieAnimationViewV2
    private lateinit var tvToClaim: GradientAppCompatTextView
    /**
     * Total countdown length in milliseconds; with the 1000 ms interval it yields roughly nine
     * visible ticks.
     */
    private val defaultMillis = 9000L
    private lateinit var clMain: ConstraintLayout
    private lateinit var clBg: ConstraintLayout
    private lateinit var ivBoxClose: ImageView
    private lateinit var llToClaim: LinearLayout
    private var countDownTimer: CountDownTimer? = null
    /**
     * Two-stop gradient for the claim text, paired with positions so the first color sits at the
     * start and the second at the end.
     */
    private val colors = intArrayOf(Color.parseColor("#5A3701"), Color.parseColor("#8F6002"))
    private val positions = floatArrayOf(0f, 1f)
    /**
     * Assigned only in bindData, which sets it before playAudio reads it, so playAudio must not
     * run before bindData.
     */
    private lateinit var uiData : UiData
    class UiData {
        var audio : String? = null
    }

    override fun getLayoutId(): Int {
        // Tablets get their own layout, and adjustViewScale leaves tablet layouts unscaled.
        return if (ScreenDensityUtil.isTablet(context)) {
            R.layout.ai_bx_pad_box_appear_view
        } else {
            R.layout.ai_bx_box_appear_view
        }
    }

    override fun initView() {
        ivAppearTitle = findViewById(R.id.iv_appear_title)
        ivAppearIp = findViewById(R.id.iv_appear_ip)
        lotAppearIp = findViewById(R.id.lot_appear_ip)
        tvToClaim = findViewById(R.id.tv_to_claim)
        clMain = findViewById(R.id.cl_appear)
        ivBoxClose = findViewById(R.id.iv_box_close)
        llToClaim = findViewById(R.id.ll_to_claim)
        clBg = findViewById<ConstraintLayout>(R.id.cl_ai_bx_box_appear_bg).apply {
            // Being clickable with an empty listener lets the background consume taps so they
            // never reach views underneath.
            isClickable = true
            // 拦截背景点击,不向下层传递
            setOnClickListener {

            }
        }
        ivBoxClose.setOnClickListener {
            AiBxLog.L_BOX_LOGIC.i(TAG,"领取 领取结果:关闭页面")
           hide()
        }
        llToClaim.setOnClickListener {
            StatLogger.onEvent(AiBxStat.JTB_002)
            AiBxLog.L_BOX_LOGIC.i(TAG,"领取 领取结果:点击领取")
           hide()
        }
        adjustViewScale()
    }

    fun bindData(uiData : UiData) {
        // If the page is already finishing, nothing is bound, so no timer or audio is started.
        if (pageIsFinish())
            return
        this.uiData = uiData
        ivAppearTitle.setImageResource(R.drawable.ai_bx_box_getting_ready)
        // Marks the box area not ready while the popup is up; hide() sets it back to true.
        setBoxAreaReady(false)
        // The static image path shows the claim button at once, while playViewAnim reveals it
        // after a short delay with a bounce.
        if (isNotRecommend) {
            AiBxBlindBoxImageFallback.applyImage(
                ivAppearIp,
                "ai_blind_box_wait_ip",
                ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiBlindBoxWaitIpImg
            )
            llToClaim.visibility = View.VISIBLE
            ivAppearTitle.visibility = View.VISIBLE
            ivAppearTitle.startAnimation()
            ivAppearIp.visibility = View.VISIBLE
        } else {
            playViewAnim()
        }
        // The countdown and audio start in both branches.
        startCountdown()
        playAudio()
    }

    private fun playAudio() {
        val path = "ai_bx_mix_audio/aibx_box_appear_audio.mp3"
        // The bundled clip always plays first, and the URL audio is only requested when
        // uiData.audio is non-null.
        playAudioByPath(path)
        AiBxLog.L_BOX_LOGIC.i(TAG,"领取 播放音频${uiData.audio}\"")
        uiData.audio?.run {
            ControllerProvider.getInstance().getManager(IAiBxService::class.java)
                ?.playAudioByUrl(this) { duration, position ->
                    if (position >= duration) {
                        AiBxLog.L.i(TAG,"播放完成")

                    }
                }
        }
    }

    /**
     * 播放整体动效
     */
    private fun playViewAnim() {
        val lottie : String? = ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiBlindBoxWaitIpLot
        AiBxSkinCenter.applyLottie(
            lotAppearIp,
            "ai_blind_box_wait_ip",
            lottie,
            0
        )
        ivAppearTitle.visibility = View.VISIBLE
        ivAppearTitle.startAnimation()
        lotAppearIp.playAnimation()

        // 领取按钮延迟出现并带弹跳动效
        postDelayed({
            llToClaim.visibility = View.VISIBLE
            val scaleAnimation = AiBxBounceScaleAnimation.with(llToClaim)
            scaleAnimation.start()
        }, 66L)
    }

    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(defaultMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time, so +1 shows the rounded-up seconds;
                // for example 8999 ms shows 9s and 999 ms shows 1s.
                val second = (millisUntilFinished / 1000 + 1)
                tvToClaim.text = "立即领取(${second}s)"
                tvToClaim.setGradientColor(colors, positions)
            }
            override fun onFinish() {
                AiBxLog.L_BOX_LOGIC.i(TAG,"领取 领取结果:自动领取")
                // Auto-claim goes through the same hide() path as a manual tap.
                hide()
            }
        }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun adjustViewScale() {
        if (!ScreenDensityUtil.isTablet(context)) {
            val scale: Float = ScaleUtil.getInClassScale(context)
            // Only enlarges; a scale of 1 or less keeps the layout as designed.
            if (scale <= 1) {
                return
            }
            clMain.scaleX = scale
            clMain.scaleY = scale

            // 关闭按钮放大后按缩放量修正边距,保持其位置
            ivBoxClose.post {
                ivBoxClose.scaleX = scale
                ivBoxClose.scaleY = scale

                // Half the growth on each side is added to the scaled margin; for example, with
                // scale 1.2, width 40 and rightMargin 20 the new margin is 24 + 4 = 28.
                val deltaX = ivBoxClose.width * (scale - 1) / 2
                val deltaY = ivBoxClose.height * (scale - 1) / 2
                val layoutParams = ivBoxClose.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {

                    layoutParams.topMargin = (layoutParams.topMargin * scale).toInt() + deltaY.toInt()
                    layoutParams.rightMargin =
                        (layoutParams.rightMargin * scale).toInt() + deltaX.toInt()
                    ivBoxClose.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Removes this view from its parent if it has one, marks the box area ready, then asks the box
     * service to claim; any exception is caught and printed.
     */
    fun hide() {
        try {
            AiBxLog.L_BOX_UI.i(TAG,"领取 UI展示状态:消失")
            val parent = this.parent as? ViewGroup
            parent?.removeView(this@AiBxBoxAppearView)
            setBoxAreaReady(true)
            ControllerProvider.getInstance().getManager(IAiBxBoxService::class.java)?.boxClaim()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {
        lotAppearIp.cancelAnimation()
        // Nulling the timer after cancel makes repeated release calls harmless.
        cancelCountdown()
    }
}
