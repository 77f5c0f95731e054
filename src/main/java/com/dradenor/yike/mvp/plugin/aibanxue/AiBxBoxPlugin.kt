/*
 * Shows the blind-box overlays of an AI class session and keeps them in step with a readiness
 * service obtained from ControllerProvider. Some overlays cover the whole screen: appear, claim
 * and reward are added to the activity content view and need the service's box-area flag. Others
 * sit on part of the screen: the score badge goes into the avatar container and the progress bar
 * onto the decor view, and both need the course-area flag. boxAppear stores the signal that
 * boxClaim later reads. All delayed and posted work goes through one main-looper handler, which
 * destroy clears.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ControllerProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.baidu.media.StatEventGroup
import com.bumptech.glide.Glide
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.plugin.aibanxue.net.AiBxClassSummary
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxBoxAppearSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxProgressSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxAddCurrencyView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxAppearView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxClaimView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxCurrencyCardView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxGetRewardView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxProgressView

class AiBxBoxPlugin(private val mActivity: FragmentActivity?, private val myAvatarView: ViewGroup?, private val mCourseView: ViewGroup?) {
    private val TAG = "AiBxBoxPlugin"

    /**
     * Stored by boxAppear even when its task list turns out empty. In that case boxClaim, which
     * reads only this field, logs an error and shows nothing.
     */
    private var boxData: AiBxBoxAppearSignalBean? = null
    /**
     * Holds only the most recent badge. Each boxAdditionScore call replaces it, so privateChat can
     * hide only the last one added.
     */
    private var addCurrencyView: AiBxBoxAddCurrencyView? = null
    /**
     * Set only inside the delayed block of boxUpdateProgress. It stays null if that block never
     * ran or bailed out.
     */
    private var progressView: AiBxBoxProgressView? = null
    /**
     * Bound to the main looper, so delayed blocks and Glide callbacks posted here run on the main
     * thread. destroy removes everything still pending on it.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * 加学分
     */
    fun boxAdditionScore(score: Int) {
        // Skips the badge when the avatar container is missing or the service reports the course
        // area as not ready, including when the service cannot be found.
        if (myAvatarView == null || myAvatarView.context == null || !checkCourseAreaReady()) {
            AiBxLog.L.i(TAG, "翻倍卡加学分 未展示：互斥")
            return
        }

        val context = myAvatarView.context
        addCurrencyView = AiBxBoxAddCurrencyView(context)
        val uiData = AiBxBoxAddCurrencyView.UiData()
        uiData.aiAdditionScore = score
        addCurrencyView?.bindData(uiData)
        // Added with no explicit layout params, so the avatar container's own defaults apply.
        myAvatarView.addView(addCurrencyView)

        AiBxLog.L_BOX_UI.i(TAG, "翻倍卡加学分 UI展示状态:展示")
    }

    /**
     * 盲盒出现
     */
    fun boxAppear(data: AiBxBoxAppearSignalBean) {
        // Checked before the signal is stored. When the box area is not ready, boxData keeps its
        // previous value.
        if (!checkBoxAreaReady()) return

        boxData = data

        // Only the first task in the list is used. A null or empty list ends here.
        val task = data.task?.getOrNull(0)
        if (task == null) {
            AiBxLog.L.e(TAG, "盲盒出现 数据异常")
            return
        }

        // With no activity, neither the stat event nor the view appears, but boxData has already
        // been updated.
        mActivity?.let {
            StatEventGroup.sendStatEvent(AiBxStat.JTB_001)

            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)
            if (rootView != null) {
                val aibxBoxAppearView = AiBxBoxAppearView(it)

                val uiData = AiBxBoxAppearView.UiData()
                // The skin center picks the audio from the plain introduce audio and the
                // IP-specific list. The rule it uses is not visible here.
                uiData.audio = AiBxSkinCenter.resolveIntroduceAudio(task.introduceAudio, task.ipIntroduceAudios)

                rootView.addView(aibxBoxAppearView, layoutParams)
                aibxBoxAppearView.bindData(uiData)

                AiBxLog.L_BOX_UI.i(TAG, "领取 UI展示状态:展示")
            }

            // 奖励图
            if (task.taskTypeId != 1) {
                val imgUrl = task.rewards?.getOrNull(0)?.image ?: ""
                preLoadImg(imgUrl)
            }
        }
    }

    /**
     * 领取任务
     */
    fun boxClaim() {
        // Depends on an earlier boxAppear having stored a signal. Unlike boxAppear, this path
        // checks no area readiness.
        val task = boxData?.task?.getOrNull(0)
        if (task == null) {
            AiBxLog.L.e(TAG, "领取盲盒任务 数据异常")
            return
        }

        mActivity?.let {
            StatEventGroup.sendStatEvent(AiBxStat.JTB_003, "taskTypeId", task.taskTypeId.toString())

            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)

            // Type id 1 shows the currency card with the reward's times count, defaulting to 0.
            // Every other type shows the claim view with the image and layout ratios.
            if (task.taskTypeId == 1) {
                if (rootView != null) {
                    val aibxBoxCurrencyCardView = AiBxBoxCurrencyCardView(it)
                    val uiData = AiBxBoxCurrencyCardView.UiData()
                    uiData.audio = AiBxSkinCenter.resolveAcceptAudio(task.acceptAudio, task.ipAcceptAudios)
                    uiData.tipsText = task.rewards?.getOrNull(0)?.text
                    uiData.times = task.rewards?.getOrNull(0)?.times ?: 0
                    rootView.addView(aibxBoxCurrencyCardView, layoutParams)
                    aibxBoxCurrencyCardView.bindData(uiData)
                    AiBxLog.L_BOX_UI.i(TAG, "金币翻倍 UI展示状态:展示")
                }
            } else {
                if (rootView != null) {
                    val aibxBoxClaimView = AiBxBoxClaimView(it)
                    val uiData = AiBxBoxClaimView.UiData()
                    uiData.audio = AiBxSkinCenter.resolveAcceptAudio(task.acceptAudio, task.ipAcceptAudios)
                    uiData.tipsText = task.rewards?.getOrNull(0)?.text
                    uiData.image = task.rewards?.getOrNull(0)?.image
                    uiData.rewardType = task.rewards?.getOrNull(0)?.rewardType
                    uiData.widthUIRatio = task.rewards?.getOrNull(0)?.widthUIRatio
                    uiData.yOffsetUIRatio = task.rewards?.getOrNull(0)?.yOffsetUIRatio
                    rootView.addView(aibxBoxClaimView, layoutParams)
                    aibxBoxClaimView.bindData(uiData)
                    AiBxLog.L_BOX_UI.i(TAG, "已领取 UI展示状态:展示")
                }
            }
        }
    }

    /**
     * 更新进度条
     */
    fun boxUpdateProgress(data: AiBxProgressSignalBean) {
        // Checked once here and again when the delayed block runs, since the flag can change
        // during the wait.
        if (!checkCourseAreaReady()) return

        AiBxLog.L.e(TAG, "更新盲盒任务进度")

        mActivity?.let {
            if (data.notes.isEmpty()) {
                data.notes = "任务进度"
            }
            // Fetched before the delay and reused inside the block. A null service only skips the
            // flag update there.
            val courseService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)

            // Runs 1200 ms later on the main looper. destroy cancels it if it is still pending.
            timeoutHandler.postDelayed({
                if (!checkCourseAreaReady()) return@postDelayed
                // 添加到全屏区域位置
                val rootView: ViewGroup = it.window.decorView as ViewGroup

                val courseLocation = IntArray(2)
                // With no course view the location stays at 0,0 and the height below counts as 0.
                mCourseView?.getLocationOnScreen(courseLocation)
                val xendMove = courseLocation[0]

                val yendMove = courseLocation[1]
                val yend =
                    yendMove + (mCourseView?.height ?: 0) // 课程区域低部

                val parentLocation = IntArray(2)
                rootView.getLocationOnScreen(parentLocation)
                val initX = parentLocation[0]
                val initY = parentLocation[1]

                var layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Margins convert screen coordinates into the decor view's frame and lift the bar
                // 108 dp above the course area's bottom edge. Example: course at x 40, y 300,
                // height 500, decor at 0,0 and density 3 give leftMargin 40 and topMargin 800 -
                // 324 = 476.
                layoutParams.leftMargin = (xendMove - initX)
                layoutParams.topMargin = (yend - initY - ScreenDensityUtil.dpToPx(108f).toInt())
                progressView = AiBxBoxProgressView(it)
                rootView.addView(progressView, layoutParams)
                // Clears the service's course-area flag once the bar is shown. Nothing in this
                // class sets it back, so later course-area checks see whatever the service reports
                // afterwards.
                courseService?.setCourseAreaReady(false)

                val uiData = AiBxBoxProgressView.UiData()
                uiData.text = data.notes
                uiData.percent = data.percent
                progressView?.bindData(uiData)

                AiBxLog.L_BOX_UI.i(TAG, "进度更新 UI展示状态:展示")

            }, 1200)
        }
    }

    /**
     * 获得盲盒奖励
     */
    fun boxGetReward(data: AiBxClassSummary.RewardTarget.BlindBox) {
        // The stat event is sent before validation, so it fires even when the reward data is
        // missing.
        StatEventGroup.sendStatEvent(AiBxStat.JTB_006)

        val reward = data.rewards?.getOrNull(0)
        if (reward == null) {
            AiBxLog.L.e(TAG, "获得盲盒奖励 数据异常")
            return
        }

        mActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val bubbleImage = reward.bubbleImage
            val image = reward.image

            // Each of the two images counts once, whether it is skipped, loads or fails. The
            // reward view is shown when the count reaches 2, or by the timer, whichever comes
            // first. isPlayed makes sure it is shown at most once.
            val targetTotalCount = 2
            var targetCurrentCount = 0
            var isPlayed = false

            /**
             * 预下载图片回调
             */
            val closure = { resourceReady: Boolean ->
                targetCurrentCount += 1

                if (targetCurrentCount >= targetTotalCount) {
                    if (!isPlayed) {
                        isPlayed = true
                        boxGetRewardNext(data)
                    }
                }
            }

            // 定时器，兜底处理资源未加载下来的情况
            timeoutHandler.postDelayed({
                if (!isPlayed) {
                    isPlayed = true
                    boxGetRewardNext(data)
                }
            }, 2000)

            // An empty bubble image counts as done straight away. With one URL present, a single
            // load callback then reaches 2.
            if (bubbleImage.isNullOrEmpty()) {
                targetCurrentCount += 1
            } else {
                preLoadImg(bubbleImage) { resourceReady -> closure(resourceReady) }
            }

            if (image.isNullOrEmpty()) {
                targetCurrentCount += 1
            } else {
                preLoadImg(image) { resourceReady -> closure(resourceReady) }
            }
            // Covers the case where both images are empty. The count is already 2, so the reward
            // plays without waiting for any callback.
            if (targetCurrentCount >= targetTotalCount) {
                if (!isPlayed) {
                    isPlayed = true
                    boxGetRewardNext(data)
                }
            }
        }
    }

    /**
     * 获得盲盒奖励
     */
    private fun boxGetRewardNext(data: AiBxClassSummary.RewardTarget.BlindBox) {
        // Re-checks readiness and the activity's state because it may run up to two seconds after
        // boxGetReward started.
        if (!checkBoxAreaReady()) {
            return
        }

        val reward = data.rewards?.getOrNull(0)
        if (reward == null) {
            AiBxLog.L.e(TAG, "获得盲盒奖励 数据异常")
            return
        }

        mActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)

            if (rootView != null) {
                val aibxBoxGetRewardView = AiBxBoxGetRewardView(it)

                val uiData = AiBxBoxGetRewardView.UiData()
                // Audio for this view comes from the blind-box data itself, not from the reward
                // entry.
                uiData.audio = AiBxSkinCenter.resolveAudio(data.audio, data.ipAudios)
                uiData.image = reward.image
                uiData.uiType = reward.uiType
                uiData.bubbleImage = reward.bubbleImage
                uiData.widthUIRatio = reward.widthUIRatio
                uiData.yOffsetUIRatio = reward.yOffsetUIRatio

                rootView.addView(aibxBoxGetRewardView, layoutParams)
                aibxBoxGetRewardView.bindData(uiData)

                AiBxLog.L_BOX_UI.i(TAG, "完成任务 UI展示状态:展示")
            }
        }
    }

    /**
     * 检查全屏区域是否就绪
     */
    private fun checkBoxAreaReady(): Boolean {
        // Returns false when the service is missing, which blocks the full-screen overlays.
        val courseService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)

        if (courseService == null) {
            AiBxLog.L.e(TAG, "检查全屏区域是否就绪 失败：找不到服务")
            return false
        } else {
            AiBxLog.L.i(TAG, "检查全屏区域是否就绪")
            return courseService.getBoxAreaReady()
        }
    }

    /**
     * 检查非全屏区域是否就绪
     */
    private fun checkCourseAreaReady(): Boolean {
        val courseService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)

        if (courseService == null) {
            AiBxLog.L.e(TAG, "检查非全屏区域是否就绪 失败：找不到服务")
            return false
        } else {
            AiBxLog.L.i(TAG, "检查非全屏区域是否就绪 ${courseService.getCourseAreaReady()}")
            return courseService.getCourseAreaReady()
        }
    }

    /**
     * No load starts while the activity is finishing or destroyed, and then the callback is never
     * invoked. With a null callback the call only warms Glide's cache.
     */
    private fun preLoadImg(url: String, callback: ((Boolean) -> Unit)? = null) {
        mActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            Glide.with(it)
                .load(url)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Results are posted to the handler rather than delivered inline, so
                        // reward callbacks run on the main looper and destroy can drop any not yet
                        // run.
                        timeoutHandler.post {
                            callback?.invoke(false)
                        }

                        // Returning false lets Glide continue its normal failure handling.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        timeoutHandler.post {
                            callback?.invoke(true)
                        }
                        // Returning false lets Glide continue its normal handling of the loaded
                        // resource.
                        return false
                    }
                })
                .preload()
        }
    }

    /**
     * 私聊
     */
    fun privateChat() {
        // Hides only the last badge and progress bar this instance created. Any exception is
        // logged and swallowed.
        try {
            addCurrencyView?.hide()
            progressView?.hide()
        } catch (e: Exception) {
            AiBxLog.L.e(TAG, "互斥处理异常")
        }
    }

    fun destroy() {
        // Passing null removes every pending callback and message on this handler: the delayed
        // progress bar, the reward timeout and any Glide results not yet delivered.
        timeoutHandler.removeCallbacksAndMessages(null)
    }
}
