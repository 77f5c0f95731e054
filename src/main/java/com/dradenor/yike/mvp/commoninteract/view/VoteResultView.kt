/*
 * Shows a vote's result as a row of option columns, each with a percent label, an option name, a
 * color set and an animated height. Each update parses the percent object from the update payload
 * into a key-to-int map and compares it with the stored mProgress. When nothing changed, it
 * returns false and leaves the views alone. A changed map is sorted by key, then either refreshed
 * in place when the option count matches or rebuilt from scratch when it differs, so mProgress
 * order and child view order stay in step. Frame animations started along the way are kept in a
 * list that close stops and clears.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.commoninteract.type.InteractResultPopFrom
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import org.json.JSONObject

/**
 * 投票结果View
 */
class VoteResultView : AbsCommonInteractView() {

    /**
     * Full column height in dp that startHeightAnimation scales by the percent, so a percent of 25
     * gives 37dp.
     */
    val PROGRESS_MAX_HEIGHT = 148f

    /**
     * ** Widget
     */
    var mFlVoteResult: FrameLayout? = null
    var mIvVoteResultClose: ImageView? = null
    var mTvMyAnswers: TextView? = null
    var mLlVoteResultItem: LinearLayout? = null

    /**
     *  投票数据
     */
    var mProgress: Map<String, Int> = mutableMapOf()

    /**
     * 进度条动画数组
     */
    var mProgressAimations: MutableList<AnimationDrawable> = mutableListOf()

    /**
     * 对比更新数据
     * @param last 最新的投票数据，用于更新数据
     */
    private fun equalsOldProgress(last: Map<String, Int>): Boolean {
        // Two maps count as equal only with the same size and, for every key of last, an equal
        // non-null value in mProgress; key order is ignored, so a re-sorted copy still counts as
        // unchanged.
        if (mProgress.size != last.size) {
            return false
        } else {
            // The return inside this lambda exits equalsOldProgress itself at the first mismatch.
            last.entries.map {
                val value = it.value
                val lastValue = mProgress[it.key]
                if (lastValue == null || value != lastValue) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * 初始化数据
     */
    private fun initVoteResultData(): Boolean {
        val update = mUpdateData
        val data = update?.data
        if (data != null) {
            // Expects JSON shaped like {"data":{"percent":{"A":30}}}; a missing data or percent
            // object leaves newProgress empty, optInt turns a non-numeric value into 0, and
            // malformed JSON makes the JSONObject constructor throw.
            val jsonData: JSONObject? = JSONObject(data).optJSONObject("data")
            val percentArray: JSONObject? = jsonData?.optJSONObject("percent")
            val newProgress = mutableMapOf<String, Int>()
            percentArray?.let { percent ->
                percent.keys().forEach {
                    newProgress[it] = percent.optInt(it)
                }
            }
            // On the first update mProgress is empty, so an empty percent object counts as
            // unchanged and nothing is drawn.
            if (!equalsOldProgress(newProgress)) { // 对比数据
                L.d("initVoteResultData", "数据有更新")
                // Sorting by key fixes the column order, so keys C, A, B become A, B, C, and
                // associate keeps that order for the indexOf lookups that follow.
                val last = newProgress.entries.sortedBy {
                    it.key
                }.associate {
                    it.key to it.value
                }.toMutableMap()
                // With the same count, existing children are reused by position. A different
                // count, including the first non-empty update after the empty initial map,
                // rebuilds every column.
                if (mProgress.size == last.size) { // 数据条数未发生改变，只更新进度
                    mProgress = last
                    updateProgressView()
                } else { // 数据条数发生改变 --> 重新初始化界面
                    mProgress = last
                    initVoteResultView()
                }
                return true
            }
        }
        return false
    }

    /**
     * 初始化View
     */
    private fun initVoteResultView() {
        L.d(TAG, "initVoteResultView --- ")
        // Old columns are removed first so a rebuild leaves no stale children behind.
        mLlVoteResultItem?.removeAllViews()
        // The answer is split into single characters joined by 、, so AC shows as A、C.
        mTvMyAnswers?.text = "我的选项：" + mExtraData.myAnswer?.chunked(1)
            ?.joinToString("、")
        // The weight sum equals the option count, so each weight-1 child gets an equal share of
        // the row.
        mLlVoteResultItem?.weightSum = mProgress.size.toFloat()
        mLlVoteResultItem?.apply {
            this.layoutParams?.let {
                // Column width shrinks as options grow: 44dp plus (116 - 13n)dp, so 2 options give
                // 134dp each (268dp total) and 4 options give 108dp each (432dp total).
                val itemWidth = ScreenDensityUtil.dpToPx(44f) +
                        ScreenDensityUtil.dpToPx((116 - (mProgress.size * 13)).toFloat())
                it.width = (mProgress.size * itemWidth)
            }
        }
        mProgress.entries.forEach {
            val itemView = LayoutInflater.from(mRootInteractView?.context)
                .inflate(R.layout.vote_result_layout, null)
            val tvAnswerNumber = itemView.findViewById<View>(R.id.tv_answer_number) as TextView
            val ivVoteResult = itemView.findViewById<View>(R.id.iv_item_vote_result) as ImageView
            val tvAnswerName = itemView.findViewById<View>(R.id.tv_answer_name) as TextView
            val ivProgress = itemView.findViewById<View>(R.id.iv_answer_result) as ImageView
            val flItem = itemView.findViewById<View>(R.id.fl_item) as FrameLayout
            val lp = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.weight = 1f
            itemView?.layoutParams = lp
            tvAnswerNumber.text = "${it.value}%"
            tvAnswerName.text = it.key
            // The color set cycles by position modulo 4, in the order 4, 2, 3, 1 for positions 0
            // to 3, so a fifth option reuses set 4.
            when (mProgress.keys.indexOf(it.key) % 4) {
                0 -> {
                    ivVoteResult.setImageResource(R.drawable.common_interact_vote_result_4)
                    tvAnswerName.setBackgroundResource(R.drawable.common_interact_vote_result_bg_4)
                    ivProgress.setBackgroundResource(R.drawable.common_interact_vote_result_progress_anim_4)
                }
                1 -> {
                    ivVoteResult.setImageResource(R.drawable.common_interact_vote_result_2)
                    tvAnswerName.setBackgroundResource(R.drawable.common_interact_vote_result_bg_2)
                    ivProgress.setBackgroundResource(R.drawable.common_interact_vote_result_progress_anim_2)
                }
                2 -> {
                    ivVoteResult.setImageResource(R.drawable.common_interact_vote_result_3)
                    tvAnswerName.setBackgroundResource(R.drawable.common_interact_vote_result_bg_3)
                    ivProgress.setBackgroundResource(R.drawable.common_interact_vote_result_progress_anim_3)
                }
                3 -> {
                    ivVoteResult.setImageResource(R.drawable.common_interact_vote_result_1)
                    tvAnswerName.setBackgroundResource(R.drawable.common_interact_vote_result_bg_1)
                    ivProgress.setBackgroundResource(R.drawable.common_interact_vote_result_progress_anim_1)
                }
            }
            // The cast requires each progress_anim background to be an animation-list drawable; it
            // is recorded so close can stop it later.
            val drawable = ivProgress.background as AnimationDrawable
            mProgressAimations.add(drawable)
            drawable.start() // 开始进度条动画

            // 开始高度动画
            startHeightAnimation(flItem, it.value)

            mLlVoteResultItem?.addView(itemView)
        }
    }

    /**
     * 开始 flItem 高度动画
     */
    private fun startHeightAnimation(flItem: View?, value: Int) {
        // Negative percents are skipped and leave the frame as it is.
        if (value < 0) return
        val params = flItem?.layoutParams
        // The animator runs from max minus the current height to the scaled percent, and the
        // listener sets height to max minus the animated value. The frame therefore starts at its
        // current height and ends at max*(100-p)/100, so p=30 ends at about 104dp.
        val animator = ValueAnimator.ofInt(
            ScreenDensityUtil.dpToPx(PROGRESS_MAX_HEIGHT) - (params?.height ?: 0),
            ScreenDensityUtil.dpToPx(PROGRESS_MAX_HEIGHT * value.toFloat() / 100)
        )
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            params?.height =
                ScreenDensityUtil.dpToPx(PROGRESS_MAX_HEIGHT) - valueAnimator.animatedValue as Int
            flItem?.layoutParams = params
        })
        // Each height change animates over one second.
        animator.duration = 1000
        animator.start()
    }

    /**
     * 更新进度
     */
    private fun updateProgressView() {
        mLlVoteResultItem?.let { parent ->
            mProgress.entries.forEach {
                // Children are matched by the key's position in mProgress, which follows view
                // order because both come from the same sorted map; positions with no child are
                // skipped.
                val index = mProgress.keys.indexOf(it.key)
                if (index < parent.childCount) {
                    val tvAnswer = parent.getChildAt(index)
                        .findViewById<TextView>(R.id.tv_answer_number)
                    val flItem = parent.getChildAt(index)
                        .findViewById<FrameLayout>(R.id.fl_item)
                    val ivProgress = parent.getChildAt(index)
                        .findViewById<ImageView>(R.id.iv_answer_result)
                    tvAnswer?.text = "${it.value}%"

                    // 开始动画
                    startHeightAnimation(flItem, it.value)
                    // The same frame animation is restarted so the column animates again on every
                    // data change.
                    val drawable = ivProgress?.background as AnimationDrawable
                    drawable.start() // 开始进度条动画
                }
            }
        }
    }

    /**
     * 设置换肤
     */
    fun changeSkin() {
        // Skin colors apply only when the skin download type is 1 and a non-empty background color
        // is set; the panel then gets that color with 8dp corners.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            // 换皮肤
            val inClass = ChangeSkinUtil.getInClassByJsonObject()
            val voteResultColor = inClass.voteResult.voteResultBgColor
            if (!TextUtils.isEmpty(voteResultColor)) {
                ChangeSkinUtil.setBgColor(
                    mFlVoteResult,
                    voteResultColor,
                    "",
                    "",
                    "",
                    "",
                    ScreenDensityUtil.dpToPxPrecise(8f)
                )
            }
        }
    }

    /**
     * Looks up widgets in the inflated root, so it must run after the root view exists; the skin
     * is applied once here.
     */
    override fun initChildView() {
        mFlVoteResult = mRootInteractView?.findViewById(R.id.fl_vote_result)
        mIvVoteResultClose = mRootInteractView?.findViewById(R.id.iv_vote_result_close)
        mTvMyAnswers = mRootInteractView?.findViewById(R.id.tv_my_answer)
        mLlVoteResultItem = mRootInteractView?.findViewById(R.id.ll_vote_result_item)
        changeSkin()
    }

    /**
     * 初始化View 容器
     */
    override fun initContainerView(pptContainer: ViewGroup?, interactContainer: ViewGroup?) {
        mInteractContainer = pptContainer
        mPptContainer = interactContainer
    }

    /**
     * 设置默认宽高
     */
    override fun initInteractLp() {
        // The cast expects FrameLayout params or null, and another params type would throw; the
        // root is stretched to fill its parent both ways.
        val params = mRootInteractView?.layoutParams as FrameLayout.LayoutParams?
        params?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            mRootInteractView?.layoutParams = params
        }
    }

    /**
     * 初始化事件
     */
    override fun initListener() {
        // Clicks on the close icon are routed to onClick below.
        mIvVoteResultClose?.setOnClickListener(this)
    }

    /**
     * 事件触发
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // The close button first reports through callAction with no payload and source Other,
            // then closes as an active close.
            mIvVoteResultClose -> {
                callAction(null, null, InteractResultPopFrom.Other)
                close(CloseFrom.ACTIVE_CLOSE)
            }
        }
    }

    /**
     * 销毁
     */
    override fun close(from: CloseFrom?) {
        super.close(from)
        // Only running animations are stopped, and the list is emptied so a later rebuild starts
        // with no stale entries.
        mProgressAimations.forEach {
            if (it.isRunning) {
                it.stop()
            }
        }
        mProgressAimations.clear()
    }

    /**
     * 更新数据
     */
    override fun update(model: H5PluginData?): Boolean {
        super.update(model)
        // Returns true only when the percent data changed and the columns were refreshed or
        // rebuilt.
        return initVoteResultData()
    }

    override fun configLayoutId(): Int {
        // This layout must contain the ids looked up in initChildView.
        return R.layout.vote_result_page
    }

    override fun configPullUp(): Boolean {
        return false
    }
}
