/*
 * Draws the group PK heads-up display inside a FrameLayout that swaps among three lazily inflated
 * children: a background-only layer, an expanded panel and a collapsed bar. At most one of these
 * children is attached at a time, and currentView tracks which one. bindData stores scores in
 * fields and pushes them to whichever child is attached; progress bars are sized through
 * ConstraintLayout percent widths computed by resolveProgressPercent. The first-show sequence is
 * driven stage by stage by PkHudFirstShowStateMachine through playStage, and while
 * isFirstShowAnimating is set, taps, expand, collapse and score animations are held back. expand
 * and collapse swap children and then animate the root's layout size; work queued in
 * pendingAfterExpand runs when an expand transition ends, and an auto-collapse timer on the
 * main-thread handler follows it.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradenor.yike.mvp.plugin.group_pk.GroupPkEvent
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog

/**
 * PK HUD视图
 * 显示双方得分、进度条、答题信息等
 * 使用 ConstraintLayout 的 matchConstraintPercentWidth 控制进度比例。
 */
class PkHudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Outcome chosen by resolveScoreUpdateAction for a score change: skip it, animate the expanded
     * bars now, or expand first and run the animation from pendingAfterExpand once the expand
     * transition ends.
     */
    enum class ScoreUpdateAction {
        IGNORE,
        ANIMATE_IMMEDIATELY,
        EXPAND_THEN_ANIMATE
    }

    /**
     * Outcome chosen by resolveStateScaleAction; NONE covers both a request that matches the
     * current state and any request made while the first-show sequence runs.
     */
    enum class StateScaleAction {
        NONE,
        PLAY_EXPAND_SCALE,
        PLAY_COLLAPSE_SCALE
    }

    /**
     * Set by playStateSizeTransition before its animator starts and cleared in
     * finishSizeTransition; the tap handlers and the group and personal score floats check it, so
     * they do not act while the root is resizing.
     */
    private var isStateAnimating = false  // 标记是否正在展开/收缩动画中

    // 当前显示的视图（背景、展开、收缩）
    private var currentView: View? = null
    /**
     * Each child is inflated on first use and kept for reuse; every show method detaches the other
     * two before attaching its own, so at most one is a child of this layout.
     */
    private var backgroundOnlyView: View? = null
    private var expandedView: View? = null
    private var collapsedView: View? = null
    
    /**
     * 当前是否为展开状态
     */
    var isExpanded: Boolean = true  // 默认展开状态
        /**
         * Only the show methods write this; showBackgroundOnly also sets it to true, so during the
         * background stage of first show the HUD already reports itself as expanded.
         */
        private set

    // 展开状态下的视图（延迟加载）
    private var tvMyScoreExpanded: TextView? = null
    private var tvOpponentScoreExpanded: TextView? = null
    private var viewMyProgressExpanded: View? = null
    private var viewOpponentProgressExpanded: View? = null
    /**
     * Receives group score popups through playScoreFloatBounceAnim; the opponent float below is a
     * plain TextView that uses a simpler rise-and-fade animation instead.
     */
    private var tvMyScoreFloat: StrokeTextView? = null
    private var tvOpponentScoreFloat: TextView? = null
    private var tvMyContribution: TextView? = null
    private var tvMyRankExpanded: TextView? = null
    private var tvQuestionCount: TextView? = null
    private var ivCollapseButton: ImageView? = null
    private var ivCenterOverlay: ImageView? = null
    private var clProgressArea: ConstraintLayout? = null
    private var llBottomInfo: LinearLayout? = null
    /**
     * Container that gets a freshly built StrokeTextView for each personal popup after its old
     * children are removed; the bounce animation is applied to this container.
     */
    private var llPersonalScoreFloat: LinearLayout? = null
    // 加分浮层字体，首次使用时从 assets 加载，加载失败返回 null
    private var scoreFloatTypeface: Typeface? = null
        get() = field ?: runCatching {
            // Only a successful load is cached: if createFromAsset throws, runCatching yields null
            // and the field stays null, so the next read tries the asset again.
            Typeface.createFromAsset(
                context.assets,
                SCORE_FLOAT_FONT_ASSET_PATH
            )
        }.getOrNull()?.also { field = it }

    // 收缩状态下的视图（延迟加载）
    private var viewMyProgressCollapsed: View? = null
    private var viewOpponentProgressCollapsed: View? = null
    private var ivCenterOverlayCollapsed: ImageView? = null

    // 当前显示的数据
    private var myScore: Int = 0
    /**
     * These hold the last values from bindData; the bind methods read them, so a freshly inflated
     * child shows current data. A rank of 0 or less is rendered as "--".
     */
    private var opponentScore: Int = 0
    private var myPersonalScore: Int = 0
    private var myRank: Int = 0
    private var questionCount: Int = 0

    // 动画
    private var expandAnimator: ValueAnimator? = null
    /**
     * Each animator is cancelled before it is replaced, and all three are cancelled again in
     * release.
     */
    private var contentEntranceAnimator: ValueAnimator? = null
    private var sizeTransitionAnimator: ValueAnimator? = null
    // 当前分数浮层入场动画使用的布局变化监听，收尾时统一清理动态补偿状态。
    // Layout listener of each float view, so a retrigger detaches the listener of that same view.
    private val scoreFloatLayoutChangeListeners = mutableMapOf<View, View.OnLayoutChangeListener>()

    // 待执行的延迟动作（在展开动画结束后执行）
    private var pendingAfterExpand: (() -> Unit)? = null

    // 是否正在首次出现动画中
    private var isFirstShowAnimating = false

    // 首次出现流程状态机
    private val firstShowStateMachine = PkHudFirstShowStateMachine()
    /**
     * Bound to the main looper, so the auto-collapse runnable runs on the UI thread; release
     * clears every callback and message queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 收缩态视觉区域高度（布局完成后记录）
    private var collapsedVisualHeightPx: Int = 0

    /**
     * Receives true from each first-show stage, from expand and from a direct expanded start, and
     * false from collapse and the collapsed ending, so during first show it can receive true
     * several times in a row.
     */
    var onExpandStateChanged: ((Boolean) -> Unit)? = null

    /**
     * 首次出现第二阶段：展开态内容统一淡入。
     */
    private fun animateExpandedContentEntrance(onEnd: () -> Unit) {
        // clProgressArea is included because prepareExpandedContentForFirstShow sets its alpha to
        // 0 separately, so the whole block fades in together.
        val contentViews = listOfNotNull(
            tvMyScoreExpanded,
            tvOpponentScoreExpanded,
            tvMyContribution,
            tvMyRankExpanded,
            tvQuestionCount,
            ivCollapseButton,
            llBottomInfo,
            clProgressArea
        )

        // Cancelling an earlier entrance fires its cancel callback, which restores visibility and
        // runs that run's onEnd before the new animator starts.
        contentEntranceAnimator?.cancel()
        contentEntranceAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CONTENT_ENTRANCE_DURATION_MS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                // Alpha follows the interpolated value directly: at an animated value of 0.5,
                // every listed view is half transparent.
                contentViews.forEach { view ->
                    view.alpha = progress
                }
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel when an animator is
                // cancelled; this flag keeps onEnd, which advances the first-show state machine,
                // from running twice.
                private var finished = false

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (finished) return
                    finished = true
                    // Restoring also covers views the fade never touched, such as the bars and the
                    // centre overlay, so everything ends fully opaque.
                    restoreExpandedContentVisibility()
                    onEnd()
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    if (finished) return
                    finished = true
                    restoreExpandedContentVisibility()
                    onEnd()
                }
            })
            start()
        }
    }

    /**
     * Sizes the expanded bars from the stored scores and resets the centre overlay; while the
     * expanded views are still null, this changes nothing.
     */
    private fun applyExpandedProgressFromScores() {
        updateProgressWidth(viewMyProgressExpanded, viewOpponentProgressExpanded)
        updateOverlayDirection()
    }

    /**
     * Caches the child lookups once after inflation. It must run before any bind call; otherwise
     * the nullable fields stay null and the bind methods change nothing.
     */
    private fun initExpandedViews() {
        expandedView?.let { view ->
            tvMyScoreExpanded = view.findViewById(R.id.tv_my_score_expanded)
            tvOpponentScoreExpanded = view.findViewById(R.id.tv_opponent_score_expanded)
            viewMyProgressExpanded = view.findViewById(R.id.view_my_progress)
            viewOpponentProgressExpanded = view.findViewById(R.id.view_opponent_progress)
            // 我方加分浮层
            tvMyScoreFloat = view.findViewById(R.id.tv_my_score_float)
            // 对手加分浮层
            tvOpponentScoreFloat = view.findViewById(R.id.tv_opponent_score_float)
            tvMyContribution = view.findViewById(R.id.tv_my_contribution)
            tvMyRankExpanded = view.findViewById(R.id.tv_my_rank_expanded)
            tvQuestionCount = view.findViewById(R.id.tv_question_count)
            ivCollapseButton = view.findViewById(R.id.iv_collapse_button)
            llBottomInfo = view.findViewById(R.id.ll_bottom_info)
            llPersonalScoreFloat = view.findViewById(R.id.ll_personal_score_float)
            ivCenterOverlay = view.findViewById(R.id.iv_center_overlay)
            clProgressArea = view.findViewById(R.id.cl_progress_area)
        }
    }

    private fun initCollapsedViews() {
        collapsedView?.let { view ->
            viewMyProgressCollapsed = view.findViewById(R.id.view_my_progress)
            viewOpponentProgressCollapsed = view.findViewById(R.id.view_opponent_progress)
            ivCenterOverlayCollapsed = view.findViewById(R.id.iv_center_overlay)
            // Records the collapsed content height after the first layout pass and then
            // unregisters itself, so it runs once per inflation; it falls back to the root view
            // when fl_collapsed_container is absent.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val contentView = view.findViewById<View>(R.id.fl_collapsed_container) ?: view
                    collapsedVisualHeightPx = contentView.height
                    if (view.viewTreeObserver.isAlive) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    /**
     * 显示背景遮罩（仅首次出现动画第一阶段）
     */
    private fun showBackgroundOnly() {
        // Leaves the background shrunk, raised and pivoted at its top centre, so
        // animateBackgroundBounce can grow it down into place.
        if (backgroundOnlyView == null) {
            backgroundOnlyView = LayoutInflater.from(context).inflate(R.layout.view_pk_hud_background_only, this, false)
        }

        backgroundOnlyView?.apply {
            // 初始为缩小状态，准备弹出
            scaleX = BACKGROUND_BOUNCE_START_SCALE_X
            scaleY = BACKGROUND_BOUNCE_START_SCALE_Y
            alpha = 1f
            // 以顶部为缩放基准，水平居中
            pivotY = 0f
            // The pivot and offset come from the HUD's own size, not the child's, because the
            // child has not been laid out yet at this point.
            pivotX = this@PkHudView.width / 2f
            // 初始向上偏移少许
            val h = this@PkHudView.measuredHeight.coerceAtLeast(1) // 未测量时按 1 计算
            // For example, a HUD 200 px tall starts the background 10 px above rest (200 × 0.05);
            // before measurement the shift is only 0.05 px.
            translationY = -h * BACKGROUND_BOUNCE_TRANSLATION_Y_RATIO
        }

        // 清理已有(其它)视图
        if (expandedView?.parent != null) {
            removeView(expandedView)
        }
        if (collapsedView?.parent != null) {
            removeView(collapsedView)
        }

        if (backgroundOnlyView?.parent == null) {
            addView(backgroundOnlyView)
        }
        currentView = backgroundOnlyView
        isExpanded = true  // 背景遮罩默认为展开状态
    }

    /**
     * 显示展开状态
     */
    private fun showExpanded(bindProgress: Boolean = true) {
        // 懒加载展开视图
        if (expandedView == null) {
            // The parent is passed only to build layout params; attaching happens below through
            // addView.
            expandedView = LayoutInflater.from(context).inflate(R.layout.view_pk_hud_expanded, this, false)
            initExpandedViews()
        }

        // 移除其他视图
        backgroundOnlyView?.let { if (it.parent != null) removeView(it) }
        collapsedView?.let { if (it.parent != null) removeView(it) }

        // 首次出现路径（bindProgress=false）：内容先置为透明，等待淡入。
        if (bindProgress) {
            // Text is bound on both paths. Only the normal path sizes the bars here; the
            // first-show path hides the content through prepareExpandedContentForFirstShow, which
            // sizes the bars itself.
            bindExpandedTextData()
            applyExpandedProgressFromScores()
        } else {
            bindExpandedTextData()
            prepareExpandedContentForFirstShow()
        }

        // 添加展开视图
        if (expandedView?.parent == null) {
            addView(expandedView)
        }
        currentView = expandedView
        isExpanded = true

        // 收缩按钮
        ivCollapseButton?.setOnClickListener {
            // The listener is reattached on every call and replaces the previous one; taps are
            // ignored during first show and while a size transition runs.
            if (!isFirstShowAnimating && !isStateAnimating) {
                GroupPkLog.i("PkHudView: collapse button clicked")
                GroupPkEvent.statCollapseClick()
                collapse()
            }
        }
    }

    /**
     * 显示收缩状态
     */
    private fun showCollapsed() {
        // 懒加载收缩视图
        if (collapsedView == null) {
            collapsedView = LayoutInflater.from(context).inflate(R.layout.view_pk_hud_collapsed, this, false)
            initCollapsedViews()
        }

        // 移除其他视图
        backgroundOnlyView?.let { if (it.parent != null) removeView(it) }
        expandedView?.let { if (it.parent != null) removeView(it) }

        // 添加收缩视图
        if (collapsedView?.parent == null) {
            addView(collapsedView)
        }
        // isExpanded flips before the size transition starts, so a score float arriving
        // mid-collapse sees the collapsed state and queues an expand.
        currentView = collapsedView
        isExpanded = false

        // 绑定当前数据（会把两块进度条的宽度按积分比较更新）
        bindCollapsedData()

        // 先设置主容器的监听器
        collapsedView?.setOnClickListener {
            // Both the whole bar and the dedicated hot-zone view expand on tap, with the same
            // guard as the collapse button.
            if (!isFirstShowAnimating && !isStateAnimating) {
                GroupPkLog.i("PkHudView: collapsed view clicked, expand")
                expand()
            }
        }
        // 热区点击也能触发展开
        collapsedView?.findViewById<View>(R.id.view_collapsed_clickable)?.setOnClickListener {
            if (!isFirstShowAnimating && !isStateAnimating) {
                GroupPkLog.i("PkHudView: collapsed hot zone clicked, expand")
                expand()
            }
        }
    }

    /**
     * 收缩态同步进度条宽度和中心浮层。
     */
    private fun bindCollapsedData() {
        // Works before layout too, because it edits layout params rather than reading measured
        // sizes.
        updateProgressWidth(viewMyProgressCollapsed, viewOpponentProgressCollapsed)
        updateCollapsedOverlayDirection()
    }

    /**
     * 收缩态中心浮层使用固定图片并复位偏移。
     */
    private fun updateCollapsedOverlayDirection() {
        ivCenterOverlayCollapsed?.setImageResource(R.drawable.bit_overlay_on_progress)
        ivCenterOverlayCollapsed?.translationX = 0f
    }

    /**
     * 绑定展开态的全部数据（文案与进度条）。
     */
    private fun bindExpandedData() {
        bindExpandedTextData()
        applyExpandedProgressFromScores()
    }

    /**
     * 仅更新展开态数字文案（左右积分、贡献、排名、已答题数），不动进度条宽度和中心覆盖层。
     */
    private fun bindExpandedTextData() {
        // These views are null until the expanded layout is inflated, so earlier calls change
        // nothing; the values stay in fields until the next bind.
        tvMyScoreExpanded?.text = myScore.toString()
        tvOpponentScoreExpanded?.text = opponentScore.toString()

        // 我的积分贡献：整体深灰色(#3D3634)，数字部分橙色(#FF6202)
        tvMyContribution?.text = buildColoredText(
            prefix = "我的积分：",
            value = "$myPersonalScore",
            suffix = ""
        )

        // 我的排名：整体深灰色(#3D3634)，数字部分橙色(#FF6202)
        tvMyRankExpanded?.text = buildColoredText(
            prefix = "组内排名：",
            value = if (myRank > 0) "$myRank" else "--",
            suffix = ""
        )

        // 已PK题数：整体深灰色(#3D3634)，数字部分橙色(#FF6202)
        tvQuestionCount?.text = buildColoredText(
            prefix = "已PK：",
            value = "$questionCount",
            suffix = " 题"
        )
    }

    /**
     * 构建带颜色的文本
     * @param prefix 前缀文本（深灰色）
     * @param value 数字部分（橙色）
     * @param suffix 后缀文本（深灰色）
     */
    private fun buildColoredText(prefix: String, value: String, suffix: String = ""): SpannableString {
        // Spans use character offsets. For prefix "已PK：" (4 chars), value "12" and suffix " 题",
        // orange covers offsets 4 to 6 and gray covers 0 to 4 and 6 to 8.
        val fullText = "$prefix$value$suffix"
        val spannable = SpannableString(fullText)

        // Both colors are parsed on every call, and each call returns a new SpannableString.
        val darkGray = Color.parseColor("#3D3634")
        val orange = Color.parseColor("#FF6202")

        // 设置前缀颜色
        spannable.setSpan(
            ForegroundColorSpan(darkGray),
            0,
            prefix.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置数字颜色
        spannable.setSpan(
            ForegroundColorSpan(orange),
            prefix.length,
            prefix.length + value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置后缀颜色
        if (suffix.isNotEmpty()) {
            // Skipped for an empty suffix, since a span whose start equals its end would color
            // nothing.
            spannable.setSpan(
                ForegroundColorSpan(darkGray),
                prefix.length + value.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * 设置数据；首次出现动画期间只记录数据，不刷新视图。
     */
    fun bindData(myScore: Int, opponentScore: Int, myPersonalScore: Int, myRank: Int, questionCount: Int) {
        // The fields are always updated, but the refresh depends on the attached child: while the
        // background-only layer is up, nothing is redrawn.
        this.myScore = myScore
        this.opponentScore = opponentScore
        this.myPersonalScore = myPersonalScore
        this.myRank = myRank
        this.questionCount = questionCount
        // Skipped during first show because those stages control alpha and bar widths themselves;
        // the NORMAL_EXPANDED stage rebinds from the stored fields when the sequence ends.
        if (!isFirstShowAnimating && currentView === expandedView) {
            bindExpandedData()
            return
        }
        if (!isFirstShowAnimating && currentView === collapsedView) {
            bindCollapsedData()
        }
    }

    // 自动收缩定时任务
    private var autoCollapseRunnable: Runnable? = null

    /**
     * 自动收缩机制
     */
    private fun scheduleAutoCollapse() {
        // 取消之前的收缩任务
        autoCollapseRunnable?.let { 
            // Removing the earlier runnable first keeps at most one collapse pending, and
            // rescheduling restarts the 5-second wait.
            handler.removeCallbacks(it) 
        }
        
        // 创建新的收缩任务，5秒后自动收缩
        autoCollapseRunnable = Runnable {
            collapse()
        }
        
        // Called only from expand's completion, and only when pendingAfterExpand held an action,
        // so an expand without queued work does not collapse on its own.
        handler.postDelayed(autoCollapseRunnable!!, AUTO_COLLAPSE_DELAY_MS)
    }
    
    /**
     * 取消自动收缩
     */
    private fun cancelAutoCollapse() {
        // Called at the start of both expand and collapse, so a manual state change overrides a
        // pending timer.
        autoCollapseRunnable?.let { 
            handler.removeCallbacks(it) 
        }
        autoCollapseRunnable = null
    }

    private fun dpToPx(dp: Float): Float {
        // For example, 34 dp at density 3.0 gives 102 px.
        return dp * resources.displayMetrics.density
    }

    /**
     * Percent widths are written into the ConstraintLayout params and assigned back, which makes
     * the parent lay the bars out again.
     */
    private fun updateProgressWidth(myProgress: View?, opponentProgress: View?) {
        if (myProgress == null || opponentProgress == null) return
        // For example, scores of 30 and 10 give 0.75 and 0.25; 100 and 0 are clamped to 0.92 and
        // 0.08.
        val myPercent = resolveProgressPercent(myScore, opponentScore)
        val opponentPercent = 1f - myPercent
        // 使用 ConstraintLayout 的 matchConstraintPercentWidth 控制进度和分界线比例
        val myLayoutParams = myProgress.layoutParams as? ConstraintLayout.LayoutParams
        val opponentLayoutParams = opponentProgress.layoutParams as? ConstraintLayout.LayoutParams
        myLayoutParams?.matchConstraintPercentWidth = myPercent
        opponentLayoutParams?.matchConstraintPercentWidth = opponentPercent
        myProgress.layoutParams = myLayoutParams
        opponentProgress.layoutParams = opponentLayoutParams
    }

    /**
     * 展开态中心覆盖层使用固定图片并复位偏移。
     */
    private fun updateOverlayDirection() {
        ivCenterOverlay?.setImageResource(R.drawable.bit_overlay_on_progress)
        ivCenterOverlay?.translationX = 0f
    }
    
    /**
     * 播放展开/收缩尺寸过渡动画
     */
    private fun playStateSizeTransition(
        startWidth: Int,
        startHeight: Int,
        endWidth: Int,
        endHeight: Int,
        finalHeightWrapContent: Boolean,
        syncContentScale: Boolean = false,
        onEnd: (() -> Unit)?
    ) {
        // Cancelling a running transition triggers its finish step before the new start size is
        // written.
        sizeTransitionAnimator?.cancel()

        val layoutParams = layoutParams
        // When there are no layout params or any size is not positive (for example 0 before the
        // first layout), the resize is skipped and onEnd runs at once.
        if (layoutParams == null ||
            startWidth <= 0 ||
            startHeight <= 0 ||
            endWidth <= 0 ||
            endHeight <= 0
        ) {
            onEnd?.invoke()
            return
        }

        // 先写入起始宽高
        layoutParams.width = startWidth
        layoutParams.height = startHeight
        this.layoutParams = layoutParams

        val progressArea = if (syncContentScale) clProgressArea else null
        val bottomInfo = if (syncContentScale) llBottomInfo else null
        val progressTexts = if (syncContentScale) {
            listOfNotNull(tvMyScoreExpanded, tvOpponentScoreExpanded)
        } else {
            emptyList()
        }
        // With syncContentScale, the progress area starts scaled down by these two ratios around
        // its centre and grows to 1, while the score texts and bottom info fade in.
        val startScaleX = if (syncContentScale) PROGRESS_COLLAPSED_TO_EXPANDED_WIDTH_RATIO else 1f
        val startScaleY = if (syncContentScale) PROGRESS_COLLAPSED_TO_EXPANDED_HEIGHT_RATIO else 1f
        // The bottom info slides down from one own-height above: at 40 px tall it starts at −40,
        // is at −20 at progress 0.5 and ends at 0.
        val startBottomOffset = if (syncContentScale) -(bottomInfo?.height ?: 0).toFloat() else 0f

        if (syncContentScale) {
            progressArea?.apply {
                pivotX = width.toFloat() / 2f
                pivotY = height.toFloat() / 2f
                scaleX = startScaleX
                scaleY = startScaleY
            }
            progressTexts.forEach { it.alpha = 0f }
            bottomInfo?.apply {
                alpha = 0f
                translationY = startBottomOffset
            }
        }

        isStateAnimating = true
        sizeTransitionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = STATE_SIZE_TRANSITION_DURATION_MS
            interpolator = DecelerateInterpolator(STATE_SIZE_TRANSITION_DECELERATE_FACTOR)
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                // Linear in the decelerated progress: going from 600×40 to 600×102, progress 0.5
                // gives 600×71.
                val currentWidth = (startWidth + (endWidth - startWidth) * progress).toInt()
                val currentHeight = (startHeight + (endHeight - startHeight) * progress).toInt()
                (this@PkHudView.layoutParams ?: return@addUpdateListener).also {
                    // Skips reassigning the params when the rounded size is unchanged, which
                    // avoids a layout request on that frame.
                    if (it.width == currentWidth && it.height == currentHeight) return@also
                    it.width = currentWidth
                    it.height = currentHeight
                    this@PkHudView.layoutParams = it
                }

                if (syncContentScale) {
                    // For example, scaleY starting at 0.3529412 reaches about 0.676 at progress
                    // 0.5.
                    val currentScaleX = startScaleX + (1f - startScaleX) * progress
                    val currentScaleY = startScaleY + (1f - startScaleY) * progress
                    progressArea?.apply {
                        // The pivot is refreshed every frame because the area's size changes as
                        // the root resizes.
                        pivotX = width.toFloat() / 2f
                        pivotY = height.toFloat() / 2f
                        scaleX = currentScaleX
                        scaleY = currentScaleY
                    }
                    progressTexts.forEach { it.alpha = progress }
                    bottomInfo?.apply {
                        alpha = progress
                        translationY = startBottomOffset * (1f - progress)
                    }
                }
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    finishSizeTransition(
                        endWidth = endWidth,
                        endHeight = endHeight,
                        finalHeightWrapContent = finalHeightWrapContent,
                        progressArea = progressArea,
                        bottomInfo = bottomInfo,
                        progressTexts = progressTexts,
                        onEnd = onEnd
                    )
                }

                // Both cancel and end go to finishSizeTransition, so an interrupted transition
                // still lands on its end size and clears isStateAnimating.
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    finishSizeTransition(
                        endWidth = endWidth,
                        endHeight = endHeight,
                        finalHeightWrapContent = finalHeightWrapContent,
                        progressArea = progressArea,
                        bottomInfo = bottomInfo,
                        progressTexts = progressTexts,
                        onEnd = onEnd
                    )
                }
            })
            start()
        }
    }

    /**
     * Snaps the root and content to their final values whether the animator ended or was
     * cancelled, so no partial scale, offset or alpha is left behind.
     */
    internal fun finishSizeTransition(
        endWidth: Int,
        endHeight: Int,
        finalHeightWrapContent: Boolean,
        progressArea: View?,
        bottomInfo: View?,
        progressTexts: List<View>,
        onEnd: (() -> Unit)?
    ) {
        layoutParams?.let { lp ->
            lp.width = endWidth
            // With finalHeightWrapContent, the computed end height is only an animation target;
            // the final height becomes WRAP_CONTENT, so the attached child decides it. Both expand
            // and collapse pass true.
            lp.height = if (finalHeightWrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else endHeight
            layoutParams = lp
        }

        progressArea?.apply {
            scaleX = 1.0f
            scaleY = 1.0f
        }
        bottomInfo?.apply {
            scaleX = 1.0f
            scaleY = 1.0f
            translationY = 0f
            alpha = 1.0f
        }
        progressTexts.forEach { it.alpha = 1.0f }

        // Cleared before onEnd runs, so queued work and any score float it triggers see the
        // transition as finished.
        isStateAnimating = false
        onEnd?.invoke()
    }

    /**
     * Hides every content view but leaves the expanded background visible, and sizes the bars now
     * so they are already correct when the entrance fade reveals them.
     */
    private fun prepareExpandedContentForFirstShow() {
        val contentViews = listOfNotNull(
            tvMyScoreExpanded,
            tvOpponentScoreExpanded,
            tvMyContribution,
            tvMyRankExpanded,
            tvQuestionCount,
            ivCollapseButton,
            llBottomInfo
        )
        //选中 上面id布局的透明度为0，只有背景显示
        contentViews.forEach { it.alpha = 0f }
        // Forcing VISIBLE here lets the later alpha fade reveal the area whatever visibility the
        // layout gives it.
        clProgressArea?.alpha = 0f
        clProgressArea?.visibility = VISIBLE
        applyExpandedProgressFromScores()
    }

    /**
     * Sets alpha back to 1 on the content, bars and centre overlay. It runs at the end of the
     * first-show fade, in NORMAL_EXPANDED and on every expand, which also undoes alpha left by an
     * interrupted fade.
     */
    private fun restoreExpandedContentVisibility() {
        val visibleViews = listOfNotNull(
            tvMyScoreExpanded,
            tvOpponentScoreExpanded,
            tvMyContribution,
            tvMyRankExpanded,
            tvQuestionCount,
            ivCollapseButton,
            llBottomInfo,
            viewMyProgressExpanded,
            viewOpponentProgressExpanded,
            ivCenterOverlay
        )
        visibleViews.forEach { it.alpha = 1f }
        clProgressArea?.visibility = VISIBLE
        clProgressArea?.alpha = 1f
    }

    private fun startScoreUpdateProgressAnimation(
        oldMyScore: Int,
        oldOpponentScore: Int,
        newMyScore: Int,
        newOpponentScore: Int
    ) {
        // Bars first snap to the old ratio, even if they already show the new scores, and then
        // animate over 420 ms. For example, 10 vs 10 (0.5) to 30 vs 10 (0.75) widens my bar while
        // the opponent bar takes the rest.
        val fromRatio = resolveProgressPercent(oldMyScore, oldOpponentScore)
        val toRatio = resolveProgressPercent(newMyScore, newOpponentScore)
        ivCenterOverlay?.setImageResource(R.drawable.bit_overlay_on_progress)
        ivCenterOverlay?.translationX = 0f
        expandAnimator?.cancel()
        updateExpandedProgressByPercent(fromRatio)
        // 使用 ValueAnimator 动画，基于 ConstraintLayout 的约束宽度驱动
        expandAnimator = ValueAnimator.ofFloat(fromRatio, toRatio).apply {
            duration = 420L
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                updateExpandedProgressByPercent(progress)
            }

            start()
        }
    }

    private fun updateExpandedProgressByPercent(myPercent: Float) {
        // Clamps again, so each bar stays between 8% and 92%, and the two percents always sum to
        // 1.
        val clampedMyPercent = myPercent.coerceIn(MIN_PROGRESS_PERCENT, MAX_PROGRESS_PERCENT)
        val opponentPercent = 1f - clampedMyPercent
        val myLayoutParams = viewMyProgressExpanded?.layoutParams as? ConstraintLayout.LayoutParams
        val opponentLayoutParams = viewOpponentProgressExpanded?.layoutParams as? ConstraintLayout.LayoutParams
        myLayoutParams?.matchConstraintPercentWidth = clampedMyPercent
        opponentLayoutParams?.matchConstraintPercentWidth = opponentPercent
        myLayoutParams?.let { viewMyProgressExpanded?.layoutParams = it }
        opponentLayoutParams?.let { viewOpponentProgressExpanded?.layoutParams = it }
    }

    /**
     * 积分更新后播放进度条动画；收缩态先展开再播放，首次出现动画期间忽略。
     */
    fun animateScoreUpdateProgress(oldMyScore: Int, oldOpponentScore: Int, newMyScore: Int, newOpponentScore: Int) {
        when (resolveScoreUpdateAction(isExpanded, isFirstShowAnimating)) {
            ScoreUpdateAction.ANIMATE_IMMEDIATELY -> {
                startScoreUpdateProgressAnimation(oldMyScore, oldOpponentScore, newMyScore, newOpponentScore)
            }

            ScoreUpdateAction.EXPAND_THEN_ANIMATE -> {
                // This assignment replaces any earlier queued action, whereas the group and
                // personal score floats chain onto it.
                pendingAfterExpand = {
                    startScoreUpdateProgressAnimation(oldMyScore, oldOpponentScore, newMyScore, newOpponentScore)
                }
                expand()
                // Snaps the expanded bars to the old ratio once expand has attached the panel, so
                // it opens on the pre-update widths; the queued animation moves them to the new
                // ratio when the transition ends.
                updateExpandedProgressByPercent(resolveProgressPercent(oldMyScore, oldOpponentScore))
            }

            ScoreUpdateAction.IGNORE -> Unit
        }
    }

    /**
     * 显示组队加分浮层
     */
    fun showGroupScoreFloat(scoreDelta: Int) {
        if (scoreDelta <= 0) return
        GroupPkLog.i("PkHudView: show group score float, delta=$scoreDelta")
        val playAnim: () -> Unit = {
            tvMyScoreFloat?.run {
                text = "+$scoreDelta"
                // The custom font is applied only when it loaded; otherwise the view keeps its
                // current typeface.
                scoreFloatTypeface?.let { typeface = it }
                playScoreFloatBounceAnim(this)
            }
        }
        // Plays now when expanded and idle. Otherwise, outside first show, the popup is chained
        // after any queued action and an expand starts if collapsed; while expanded
        // mid-transition, it runs when the current expand ends. During first show it is dropped.
        if (isExpanded && !isStateAnimating) {
            playAnim()
        } else if (!isFirstShowAnimating) {
            val previous = pendingAfterExpand
            pendingAfterExpand = {
                previous?.invoke()
                playAnim()
            }
            if (!isExpanded) expand()
        }
    }

    /**
     * 显示对手加分浮层
     */
    fun showOpponentScoreFloat(scoreDelta: Int) {
        if (scoreDelta <= 0) return
        GroupPkLog.i("PkHudView: show opponent score float, delta=$scoreDelta")

        // 如果收缩状态，先展开
        if (!isExpanded && !isFirstShowAnimating) {
            expand()
        }

        tvOpponentScoreFloat?.let { float ->
            float.text = "+$scoreDelta"
            float.visibility = VISIBLE
            float.alpha = 1f
            float.translationY = 0f

            // 向上飘动并淡出动画
            float.animate()
                .translationY(-float.height.toFloat())
                .alpha(0f)
                .setDuration(FLOAT_ANIM_DURATION)
                .setStartDelay(FLOAT_ANIM_DELAY)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // 动画结束后隐藏view
                    float.visibility = GONE
                }
                .start()
        }
    }

    /**
     * 显示个人积分加分浮层
     */
    fun showPersonalScoreFloat(scoreDelta: Int) {
        if (scoreDelta <= 0) return
        GroupPkLog.i("PkHudView: show personal score float, delta=$scoreDelta")
        val playAnim: () -> Unit = {
            llPersonalScoreFloat?.let { container ->
                container.removeAllViews()
                // A new text view is built for each popup, and the bounce runs on the container,
                // so scale and fade apply to the container as a whole.
                val copy = StrokeTextView(container.context).apply {
                    text = "+$scoreDelta"
                    textSize = 10f
                    isSingleLine = true
                    maxLines = 1
                    scoreFloatTypeface?.let { typeface = it }
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                container.addView(copy)
                playScoreFloatBounceAnim(container)
            }
        }
        // Uses the same queuing rules as showGroupScoreFloat.
        if (isExpanded && !isStateAnimating) {
            playAnim()
        } else if (!isFirstShowAnimating) {
            val previous = pendingAfterExpand
            pendingAfterExpand = {
                previous?.invoke()
                playAnim()
            }
            if (!isExpanded) expand()
        }
    }

    /**
     * 加分浮层的 scale 弹跳 + translationX/Y 补偿动画，避免 TextView 重排导致的视觉位移
     */
    private fun playScoreFloatBounceAnim(target: View) {
        // Cancelling the property animation stops the old end-action chain, since
        // ViewPropertyAnimator skips end actions on cancel; the old listener is removed through
        // the map so it cannot keep offsetting the view.
        target.animate().cancel()
        scoreFloatLayoutChangeListeners.remove(target)?.let { target.removeOnLayoutChangeListener(it) }

        // 重置旧动画残留，确保每次入场都从干净状态开始。
        target.translationX = 0f
        target.translationY = 0f
        target.scaleX = 1f
        target.scaleY = 1f
        // Made VISIBLE before the next layout pass so the listener below can capture the position
        // it should hold.
        target.visibility = VISIBLE
        target.alpha = 0f
        target.scaleX = SCORE_FLOAT_SCALE_START
        target.scaleY = SCORE_FLOAT_SCALE_START

        // Holds the first left and top seen after this run starts; Int.MIN_VALUE marks that
        // nothing has been captured yet.
        val frozenPos = intArrayOf(Int.MIN_VALUE, Int.MIN_VALUE)
        val layoutListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                r: Int,
                b: Int,
                ol: Int,
                ot: Int,
                or: Int,
                ob: Int
            ) {
                // The first layout pass only records the position; later passes offset any shift
                // caused by text changes. If left moves from 120 to 110, translationX becomes 10
                // and the popup stays at 120 on screen.
                if (frozenPos[0] == Int.MIN_VALUE) {
                    frozenPos[0] = left
                    frozenPos[1] = top
                }
                v.translationX = (frozenPos[0] - left).toFloat()
                v.translationY = (frozenPos[1] - top).toFloat()
            }
        }
        scoreFloatLayoutChangeListeners[target] = layoutListener
        target.addOnLayoutChangeListener(layoutListener)

        // Four chained steps: grow to 1.2 while fading in (200 ms), shrink to 0.95 (200 ms),
        // settle at 1.0 (130 ms), then wait 600 ms and fade out (200 ms). Each step resets the
        // start delay, because the view's animator keeps the last one.
        target.animate()
            .setStartDelay(0)
            .scaleX(SCORE_FLOAT_SCALE_OVERSHOOT)
            .scaleY(SCORE_FLOAT_SCALE_OVERSHOOT)
            .alpha(1f)
            .setDuration(SCORE_FLOAT_SCALE_IN_DURATION_MS)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                target.animate()
                    .setStartDelay(0)
                    .scaleX(SCORE_FLOAT_SCALE_UNDERSHOOT)
                    .scaleY(SCORE_FLOAT_SCALE_UNDERSHOOT)
                    .setDuration(SCORE_FLOAT_SCALE_OVERSHOOT_DURATION_MS)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction {
                        target.animate()
                            .setStartDelay(0)
                            .scaleX(SCORE_FLOAT_SCALE_END)
                            .scaleY(SCORE_FLOAT_SCALE_END)
                            .setDuration(SCORE_FLOAT_SCALE_SETTLE_DURATION_MS)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .withEndAction {
                                target.animate()
                                    .setStartDelay(SCORE_FLOAT_HOLD_DURATION_MS)
                                    .alpha(0f)
                                    .setDuration(SCORE_FLOAT_FADE_OUT_DURATION_MS)
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                                    .withEndAction {
                                        // Always detaches this run's own listener, even when the
                                        // map already holds a newer run's listener for the same
                                        // view.
                                        target.removeOnLayoutChangeListener(layoutListener)
                                        // The entry is cleared only if it still points to this
                                        // run's listener. A newer entrance may already have
                                        // replaced it.
                                        if (scoreFloatLayoutChangeListeners[target] === layoutListener) {
                                            scoreFloatLayoutChangeListeners.remove(target)
                                        }
                                        // The view ends GONE with alpha, scale and offset
                                        // restored, so the next run and any layout start from
                                        // default values.
                                        target.visibility = GONE
                                        target.alpha = 1f
                                        target.scaleX = 1f
                                        target.scaleY = 1f
                                        target.translationX = 0f
                                        target.translationY = 0f
                                    }
                                    .start()
                            }
                            .start()
                    }
                    .start()
            }
            .start()
    }

    /**
     * 启动首次出现序列；无需首次出现动画时直接展开。
     */
    fun startFirstShowSequenceIfNeeded() {
        // A null stage means the state machine has no first show to run, so the panel is shown
        // expanded directly with its bars bound.
        val stage = firstShowStateMachine.startFirstShowIfNeeded()
        if (stage != null) {
            GroupPkLog.i("PkHudView: startFirstShowSequence, stage=$stage")
            // Set before playStage, so bindData refreshes, taps, expand, collapse and score
            // animations stay held back until a NORMAL stage clears it.
            isFirstShowAnimating = true
            playStage(stage)
        } else {
            showExpanded()
            onExpandStateChanged?.invoke(true)
        }
    }

    /**
     * 按阶段播放首次出现流程。
     */
    private fun playStage(stage: PkHudDisplayStage) {
        // Each animated stage asks the state machine for the next stage from its end callback, so
        // stages run one after another; either NORMAL stage ends the sequence.
        when (stage) {
            PkHudDisplayStage.FIRST_SHOW_EXPANDED_BACKGROUND -> {
                showBackgroundOnly()
                onExpandStateChanged?.invoke(true)
                // The bounce's end action calls onFirstStageFinished once for this stage; the
                // content stage does the same through the guarded entrance callback.
                animateBackgroundBounce { playStage(firstShowStateMachine.onFirstStageFinished()) }
            }

            PkHudDisplayStage.FIRST_SHOW_EXPANDED_CONTENT -> {
                showExpanded(bindProgress = false)
                onExpandStateChanged?.invoke(true)
                animateExpandedContentEntrance { playStage(firstShowStateMachine.onFirstStageFinished()) }
            }

            PkHudDisplayStage.NORMAL_EXPANDED -> {
                // Rebinds from the stored fields, because bindData only saved values during the
                // sequence; the collapse listener is set here with the same guard as in
                // showExpanded.
                bindExpandedTextData()
                applyExpandedProgressFromScores()
                restoreExpandedContentVisibility()
                ivCollapseButton?.setOnClickListener {
                    if (!isFirstShowAnimating && !isStateAnimating) {
                        GroupPkLog.i("PkHudView: collapse button clicked")
                        GroupPkEvent.statCollapseClick()
                        collapse()
                    }
                }
                onExpandStateChanged?.invoke(true)
                isFirstShowAnimating = false
            }

            PkHudDisplayStage.NORMAL_COLLAPSED -> {
                // A collapsed ending swaps straight to the collapsed child, without a size
                // transition.
                showCollapsed()
                onExpandStateChanged?.invoke(false)
                isFirstShowAnimating = false
            }
        }
    }

    private fun animateBackgroundBounce(onEnd: () -> Unit) {
        // Without a background view, onEnd runs at once so the sequence still advances.
        val bgView = backgroundOnlyView ?: run { onEnd(); return }
        // Waits for the next pre-draw so the start scale and offset from showBackgroundOnly are
        // laid out first; returning false skips drawing that one frame.
        bgView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                bgView.viewTreeObserver.removeOnPreDrawListener(this)
                // 背景底板从缩小状态弹回原尺寸
                bgView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationY(0f)
                    .setDuration(BACKGROUND_BOUNCE_DURATION_MS)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction { onEnd() }
                    .start()
                return false
            }
        })
        // Requests a frame so the pre-draw listener fires even if nothing else invalidates the
        // view.
        bgView.postInvalidateOnAnimation()
    }

    /**
     * 展开 HUD。
     */
    fun expand() {
        // Any pending auto-collapse is cancelled first, even when this expand turns out to do
        // nothing.
        cancelAutoCollapse()
        when (resolveStateScaleAction(isExpanded, true, isFirstShowAnimating)) {
            StateScaleAction.PLAY_EXPAND_SCALE -> {
                GroupPkLog.i("PkHudView: expand")
                firstShowStateMachine.showExpanded()
                // The measured size is read before the swap; it is the collapsed size the
                // transition starts from.
                val startWidth = width
                val startHeight = height
                showExpanded()
                // 恢复展开态内容的透明度
                restoreExpandedContentVisibility()
                onExpandStateChanged?.invoke(true)
                val finalWidth = layoutParams?.width ?: startWidth
                // End height keeps a fixed ratio to the params width: 668 px gives 114 px and 1002
                // px gives 171 px. A negative params width such as MATCH_PARENT makes the
                // transition skip and call onEnd at once.
                val finalHeight = (finalWidth * 114f / 668f).toInt()
                playStateSizeTransition(
                    startWidth = startWidth,
                    startHeight = startHeight,
                    endWidth = finalWidth,
                    endHeight = finalHeight,
                    finalHeightWrapContent = true,
                    syncContentScale = true,
                ) {
                    // The queued action is taken and cleared before it runs, so anything queued
                    // during it waits for the next expand; auto-collapse is armed only when
                    // something was queued.
                    val pendingAction = pendingAfterExpand
                    pendingAfterExpand = null
                    pendingAction?.invoke()
                    if (pendingAction != null) {
                        scheduleAutoCollapse()
                    }
                }
            }

            StateScaleAction.NONE -> Unit
            StateScaleAction.PLAY_COLLAPSE_SCALE -> Unit
        }
    }

    /**
     * 收缩 HUD，用户点击收缩和自动收缩共用。
     */
    fun collapse() {
        // 取消自动收缩
        cancelAutoCollapse()
        when (resolveStateScaleAction(isExpanded, false, isFirstShowAnimating)) {
            StateScaleAction.PLAY_COLLAPSE_SCALE -> {
                GroupPkLog.i("PkHudView: collapse")
                firstShowStateMachine.showCollapsed()
                val startWidth = width
                val startHeight = height
                showCollapsed()
                onExpandStateChanged?.invoke(false)
                val finalWidth = layoutParams?.width ?: startWidth
                // The collapsed target is 34 dp in pixels (102 px at density 3.0) and is used only
                // while animating, since the final height becomes WRAP_CONTENT.
                val finalHeight = dpToPx(COLLAPSED_ROOT_HEIGHT_DP).toInt()
                playStateSizeTransition(
                    startWidth = startWidth,
                    startHeight = startHeight,
                    endWidth = finalWidth,
                    endHeight = finalHeight,
                    finalHeightWrapContent = true,
                    onEnd = null,
                )
            }

            StateScaleAction.NONE -> Unit
            StateScaleAction.PLAY_EXPAND_SCALE -> Unit
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching releases animators and timers, but the inflated children and cached view
        // references are kept.
        release()
    }

    /**
     * 释放资源
     */
    fun release() {
        expandAnimator?.cancel()
        contentEntranceAnimator?.cancel()
        sizeTransitionAnimator?.cancel()
        // Cleared after the animators are cancelled, so an auto-collapse scheduled from a
        // cancelled expand's completion is removed too.
        handler.removeCallbacksAndMessages(null)
        autoCollapseRunnable = null
        // Resetting both flags lets taps, expand and collapse work again after a release.
        isFirstShowAnimating = false
        isStateAnimating = false
        pendingAfterExpand = null
    }

    companion object {
        private const val FLOAT_ANIM_DURATION = 300L
        private const val FLOAT_ANIM_DELAY = 1000L // 停留1秒后开始消失动画
        private const val AUTO_COLLAPSE_DELAY_MS = 5000L // 展开后5秒自动收缩
        private const val BACKGROUND_BOUNCE_START_SCALE_X = 0.78f
        private const val BACKGROUND_BOUNCE_START_SCALE_Y = 0.6f
        private const val BACKGROUND_BOUNCE_DURATION_MS = 260L
        private const val CONTENT_ENTRANCE_DURATION_MS = 200L
        /**
         * Target height of the collapse transition, converted through dpToPx.
         */
        private const val COLLAPSED_ROOT_HEIGHT_DP = 34f
        private const val STATE_SIZE_TRANSITION_DURATION_MS = 260L
        private const val STATE_SIZE_TRANSITION_DECELERATE_FACTOR = 2.5f
        private const val BACKGROUND_BOUNCE_TRANSLATION_Y_RATIO = 0.05f
        /**
         * Per-axis start scale of the progress area during an expand transition; the area grows
         * from these values to 1.
         */
        private const val PROGRESS_COLLAPSED_TO_EXPANDED_WIDTH_RATIO = 0.93318486f
        private const val PROGRESS_COLLAPSED_TO_EXPANDED_HEIGHT_RATIO = 0.3529412f

        /**
         * 计算我方进度占比，双方积分均为 0 时各占一半。
         */
        fun resolveProgressPercent(myScore: Int, opponentScore: Int): Float {
            // Negative scores count as 0, and the sum is taken as a Long so two large scores
            // cannot overflow. Both at 0 give 0.5; −5 vs 10 gives 0, clamped to 0.08.
            val mine = myScore.coerceAtLeast(0).toLong()
            val total = opponentScore.coerceAtLeast(0) + mine
            if (total <= 0L) {
                return 0.5f
            }
            return (mine.toFloat() / total).coerceIn(MIN_PROGRESS_PERCENT, MAX_PROGRESS_PERCENT)
        }

        /**
         * These decision helpers take the view state as arguments, so they can be called without a
         * view instance.
         */
        fun resolveScoreUpdateAction(isExpanded: Boolean, isFirstShowAnimating: Boolean): ScoreUpdateAction = when {
            isFirstShowAnimating -> {
                ScoreUpdateAction.IGNORE
            }

            isExpanded -> {
                ScoreUpdateAction.ANIMATE_IMMEDIATELY
            }

            else -> {
                ScoreUpdateAction.EXPAND_THEN_ANIMATE
            }
        }

        fun resolveStateScaleAction(
            isExpanded: Boolean,
            requestExpand: Boolean,
            isFirstShowAnimating: Boolean,
        ): StateScaleAction = when {
            // For example, an expanded HUD asked to expand gets NONE; a collapsed one gets
            // PLAY_EXPAND_SCALE unless first show is running.
            isFirstShowAnimating || isExpanded == requestExpand -> {
                StateScaleAction.NONE
            }

            requestExpand -> {
                StateScaleAction.PLAY_EXPAND_SCALE
            }

            else -> {
                StateScaleAction.PLAY_COLLAPSE_SCALE
            }
        }

        /**
         * Adds the tap-area height to the visual height: 34 + 10 gives 44 dp.
         */
        fun resolveCollapsedRootHeightDp(
            visualHeightDp: Int,
            extraTapHeightDp: Int,
        ): Int = visualHeightDp + extraTapHeightDp

        /**
         * Bars stay between 8% and 92% of the track, so the trailing side always keeps a visible
         * bar.
         */
        private const val MIN_PROGRESS_PERCENT = 0.08f
        private const val MAX_PROGRESS_PERCENT = 0.92f
        private const val SCORE_FLOAT_HOLD_DURATION_MS = 600L
        private const val SCORE_FLOAT_SCALE_IN_DURATION_MS = 200L
        private const val SCORE_FLOAT_SCALE_OVERSHOOT = 1.2f
        private const val SCORE_FLOAT_SCALE_START = 0.5f
        private const val SCORE_FLOAT_SCALE_END = 1.0f
        private const val SCORE_FLOAT_SCALE_SETTLE_DURATION_MS = 130L
        private const val SCORE_FLOAT_SCALE_UNDERSHOOT = 0.95f
        private const val SCORE_FLOAT_SCALE_OVERSHOOT_DURATION_MS = 200L
        private const val SCORE_FLOAT_FADE_OUT_DURATION_MS = 200L
        /**
         * Read lazily by scoreFloatTypeface; if the asset is missing, popups keep the view's
         * existing typeface.
         */
        private const val SCORE_FLOAT_FONT_ASSET_PATH = "fonts/poetsen_one.ttf"
    }
}
