/*
 * A pop-up class-summary overlay that fills itself from an AiBxClassSummary and then closes
 * itself. bindData must be called first: it stores the summary and the type, then inflates and
 * scales the layout and posts a batch of animations (IP character, title, speech bubble, reward
 * and learning grids) and audio. A single CountDownTimer handles auto-dismissal. playAudio starts
 * it at 4.2 s, and callbacks from IAiBxService audio playback replace it with a 3 s timer. hide,
 * reached from the Next button, the timer or an animation-setup failure, detaches the view,
 * releases the players and tells IAiBxService that the dialog area is ready. Type 1 picks the
 * lesson variants, which means different title art, reward item views, a local sound effect and a
 * gimmeFive call on hide.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.media.ControllerProvider
import com.baidu.media.DeviceTypeHelper
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxDeviceTypeUtil
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil
import com.dradenor.yike.mvp.plugin.aibanxue.net.AiBxClassSummary
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import org.libpag.PAGFile
import org.libpag.PAGText
import org.libpag.PAGView

/**
 * 总结弹窗
 */
class AiBxSummaryView @JvmOverloads constructor(
    context: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var lotIp:SecureLottieAnimationViewV2
    private lateinit var bottomView:ImageView
    private lateinit var pagPaoPao:PAGView
    private lateinit var t1:ImageView
    private lateinit var t2:ImageView
    private lateinit var t3:ImageView
    private lateinit var lotSubtitle:SecureLottieAnimationViewV2
    private lateinit var glReward:GridLayout
    private lateinit var scrollView:ScrollView
    private lateinit var glSmy:GridLayout
    /**
     * Fallback timeout started before any playback callback arrives, so the overlay still closes
     * if the remote audio never reports progress.
     */
    private val defaultMillis = 4200L
    /**
     * Timeout that each qualifying playback callback restarts, so the overlay closes about 3 s
     * after the last such callback.
     */
    private val delayMillis=3000L
    private val interval=1000L
    private lateinit var tvNext:TextView
    private var countDownTimer: CountDownTimer? = null
    private lateinit var classSummary: AiBxClassSummary
    private lateinit var vScaleSmy:ConstraintLayout
    private var type :Int=0
    private lateinit var ivBg:ImageView
    /**
     * Stays true until the first playback callback, so the 4.2 s fallback timer is cancelled
     * exactly once.
     */
    private var isReset=true
    /**
     * Inflates with attachToRoot true, so this FrameLayout becomes the parent of the layout. A
     * synchronous failure while scheduling animations is logged and closes the overlay at once.
     * The posted animation block itself runs later, outside this try.
     */
    private fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.aibx_summary_laoyout, this, true)
        setupViews(rootView)
        try {
            playAnimations()
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxSummaryView", " 动画播放异常$e")
            hide()
            e.printStackTrace()
        }

    }

    /**
     * Scales only when the in-class scale is above 1. Scaling happens around the view's center, so
     * the Next button grows by (scale-1)/2 of its size on each side, and that half-growth is added
     * to the scaled margins. Example: scale 1.2, width 100px and rightMargin 20 give diffX 10 and
     * a new rightMargin of 24+10=34. The work is posted because width and height are 0 before
     * layout.
     */
    private fun adjustViewScale() {
        val scale = ScaleUtil.getInClassScale(context)
        if (scale <= 1f) {
            return
        }
        vScaleSmy.scaleX = scale
        vScaleSmy.scaleY = scale
        tvNext.post {
            tvNext.scaleX = scale
            tvNext.scaleY = scale
            val diffX = (tvNext.width * (scale - 1)) / 2
            val diffY = (tvNext.height * (scale - 1)) / 2
            (tvNext.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // 等比例调整 rightMargin 和 topMargin，并补偿偏移
                topMargin = (topMargin * scale).toInt() + diffY.toInt()
                rightMargin = (rightMargin * scale).toInt() + diffX.toInt()
                tvNext.layoutParams = this
            }
        }
    }

    /**
     * Skips everything if the Activity is already finishing or destroyed. The animation calls are
     * posted so that they run after layout, since playIpAndBottomAnimation reads the measured view
     * heights to set its start offsets.
     */
    private fun playAnimations() {
        if (context is Activity) {
            val activity = context as Activity
            if(activity.isFinishing||activity.isDestroyed){
                return
            }
        }
            post{
                playIpAndBottomAnimation()
                playPaoPaoAnimation()
                playTitleAnimation()
                playPagAnimation()
                playAudio()
            }


    }

    /**
     * Cancels any running timer and forgets it, so a second call is harmless.
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        resetCountdown()
    }

    /**
     * Only drops the reference. onFinish uses it because a finished timer has nothing left to
     * cancel.
     */
    private fun resetCountdown() {
        countDownTimer = null
    }

    /**
     * Always cancels the previous timer first, so at most one countdown is alive. onTick is empty;
     * only onFinish matters, and it closes the overlay.
     */
    private fun startCountdown(max: Long) {
        cancelCountdown()
        countDownTimer = object : CountDownTimer(max, interval) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                hide()
                resetCountdown()
            }
        }.apply { start() }
    }

    /**
     * The type 1 sound effect comes from app assets and is independent of the summary audio. If
     * resolveAudio finds nothing, an empty URL is passed on and the 4.2 s fallback timer alone
     * closes the view.
     */
    private fun playAudio() {
        if(type==1){
            AssetAudioPlayer.play(
                context = context,
                assetFileName = "ai_bx_mix_audio/ai_bx_smy.mp3",
                onCompletion = { AiBxLog.L.i("AiBxSummaryView", "总结流程 音效播放成功") },
                onError = { e -> AiBxLog.L.e("AiBxSummaryView", "总结流程 音效播放失败 e$e") }
            )
        }
        startCountdown(defaultMillis)
        val audio= classSummary.learningProcess.audio
        val culture = classSummary.learningProcess.ipAudios
        val audioUrl = AiBxSkinCenter.resolveAudio(audio,culture) ?: ""
        AiBxLog.L.i("AiBxSummaryView", "播放音频$audioUrl")
        val instance = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
        instance?.playAudioByUrl(audioUrl){nowTime,duration->
            if(!isAttachedToWindow) return@playAudioByUrl
            if(isReset){
                cancelCountdown()
                isReset = false
            }
            // Every callback with nowTime not past duration restarts the 3 s timer. For example,
            // callbacks at 1000 and 2000 ms of a 5000 ms clip each restart it, and the overlay
            // closes 3 s after the latest one.
            if(duration>=nowTime){
                AiBxLog.L.i("AiBxSummaryView","总结流程 播放结束3秒后自动跳过")
                startCountdown(delayMillis)
            }
        }
    }

    /**
     * Binds every lateinit view before anything else reads them. adjustViewScale runs last because
     * it needs vScaleSmy and tvNext. Tablets get a separate background drawable.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupViews(rootView: View) {
        tvNext = rootView.findViewById(R.id.tv_next)
        // Logs only; posted because the size is known only after layout.
        tvNext.post {
            // 获取宽度（单位：px）
            val width = tvNext.width
            // 获取高度（单位：px）
            val height = tvNext.height
            // 输出日志
            AiBxLog.L.i("AiBxTargetFragment", "tv_next 宽度: $width px, 高度: $height px")
        }
        lotIp = rootView.findViewById(R.id.lot_ip)
        bottomView = rootView.findViewById(R.id.iv_bg_title)
        pagPaoPao = rootView.findViewById(R.id.pag_paopao)
        t1 = rootView.findViewById(R.id.iv_title_t1)
        t2 = rootView.findViewById(R.id.iv_title_t2)
        t3 = rootView.findViewById(R.id.iv_title_t3)
        lotSubtitle = rootView.findViewById(R.id.lot_smy_subtitle)
        glReward = rootView.findViewById(R.id.gl_reward)
        scrollView=rootView.findViewById(R.id.scl_smy_info)
        glSmy=rootView.findViewById(R.id.gl_smy)
        vScaleSmy=rootView.findViewById(R.id.v_scale_smy)
        ivBg=rootView.findViewById(R.id.iv_smy_bg)
        tvNext.setOnClickListener {
            hide()
        }
        if(AiBxDeviceTypeUtil.isTabletDevice(context)){
            ivBg.setImageDrawable(resources.getDrawable(R.drawable.aibx_class_summary_bg))
        }
        adjustViewScale()
    }

    /**
     * With no AI notes the bubble is never made visible or played. The PAG view is released before
     * a new composition is loaded.
     */
    private fun playPaoPaoAnimation() {
        //pag弹出来
        val aiNotes = classSummary.aiNotes
        if (aiNotes.isEmpty()) return
        pagPaoPao.release()
        pagPaoPao.visibility = VISIBLE
        val pagFile = PAGFile.Load(context.assets, "ai_bx_smy_paopao.pag")
        // Only text layer 0 receives the notes. If the file has no text layers, no composition is
        // set and nothing plays, although the view is visible.
        if (pagFile.numTexts() >= 1) {
            val textData: PAGText = pagFile.getTextData(0)
            // 修改文本
            textData.text = classSummary.aiNotes ?: ""
            pagFile.replaceText(0, textData)
            pagPaoPao.composition = pagFile
            pagPaoPao.play()
        }


    }

    /**
     * Plays the subtitle once and fills both grids. Grid items treat even indices as left-hand
     * items, which get a 26dp right margin, and indices 0 and 1 as the top row, which get a top
     * margin. Type 1 reward items show a percent; the other reward items show an achieved flag.
     */
    private fun playPagAnimation() {
        val process = classSummary.rewardTarget.process
        lotSubtitle.setImageAssetsFolder("ai_bx_smy_subtitle")
        lotSubtitle.setAnimation("ai_bx_smy_subtitle.json")
        lotSubtitle.setRepeatCount(0)
        lotSubtitle.playOrShowLastFrame()
        process.forEachIndexed { index, reward ->
            val view = when (type) {
                1 -> AiBxRewardItemView(context).apply {
                    layoutParams = GridLayout.LayoutParams().apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        topMargin = if (index < 2) ScreenDensityUtil.dpToPx(14f) else 0
                        rightMargin = if (index % 2 == 0) ScreenDensityUtil.dpToPx(26f) else 0
                        bottomMargin = ScreenDensityUtil.dpToPx(8f)
                    }
                    setData(reward.image, reward.condDesc, reward.count, reward.percent)
                }

                else -> AiBxRewardGetItemView(context).apply {
                    layoutParams = GridLayout.LayoutParams().apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        topMargin = if (index < 2) ScreenDensityUtil.dpToPx(2f) else 0
                        rightMargin = if (index % 2 == 0) ScreenDensityUtil.dpToPx(26f) else 0
                        bottomMargin = ScreenDensityUtil.dpToPx(8f)
                    }
                    setData(reward.image, reward.condDesc, reward.count, reward.achieved)
                }
            }
            glReward.addView(view)
        }
        classSummary.learningProcess.learningData.forEachIndexed { index, learning ->
            val view = AiBxSummaryItemView(context).apply {
                layoutParams = GridLayout.LayoutParams().apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    rightMargin = if (index % 2 == 0) ScreenDensityUtil.dpToPx(26f) else 0
                    bottomMargin = ScreenDensityUtil.dpToPx(8f)
                }
                setData(learning.value, learning.unit, learning.desc,learning.uiType)
            }
            glSmy.addView(view)
        }

       // When recommendType equals NOT_RECOMMEND, the reward items run their own animations
       // immediately. Otherwise they run only after the staggered entrance finishes.
       if(type==1){
           val itemViews = (0 until glReward.childCount)
               .mapNotNull { glReward.getChildAt(it) as? AiBxRewardItemView }

           if (DeviceTypeHelper.recommendType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal){
               itemViews.forEach { it.playInitialAnimationWithProgress() }
           } else {

               // 启动列表动画，并在结束时播放进度条动画
               startGridItemAnimation(itemViews) {
                   itemViews.forEach { itemView ->
                       itemView.playInitialAnimationWithProgress()
                   }
               }
           }

       }else{
           val itemViews = (0 until glReward.childCount)
               .mapNotNull { glReward.getChildAt(it) as? AiBxRewardGetItemView }

           if (DeviceTypeHelper.recommendType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal){
               itemViews.forEach { it.playAnimation() }
           } else {

               // 启动列表动画，并在结束时播放条目动画
               startGridItemAnimation(itemViews) {
                   itemViews.forEach { itemView ->
                       itemView.playAnimation()
                   }
               }
           }

       }
        // The learning items get an entrance and an auto-scroll only when recommendType is not
        // NOT_RECOMMEND. Otherwise they keep their layout state and the list is not scrolled.
        val itemViews = (0 until glSmy.childCount)
            .mapNotNull { glSmy.getChildAt(it) as? AiBxSummaryItemView }

        if (DeviceTypeHelper.recommendType() != DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
            // 启动列表动画，并在结束时滚动到列表底部
            startGridItemAnimation(itemViews) {
                // 延迟600ms后执行滑动动画
                scrollView.postDelayed({
                    val scrollY = scrollView.scrollY // 当前的滚动条距离
                    // glSmy's bottom edge within its parent serves as the scroll target, so the
                    // scroll ends at the bottom of the list.
                    val height = glSmy.bottom //控件的底部位置
                    val i = height - scrollY
                    if (i > 0) {
                        // Scrolls at 100dp per second using integer math. Example: at density 3,
                        // 100dp is 300px, so a 600px distance takes 600*1000/300 = 2000 ms.
                        val d = i * 1000 / ScreenDensityUtil.dpToPx(100f)
                        val scrollAnimation = ValueAnimator.ofInt(scrollView.scrollY, height)
                        scrollAnimation.setDuration(d.toLong())
                        scrollAnimation.addUpdateListener { animation ->
                            // 设置滚动距离
                            val scrollY = animation.animatedValue as Int
                            scrollView.scrollTo(0, scrollY)
                        }
                        scrollAnimation.start() // 开始动画
                    }
                }, 600) // 延迟600毫秒
            }
        }

    }

    /**
     * 播放标题动画
     */
    private fun playTitleAnimation() {

        // The same drawable goes into all three layers, and they differ only in starting scale and
        // final alpha, which creates an echo effect.
        if(type==1){
            t1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aibx_summary_lesson_text))
            t2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aibx_summary_lesson_text))
            t3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aibx_summary_lesson_text))
        }else {
            t1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aibx_summary_class_text))
            t2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aibx_summary_class_text))
            t3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aibx_summary_class_text))
        }

        // With NOT_RECOMMEND, no animation runs and the layers keep whatever scale and alpha the
        // layout gives them.
        if (DeviceTypeHelper.recommendType() != DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
            t1.apply {
                scaleX = 1.75f
                scaleY = 1.75f
                alpha = 0f

                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(300)
                    .start()
            }

            t2.apply {
                scaleX = 2f
                scaleY = 2f
                alpha = 0f

                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(0.3f)
                    .setDuration(300)
                    .start()
            }

            t3.apply {
                scaleX = 2.1f
                scaleY = 2.1f
                alpha = 0f

                // t3 starts 100 ms later and settles at 0.25 alpha, so the fainter copy trails the
                // others.
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(0.25f)
                    .setStartDelay(100)
                    .setDuration(300)
                    .start()
            }

        }
    }
    /**
     * Loads the IP Lottie from the in-class skin when one is configured, with a named fallback,
     * and plays it whatever the device type. The slide-up only runs when recommendType is not
     * NOT_RECOMMEND.
     */
    private fun playIpAndBottomAnimation() {
        //lot弹出来
        val aiBxSource: InClassSkin.AiBxSource? = ChangeSkinUtil.getInClassByJsonObject().aiBxSource
        val aiInClassIpLot: String? = aiBxSource?.aiInClassIpLot
        AiBxSkinCenter.applyLottie(lotIp, "aibx_summary_alert_ip", aiInClassIpLot, -1)
        lotIp.playOrShowLastFrame()

        if (DeviceTypeHelper.recommendType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
            lotIp.visibility=View.VISIBLE
            bottomView.visibility = VISIBLE
            return
        }
       //从底部弹起
        lotIp.translationY = lotIp.height.toFloat()
        val lotAnimation = ObjectAnimator.ofFloat(lotIp, "translationY", lotIp.height.toFloat(), 0f)
        lotAnimation.setDuration(500)
        lotAnimation.start()
        lotIp.visibility = VISIBLE

        bottomView.translationY = bottomView.height.toFloat()
        val bgAnimation =
            ObjectAnimator.ofFloat(bottomView, "translationY", bottomView.height.toFloat(), 0f)
        bgAnimation.setDuration(500)
        bgAnimation.start()
        bottomView.visibility = VISIBLE
    }

    /**
     * Removing the view from its parent triggers onDetachedFromWindow, so releaseResources can run
     * twice. Every step in it must therefore tolerate a repeat call.
     */
    private fun hide() {
        val parentView = parent
        if (parentView is ViewGroup) {
            parentView.removeView(this)
        }
        releaseResources()

        // setDialogAreaReady(true) goes to the service on every close. gimmeFive is called only
        // for type 1.
        ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.apply {
            setDialogAreaReady(true)
            if(type==1){
                gimmeFive()
            }
        }

    }

    /**
     * Releasing here also covers removal by other code, not just hide. It reads lateinit views, so
     * bindData must have run before the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    private fun releaseResources() {
        cancelCountdown()
        lotIp.release()
        lotSubtitle.release()
        pagPaoPao.release()
        AssetAudioPlayer.release()
    }

    /**
     * The summary and type are stored before initView because the posted animation and audio code
     * reads both.
     */
    fun bindData(summary: AiBxClassSummary,type:Int) {
        classSummary = summary
        this.type=type
        initView()
    }

    /**
     * 按固定顺序启动View列表的入场动画
     * 动画行为：
     * - 播放顺序：1个为[0]，2个为[0,1]，3个为[0,2,1]，更多时为[0,2,3,1]，最多处理前4个View
     * - 方向：第1、3个View从左侧移入，第2、4个View从右侧移入
     * - 时序控制：按播放顺序每个动画依次延迟30ms，实现交错入场效果
     * - 完成回调：播放顺序中最后一个动画结束后触发回调
     *
     * @param itemViews 需要播放动画的View列表，可传入FrameLayout等任意View类型
     * @param duration 单个动画的执行时长，单位毫秒（默认330ms）
     * @param onAllItemsEntered 所有View入场完成后的回调
     */
    private fun startGridItemAnimation(
        itemViews: List<View>,
        duration: Long = 330L,
        onAllItemsEntered: () -> Unit
    ) {
        // With no views, the callback is never invoked.
        if (itemViews.isEmpty()) return

        val playOrder = when (itemViews.size) {
            1 -> listOf(0)
            2 -> listOf(0, 1)
            3 -> listOf(0, 2, 1)
            else -> listOf(0, 2, 3, 1)
        }

        // 按播放顺序处理每个View的动画
        playOrder.forEachIndexed { i, position ->
            if (position < itemViews.size) {
                val view = itemViews[position]

                // 设置初始状态：透明且位于屏幕外
                view.alpha = 0f

                // 计算水平偏移量：从左边进则向左偏移一个距离，从右边进则向右偏移一个距离
                // 根据position%2不同，偏移方向不同
                val translationX = when (position % 2) {
                    // Even positions start 208dp to the left and odd positions 208dp to the right.
                    // The else branch cannot occur for non-negative positions.
                    0 -> -ScreenDensityUtil.dpToPxPrecise(208f)
                    1 -> ScreenDensityUtil.dpToPxPrecise(208f)
                    else -> 0f
                }
                view.translationX = translationX

                // 执行动画：透明度渐显+移动到最终位置，间隔延迟启动
                view.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(duration)
                    .setStartDelay(i * 30L)
                    .withEndAction {
                        // 播放顺序中的最后一个动画完成时回调
                        if (i == playOrder.lastIndex) {
                            // The last entry in playOrder has the largest delay, so its end is the
                            // last to come. Example with 3 views: order [0,2,1], delays 0, 30 and
                            // 60 ms, and the callback fires when view 1 finishes at about 390 ms.
                            onAllItemsEntered()
                        }
                    }
                    .start()
            }
        }
    }

}
