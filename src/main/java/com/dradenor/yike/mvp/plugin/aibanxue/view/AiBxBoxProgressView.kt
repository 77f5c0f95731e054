/*
 * Shows a progress card that plays an intro, reveals a progress bar at uiData.percent and removes
 * itself from its parent after a fixed countdown. initView must have looked up the child views
 * before bindData runs, because all of them are lateinit. bindData must also set uiData before
 * startAnimation reads it. When isNotRecommend is true, the image views and the bar appear at once
 * and the bar does not animate. Otherwise a PAG title, an IP Lottie and a bubble Lottie play, and
 * the bar appears and animates only when the bubble animation ends. In both branches
 * startCountdown calls hide after 3.5 seconds, and release stops the timer and the Lottie and PAG
 * animations.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.Animator
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxBlindBoxImageFallback
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

/**
 * 宝箱进度
 */
class AiBxBoxProgressView(context: Context) :
    AiBxBaseView(context) {

    private val TAG = "AiBxBoxProgressView"

    private var countDownTimer: CountDownTimer? = null
    /**
     * Total countdown before hide runs; the 1000 ms tick interval has no effect, since onTick is
     * empty.
     */
    private val defaultMillis = 3500L

    private lateinit var progressTextView: TextView
    private lateinit var ivAiBxContent: ImageView
    private lateinit var lotAiBxContent: SecureLottieAnimationViewV2
    private lateinit var ivAiBxIp: ImageView
    private lateinit var lotAiBxIp: SecureLottieAnimationViewV2
    private lateinit var pagMiTitle: PAGView
    private lateinit var ivMiTitle: ImageView
    private lateinit var aiBxProgressBar: AiBxBoxProgressBar

    /**
     * Set by bindData; startAnimation and the bubble end listener read percent from it, so reading
     * it before bindData throws.
     */
    private lateinit var uiData: UiData

    /**
     *  ip 图片实现
     */
    private fun bindIpImgData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69570, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // The skin url may be null; it is passed as is to AiBxBlindBoxImageFallback.applyImage
        // along with a fixed key string.
        val skinData = ChangeSkinUtil.getInClassByJsonObject().aiBxSource
        val url = skinData?.aiBlindBoxTaskProgressImg
        AiBxBlindBoxImageFallback.applyImage(ivAiBxIp, "aibx_blind_box_task_progress_ip", url)
        ivAiBxIp.visibility = View.VISIBLE
    }

    /**
     * ip 实现
     */
    private fun bindIpLottieData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69567, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        val skinData = ChangeSkinUtil.getInClassByJsonObject().aiBxSource
        val lotUrl = skinData?.aiBlindBoxTaskProgressLot
        AiBxSkinCenter.applyLottie(lotAiBxIp, "aibx_blind_box_task_progress_ip", lotUrl, 0)
    }

    // 气泡
    private fun bindPaoPaoLottieData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69568, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        lotAiBxContent.imageAssetsFolder = "aibx_course_board";
        lotAiBxContent.setAnimation("aibx_course_board.json");
        // A repeat count of 0 plays the bubble once, so onAnimationEnd fires once and reveals the
        // bar one time.
        lotAiBxContent.repeatCount = 0;
    }

    // 气泡标题
    private fun bindTitlePagData() {
        // Returns early once pageIsFinish() is true, before any PAG asset is loaded.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69569, arrayOf(), Void.TYPE).isSupported || pageIsFinish()) {
            return
        }

        val pagFile = PAGFile.Load(context.assets, "ai_bx_error_note_label.pag")
        // Replaces one image layer of the loaded PAG file with a bundled board image before the
        // composition is set on the view.
        pagFile.replaceImage(5, PAGImage.FromAssets(context.assets, "aibx_task_progress_board.png"))
        pagMiTitle.setComposition(pagFile)
    }

    private fun startAnimation() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69566, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        val notRecommend = isNotRecommend
        if (notRecommend) {
            ivAiBxIp.visibility = View.VISIBLE
            ivMiTitle.visibility = View.VISIBLE
            ivAiBxContent.visibility = View.VISIBLE
            progressTextView.visibility = View.VISIBLE
            aiBxProgressBar.visibility = View.VISIBLE
            // Passes animated = false so the bar jumps straight to percent; a percent outside
            // 0..100 is ignored by setProgress and leaves the bar unchanged.
            aiBxProgressBar.setProgress(uiData.percent.toFloat(), false)

        } else {
            // 播放标题 气泡
            pagMiTitle.play()


            // 播放 IP 与气泡动画
            lotAiBxIp.playAnimation()

            // A new listener is added on each startAnimation call; release removes them all with
            // removeAllAnimatorListeners.
            lotAiBxContent.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 69574, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        return
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 69577, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        return
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 69575, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    // Skips the reveal when pageIsFinish() is true by the time the bubble
                    // finishes.
                    if (pageIsFinish()) {
                        return
                    }

                    // 显示 加载条
                    progressTextView.visibility = View.VISIBLE
                    aiBxProgressBar.visibility = View.VISIBLE
                    // Uses the default animated mode, so the fill grows from its current value to
                    // percent over 300 ms.
                    aiBxProgressBar.setProgress(uiData.percent.toFloat())
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 69576, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        return
                    }
                }
            })

            lotAiBxContent.playAnimation()
        }
        // Started right after playback begins in either branch, so the 3.5 s count overlaps the
        // intro rather than following it.
        startCountdown()
    }

    private fun startCountdown() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69571, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        countDownTimer = object : CountDownTimer(defaultMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69578, arrayOf(), Void.TYPE).isSupported) {
                    return
                }
                // hide runs at 3.5 s whether or not the bubble animation has ended by then.
                hide()
            }
        }.start()
    }


    fun bindData(uiData: UiData) {
        if (PatchProxy.proxy(arrayOf(uiData), this, changeQuickRedirect, false, 69565, arrayOf(UiData::class.java), Void.TYPE).isSupported || pageIsFinish()) {
            return
        }

        // Stored before any binding so that startAnimation and the bubble listener can read it.
        this.uiData = uiData
        this.progressTextView.text = uiData.text

        // The same flag is read again in startAnimation, so the resources bound here match the
        // views shown there.
        val notRecommend = isNotRecommend
        if (notRecommend) {
            this.bindIpImgData()
        } else {
            this.bindTitlePagData()
            this.bindIpLottieData()
            this.bindPaoPaoLottieData()
        }

        this.startAnimation()
    }

    fun hide() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69572, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        try {
            AiBxLog.L_BOX_UI.i(TAG, "进度更新 UI展示状态:消失")
            // Removal happens only when the parent is a ViewGroup; setCourseAreaReady(true) runs
            // either way.
            val parentView = parent as? ViewGroup
            parentView?.removeView(this)
            setCourseAreaReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Must run before bindData, since every view field assigned here is lateinit and is read
     * there.
     */
    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69564, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // 进度文字
        progressTextView = findViewById(R.id.tv_ai_bx_progress)


        // ip lot 动画
        lotAiBxContent = findViewById(R.id.lot_ai_bx_content)
        ivAiBxContent = findViewById(R.id.iv_ai_bx_content)

        // ip image 动画
        lotAiBxIp = findViewById(R.id.lot_ai_bx_ip)
        ivAiBxIp = findViewById(R.id.iv_ai_bx_ip)

        // 气泡标题 动画
        pagMiTitle = findViewById(R.id.pag_mi_title)
        ivMiTitle = findViewById(R.id.iv_mi_title)

        // 加载条
        aiBxProgressBar = findViewById(R.id.pb_ai_bx_progress)
    }


    override fun release() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69573, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // Cancelled and cleared so that hide cannot fire after release.
        countDownTimer?.cancel()
        countDownTimer = null

        // 移除动画
        lotAiBxContent.removeAllAnimatorListeners()
        lotAiBxContent.cancelAnimation()
        lotAiBxIp.cancelAnimation()
        pagMiTitle.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_aibx_view_box_progress
    }

    /**
     * Input for bindData: percent should lie in 0..100, since AiBxBoxProgressBar.setProgress
     * ignores any other value, and text may be null.
     */
    class UiData {
        var percent: Int = 0
        var text: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
