/*
 * Draws an answer progress bar split into equal segments, one per topic, with dividers between
 * them and an energy animation at the end of the filled part. Callers set the topic count and the
 * two right-answer counts through the update methods before the first layout, because a one-time
 * layout listener uses the topic count to compute the segment width and draw the dividers.
 * createProgressBar then fills segments from index 0. Those below the previous right count appear
 * at once, and the rest up to the current right count fade in one after another through startAnim
 * callbacks. release stops the fade chain and clears every view.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.DeviceSupportUtil
import com.baidu.media.TaggedLogger
import com.syronix.widget.SecureLottieAnimationView

class MixInteractionProgressBar : FrameLayout {

    private val log: TaggedLogger = TaggedLogger(
            "MixInteractionProgressBar",
            true
    )

    private lateinit var panelFl: FrameLayout
    private lateinit var progressPt: LinearLayout
    private lateinit var energyAnim: SecureLottieAnimationView
    private lateinit var mContext: Context


    /**
     * Width of one segment in px, set once in the layout pass. averageProgressWidth holds the same
     * value and is the one the segments use.
     */
    private var averageWidth = 0
    private var averageProgressWidth = 0
    private var deviderWidth = 0
    private var totalWidth: Int = 0
    /**
     * Starts at 1 so the layout division has a non-zero divisor. A count of 0 reaching that pass
     * would make the division throw.
     */
    private var totalTopicCount: Int = 1
    private var currentLabelPreRightNum: Int = 1
    private var currentLabelRightNum: Int = 1
    /**
     * Position of the next segment to add. It only grows, advanced by createProgressBar for
     * instant segments and by the fade callback for animated ones.
     */
    private var index = 0
    private var delayMillis = 0L
    /**
     * hasDelay makes only the first fade in this view wait 250ms; later fades start at once.
     */
    private var hasDelay = false
    /**
     * Running sum of the added segment widths, which is the right edge of the last segment; it is
     * used to place the energy animation.
     */
    private var energyMarginStart = 0
    /**
     * Kept so that release can stop the fade in progress.
     */
    private var fadeAnimator: ValueAnimator? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        val view = LayoutInflater.from(context).inflate(R.layout.mix_layout_interaction_progress, this, true)
        panelFl = view.findViewById(R.id.panel_fl)
        progressPt = view.findViewById(R.id.progress_pt)
        energyAnim = view.findViewById(R.id.energy_anim)

        deviderWidth = dpToPx(6f)
        val viewTreeObserver = progressPt.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once: the listener removes itself first, so later layouts don't add another set
            // of dividers.
            override fun onGlobalLayout() {
                val vto = progressPt.viewTreeObserver
                vto?.removeOnGlobalLayoutListener(this)
                // Example: if 3dp is 6px, a 306px container loses 12px and gives 294. With 5
                // topics, averageWidth is 294 / 5 = 58 after integer division.
                totalWidth = progressPt.width - dpToPx(3f) * 2
                averageWidth = totalWidth / totalTopicCount
                averageProgressWidth = averageWidth
                log.d("lh", "averageWidth = $averageWidth")
                log.d("lh", "averageProgressWidth = $averageProgressWidth")
                createDevider(panelFl)
            }
        })

    }

    /**
     * 创建分割线
     */
    private fun createDevider(baseBg: FrameLayout) {
        // Adds totalTopicCount - 1 dividers, one at each segment boundary. With 58px segments and
        // 5 topics they sit at 58, 116, 174 and 232px. One topic gets none.
        for (i in 1 until totalTopicCount) {
            val view = tryGetItemDevider()
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = averageWidth * i
            // Dividers are 5dp shorter than the panel and 6dp wide, and the gravity set in
            // tryGetItemDevider centres them vertically.
            params.height = baseBg.height - dpToPx(5f)
            params.width = deviderWidth
            view.layoutParams = params
            baseBg.addView(view)
        }
    }


    private fun performPlayAnim(anim: SecureLottieAnimationView) {
        // Low-end devices jump straight to the last frame instead of playing the animation.
        if (DeviceSupportUtil.isLowEndDevice(BaseAppManager.getApplication())) {
            anim.progress = 1f
        } else {
            anim.playAnimation()
        }
    }

    /**
     * 每个场景的开始读根据当前正确的题目来作为进度的标识
     */
    fun createProgressBar() {
        // Adds at most one segment per call and continues by recursion. It recurses directly for
        // segments below currentLabelPreRightNum, and from the fade-end callback otherwise.
        // Example with 5 topics, pre 2 and right 4: segments 0 and 1 appear at once, 2 fades in
        // after 250ms, then 3 fades in, and the guard stops at index 4.
        if (this.index in 0..(totalTopicCount - 1) && index < currentLabelRightNum) {
            val position = index
            val view = tryGetItemProgressView()
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.height = panelFl.height - dpToPx(6f)
            params.width = averageProgressWidth
            view.scaleType = ImageView.ScaleType.FIT_XY
            params.gravity = Gravity.CENTER_VERTICAL
            // Starts invisible. Instant segments are set to fully opaque below, and the rest fade
            // in from 0.
            view.alpha = 0f
            view.layoutParams = params
            // Counted when the segment is added, before any fade, so the energy position already
            // includes this segment.
            energyMarginStart += params.width
            progressPt.addView(view)

            // 设置不同的圆角
            if (this.index == 0) {
                // Corner shape depends on position. A lone segment rounds all corners, the first
                // rounds its left side, the last uses its own set, and the rest use the middle
                // set.
                if (totalTopicCount == 1) {
                    view.rids = view.allRids
                } else {
                    view.rids = view.leftRids
                }
            } else if (index >= 1 && totalTopicCount - index > 1) {
                view.rids = view.middleRids
            } else if ((totalTopicCount - 1) == index) {
                view.rids = view.lastRids
            }

            // Already-answered segments advance index here. Animated ones advance it only in the
            // fade callback, so the next segment waits for the fade to end.
            if (index < currentLabelPreRightNum) {
                this.index++
                view.alpha = 1f
            } else {
                startAnim(view, 0, object : AnimInterface {
                    override fun onAnimationEnd() {
                        index++
                        createProgressBar()
                    }
                })
            }

            // The energy animation goes only on the segment for the last right answer, placed 8dp
            // left of its right edge. Any other segment hides it.
            if (position == currentLabelRightNum - 1) {
                val energyParams = energyAnim.layoutParams as FrameLayout.LayoutParams
                energyParams.height = panelFl.height + ScreenDensityUtil.dpToPx(20f)
                // Width is 15/19 of the segment height, so a 38px segment gives 30px.
                energyParams.width = params.height * 15 / 19
                energyParams.gravity = Gravity.CENTER_VERTICAL
                // When that segment is the final topic the bar is full, so the animation is hidden
                // and the method returns before the recursion check below.
                if ((totalTopicCount - 1) == position) {
                    energyAnim.visibility = View.GONE
                    return
                }
                energyParams.marginStart = energyMarginStart - ScreenDensityUtil.dpToPx(8f)
                energyAnim.layoutParams = energyParams
                energyAnim.visibility = View.VISIBLE
                energyAnim.imageAssetsFolder = "mix_interaction_energy_result/images/"
                energyAnim.setAnimation("mix_interaction_energy_result/mix_interaction_energy.json")
                performPlayAnim(energyAnim)
            } else {
                energyAnim.visibility = View.GONE
            }

            // Instant segments continue synchronously here; the fade path continues from its
            // callback instead.
            if (position < currentLabelPreRightNum) {
                createProgressBar()
            }
        }
    }

    /**
     * Fades the segment's alpha from 0 to 1 over 250ms, then calls animInterface. position appears
     * only in the log.
     */
    private fun startAnim(itemProgressView: MixRoundImageView, position: Int, animInterface: AnimInterface) {
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                itemProgressView.alpha = value
            }
        })
        va.setTarget(itemProgressView)
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                log.d("lh", "动画播放完毕，此时的view是第" + position + " 个")
                animInterface.onAnimationEnd()
            }
        })
        if (!hasDelay) {
            hasDelay = true
            delayMillis = 250L
        } else {
            delayMillis = 0L
        }
        va.duration = 250
        va.startDelay = delayMillis
        fadeAnimator = va
        va.start()
    }


    /**
     * 创建一个分隔图标
     */
    private fun tryGetItemDevider(): ImageView {
        val view = ImageView(mContext)
        view.setImageResource(R.drawable.mix_icon_progress_devider)
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = params
        view.scaleType = ImageView.ScaleType.FIT_XY
        return view
    }

    fun dpToPx(dp: Float): Int {
        return ScreenDensityUtil.dpToPx(dp)
    }

    /**
     * 创建一个用于展示进度的ImageView
     */
    private fun tryGetItemProgressView(): MixRoundImageView {
        val view = MixRoundImageView(mContext)
        view.setImageResource(R.drawable.mix_icon_progress_white_bg)
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = params
        return view
    }

    /**
     * 重置进度条
     */
    fun release() {
        // Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd
        // and the callback would add the next segment.
        fadeAnimator?.removeAllListeners()
        fadeAnimator?.removeAllUpdateListeners()
        fadeAnimator?.cancel()
        fadeAnimator = null
        progressPt.removeAllViews()
        panelFl.removeAllViews()
        // Finally removes the inflated layout itself from this view.
        removeAllViews()
    }

    /**
     * Number of segments shown at once, without fading. Segments from this count up to
     * currentLabelRightNum are animated.
     */
    fun updateCurrentLabelPreRightNum(currentLabelPreRightNum: Int) {
        this.currentLabelPreRightNum = currentLabelPreRightNum
    }

    /**
     * 更新当前小标签的一个标识
     */
    fun updateCurrentLabelRightNum(currentLabelRightNum: Int) {
        this.currentLabelRightNum = currentLabelRightNum
    }

    /**
     * 更新总共的题目数量
     */
    fun updateTopicCount(topicCount: Int) {
        this.totalTopicCount = topicCount
        log.d("", "totalTopicCount = $totalTopicCount ,  currentLabelRightNum = $currentLabelRightNum" +
                ",  currentLabelPreRightNum = $currentLabelPreRightNum")
    }

    interface AnimInterface {
        /**
         * 动画结束后的回调接口
         */
        fun onAnimationEnd()
    }
}
