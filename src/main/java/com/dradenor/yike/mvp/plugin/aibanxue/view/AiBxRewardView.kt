/*
 * Shows a full-screen reward popup that plays one animated card per achieved reward, along with a
 * background animation, particles, a character animation, a sound and a five-second auto-close
 * countdown. It inflates its layout and enlarges parts of it for screens whose in-class scale is
 * above 1. The caller passes a RewardTarget to bindData, which starts every animation and the
 * timer. Card images load asynchronously, and each card's composition is attached to its PAGView
 * only when its image arrives or fails. The popup closes through hide when the user taps, when the
 * countdown ends or when setup throws; hide removes the view, frees the players and notifies the
 * IAiBxService manager.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.BackgroundTarget
import com.baidu.media.ControllerProvider
import com.baidu.media.ResourceTransition
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil
import com.dradenor.yike.mvp.plugin.aibanxue.net.AiBxClassSummary.RewardTarget
import com.dradenor.yike.mvp.plugin.aibanxue.net.AiBxClassSummary.RewardTarget.Process
import com.dradenor.yike.mvp.plugin.common.widget.ParticleView
import com.dradenor.yike.mvp.util.AiBxPagFontHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import java.lang.ref.WeakReference

import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGText
import org.libpag.PAGView

class AiBxRewardView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Held weakly so the asynchronous image callbacks can find out whether the host activity is
     * finishing or destroyed, without keeping that context alive.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Assigned only in bindData, and playPagView reads it, so bindData must assign it before any
     * playback starts.
     */
    private lateinit var targetData: RewardTarget
    private lateinit var pag1: PAGView
    private lateinit var pag2: PAGView
    private lateinit var pag3: PAGView
    private lateinit var pagBg: PAGView
    private lateinit var lotIp: SecureLottieAnimationViewV2
    private lateinit var ptcFlow: ParticleView
    private lateinit var clPagContent: ConstraintLayout
    private lateinit var guideline_left: View
    private lateinit var tvNext: TextView
    /**
     * Non-null only while a countdown runs; finishing, cancelling and detaching all set it back to
     * null.
     */
    private var countDownTimer: CountDownTimer? = null
    private val interval: Long = 1000//计时间隔
    private val itemDelayTime: Long = 200 //pag 每个动效之间的 间隔时间
    /**
     * With 1000 ms ticks, this total gives five ticks, showing 5S down to 1S.
     */
    private val delayMillis: Long = 5000//总时间

    init {
        this.contextRef = WeakReference(context)
        val view: View = LayoutInflater.from(context).inflate(R.layout.ai_bx_reward_view, this, true)
        initView(view)
    }

    private fun initView(view: View) {
        // Tapping anywhere on the root layout closes the popup before the countdown ends.
        view.findViewById<ConstraintLayout>(R.id.constraint_layout).setOnClickListener {
            hide()
        }
        pag1 = view.findViewById(R.id.pag_reward1)
        pag2 = view.findViewById(R.id.pag_reward2)
        pag3 = view.findViewById(R.id.pag_reward3)
        pagBg = view.findViewById(R.id.pag_reward_bg)
        lotIp = view.findViewById(R.id.lot_reward_ip)
        ptcFlow = view.findViewById(R.id.ptc_flow)
        tvNext = view.findViewById(R.id.tv_next)
        clPagContent = view.findViewById(R.id.cl_smy_content)
        guideline_left = view.findViewById(R.id.guideline_left)
        adjustViewScale()
    }

    /**
     * 适配缩放配置
     */
    private fun adjustViewScale() {
        // A scale of 1 or less keeps the layout exactly as inflated.
        val scale = ScaleUtil.getInClassScale(context)
        if (scale <= 1.0f) {
            return
        }
        //背景大小 居中显示
        pagBg.scaleX = scale
        pagBg.scaleY = scale
        //头像放大
        lotIp.post {
            lotIp.scaleX = scale
            lotIp.scaleY = scale
            //靠右预留冗余宽度：(放大倍数-1)*0.5*视图宽度
            val marginRight = lotIp.width * (scale - 1) / 2
            val layoutParams = lotIp.layoutParams as? MarginLayoutParams
            layoutParams?.let {
                it.rightMargin = (it.rightMargin * scale).toInt() + marginRight.toInt()
                lotIp.layoutParams = it
            }
        }
        //奖励icon区域
        clPagContent.post {
            clPagContent.scaleX = scale
            clPagContent.scaleY = scale
            //保证中间位置不变 靠左预留冗余宽度：(放大倍数-1)*0.5*视图宽度
            val marginLeft = clPagContent.width * (scale - 1) / 2
            //设置视图可向左移动宽度  justify 进行左移补偿
            val guideParams = guideline_left.layoutParams as? MarginLayoutParams ?: return@post
            val justify = guideParams.rightMargin * (scale - 1) / 2
            val layoutParams = clPagContent.layoutParams as? MarginLayoutParams
            layoutParams?.let {
                it.leftMargin = marginLeft.toInt() - justify.toInt()
                clPagContent.layoutParams = it
            }
        }
        tvNext.post {
            //跳过按钮放大
            tvNext.scaleX = scale
            tvNext.scaleY = scale
            //跳过按钮靠下预留冗余高度：(放大倍数-1)*0.5*视图高度
            val marginBottom = tvNext.height * (scale - 1) / 2
            val layoutParams = tvNext.layoutParams as? MarginLayoutParams
            layoutParams?.let {
                it.bottomMargin = (it.bottomMargin * scale).toInt() + marginBottom.toInt()
                tvNext.layoutParams = it
            }
        }
    }

    fun bindData(targetData: RewardTarget) {
        this.targetData = targetData
        try {
            playPagView()
            // With nothing achieved the view has already closed, so nothing else is started.
            if (targetData.process.none { it.achieved }) {
                return
            }
            // These start only when at least one card is shown, and each one is released again in
            // releaseResources.
            playLot()
            playAudio()
            startCountdown()
        } catch (ex: Exception) {
            AiBxLog.L.e("AiBxRewardView", " 动画播放异常$ex")
            hide()
            ex.printStackTrace()
        }
    }

    private fun startCountdown() {
        countDownTimer =
            object : CountDownTimer(delayMillis, interval) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the remainder, so adding 1 rounds up. For example,
                    // 4999 ms gives 4 + 1 = 5, shown as "5S".
                    val currentSecond = (millisUntilFinished / 1000) + 1
                    tvNext.text = "点击空白区域继续 ${currentSecond}S"
                }

                override fun onFinish() {
                    // hide already cancels and nulls the timer through cancelCountdown, so the
                    // following reset only repeats that.
                    hide()
                    resetCountdown()
                }
            }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        resetCountdown()
        // Looks up the same TextView as tvNext and replaces the countdown text.
        findViewById<TextView>(R.id.tv_next)?.text = "跳过"
    }

    private fun resetCountdown() {
        countDownTimer = null
    }

    /**
     * 播放pag 中的文案动效
     */
    private fun playPagView() {
        val context = context as? Activity
        // When the host activity is closing, nothing is played and the popup is not removed.
        if (context != null && (context.isFinishing || context.isDestroyed)) {
            return
        }
        //只拿有资格的进行展示 去掉数量为0的也是有资格的
        val filterList = targetData.process.filter {
            it.achieved
        }
        // The number of achieved entries picks which of the three card slots are used.
        when (filterList.size) {
            0 -> {
                hide()
                return
            }

            // A single reward goes in the centre slot; pag1 and pag3 keep the visibility they were
            // inflated with.
            1 -> {
                pag2.visibility = View.VISIBLE
                initPagItem(pag2, filterList[0])
            }

            // Two rewards use the outer slots and hide the centre slot, with the second card
            // starting 200 ms after the first.
            2 -> {
                pag1.visibility = View.VISIBLE
                pag2.visibility = View.GONE
                pag3.visibility = View.VISIBLE
                initPagItem(pag1, filterList[0])
                pag1.postDelayed({
                    initPagItem(pag3, filterList[1])
                }, itemDelayTime)
            }

            else -> {
                pag1.visibility = View.VISIBLE
                pag2.visibility = View.VISIBLE
                pag3.visibility = View.VISIBLE
                initPagItem(pag1, filterList[0])
                pag1.postDelayed({
                    initPagItem(pag2, filterList[1])
                }, itemDelayTime)
                pag1.postDelayed({
                    initPagItem(pag3, filterList[2])
                }, itemDelayTime * 2)
            }
        }
        // The background is loaded and played for any non-zero number of rewards.
        val pagComposition = PAGFile.Load(this.context.assets, "ai_bx_reward_bg.pag")
        pagBg.composition = pagComposition
        pagBg.playOrShowLastFrame()

        //粒子延迟展示
        ptcFlow.postDelayed({
            ptcFlow.visibility = View.VISIBLE
            ptcFlow.startAnim(ptcFlow.context)
        }, itemDelayTime)

    }

    /**
     * 初始化pag 中item的动效
     */
    private fun initPagItem(pagView: PAGView, data: Process) {
        val pagComposition = PAGFile.Load(context.assets,
            "ai_bx_reward_item.pag")
        // The item file needs three text slots; with fewer, this card gets no composition and is
        // never played.
        if (pagComposition.numTexts() < 3) {
            return
        }
        val text0 = pagComposition.getTextData(0) as PAGText
        val text1 = pagComposition.getTextData(1) as PAGText
        val text2 = pagComposition.getTextData(2) as PAGText
        // Text slots 0 and 1 both show the count and are left blank when the count is zero or
        // negative; slot 2 shows the condition description.
        text0.text = if (data.count > 0) data.count.toString() else ""
        text1.text = if (data.count > 0) data.count.toString() else ""
        text2.text = data.condDesc ?: ""
        AiBxPagFontHelper.applyNumberFont(text0, context.assets)
        AiBxPagFontHelper.applyNumberFont(text1, context.assets)
        pagComposition.replaceText(0, text0)
        pagComposition.replaceText(1, text1)
        pagComposition.replaceText(2, text2)
        // With fewer than two image slots the method stops before loading the image, so the card's
        // view never receives this composition.
        if (pagComposition.numImages() < 2) {
            return
        }
        // When there is no count, image slot 0 is replaced with a fixed embedded image.
        if (data.count <= 0) {
            val bytes = Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT)
            val emptyImage = PAGImage.FromBytes(bytes)
            pagComposition.replaceImage(0, emptyImage)
        }
        AiBxLog.L.i("AiBxRewardView", "initPagItem load: ${data.image}")
        // The composition is assigned and played only from the success or failure callback, so
        // each card appears once its image load ends; onLoadCleared does nothing.
        Glide.with(context).asBitmap().load(data.image)
            .into(object : BackgroundTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceTransition<in Bitmap?>?
                ) {
                    // This callback can arrive after the popup closed or the activity ended, so it
                    // stops when the weakly held context is gone or is closing.
                    val context = contextRef?.get() ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    val pagImage = PAGImage.FromBitmap(resource)
                    pagComposition.replaceImage(1, pagImage)
                    pagView.composition = pagComposition
                    pagView.playOrShowLastFrame()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val context = contextRef?.get() ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    // When loading fails, a bundled default image fills slot 1 so the card still
                    // plays.
                    val pagImage = PAGImage.FromAssets(this@AiBxRewardView.context.assets, "mix_ai_bx_task_item/ai_bx_reward_defaults.png")
                    pagComposition.replaceImage(1, pagImage)
                    pagView.composition = pagComposition
                    pagView.playOrShowLastFrame()
                }
            })
    }

    /**
     * 播放ip动效
     */
    private fun playLot() {
        // The character animation JSON comes from the current skin configuration and may be null;
        // AiBxSkinCenter gets the "aibx_reward_ip" key along with it.
        val bean = ChangeSkinUtil.getInClassByJsonObject()
        val lotJson: String? = bean.aiBxSource?.aiRewardIpLot
        AiBxSkinCenter.applyLottie(lotIp, "aibx_reward_ip", lotJson, 0)
        lotIp.playOrShowLastFrame()
    }

    /**
     * 播放弹窗音效
     */
    private fun playAudio() {
        val audioPath = "ai_bx_mix_audio/ai_bx_after_smy.mp3"
        // Success and failure are only logged, and the popup behaves the same either way.
        AssetAudioPlayer.play(context, audioPath, {
            AiBxLog.L.i("AiBxRewardView", "奖励弹窗 音效播放成功")
        }, { e ->
            AiBxLog.L.e("AiBxRewardView", "奖励弹窗 音效播放失败 e$e")
        })
    }

    /**
     * 释放资源
     */
    private fun releaseResources() {
        // Releases all five animation views and the shared asset audio player; this runs from both
        // hide and onDetachedFromWindow.
        lotIp.release()
        pag1.release()
        pag2.release()
        pag3.release()
        pagBg.release()
        AssetAudioPlayer.release()
    }

    /**
     * 关闭弹窗
     */
    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        // Runs after the view is removed from its parent, which stops the countdown and shows the
        // "跳过" label.
        cancelCountdown()
        releaseResources()
        // Only hide tells the service that the dialog area is ready and calls courseSummary(2);
        // detaching by any other path does neither.
        ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.let {
            it.setDialogAreaReady(true)
            it.courseSummary(2)
        }
    }

    /**
     * Covers removal by other code: players are released and the timer stopped even when hide
     * never ran.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
        countDownTimer?.cancel()
        resetCountdown()
    }

}
