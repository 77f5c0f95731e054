/*
 * Drives the in-class AI companion overlays: the leave-seat and distance tips on the student's
 * avatar, delayed error-note and inactivity animations over the course area, reward, summary and
 * high-five dialogs, and the blind-box progress handled by a box plugin. Signals reach it through
 * the registered AiBxConsumer callbacks; summary data arrives from a network request and then
 * selects which dialog or box flow to show. Three ready flags (course area, dialog area, box area)
 * keep overlays in the same area from stacking: a flag is cleared when an overlay is shown and set
 * again by whoever calls the matching setter. allFlag is set false when configuration is missing
 * or setup throws, and most tip and dialog entry points then return early.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading.AIAccompany.ConfigData
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading.AIAccompany.ConfigData.InClassConf
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.AppContext2
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.GradePreferences
import com.baidu.media.ServiceLabel
import com.baidu.media.StatEventGroup
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.plugin.aibanxue.net.AiBxClassSummary
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxBoxAppearSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxConsumer
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxProgressSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxAvatarView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxAvatarView.AiBxAvatarUIData
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxErrorNoteView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxErrorNoteView.AiBxErrorNoteUIData
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxGimmeFiveView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxMultiInactiveView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxMultiInactiveView.AiBxMultiInactiveUIData
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxRewardView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxSummaryView
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IIntelligentConcernService

/**
 * Acts as one service behind three interfaces: the consumer callback, IAiBxService and
 * IAiBxBoxService. Construction registers the common stat parameters, parses the companion config,
 * registers the signal consumer and creates the box plugin, so onDestroy must run to undo the
 * registration and stop audio.
 */
@ServiceLabel(name = "Ai伴学")
class AiBxComponentServiceImpl(
    controllerProvider: ComponentHost?,
    private val mActivity: FragmentActivity?,
    private val rootView: ViewGroup?,
    private val mCourseView: ViewGroup?,
    private val myAvatarView: ViewGroup?,
    private val courseId: Long = 0,
    private val lessonId: Long = 0,
    private val liveRoomId: Long?,
) : AbsComponentServiceV2(controllerProvider), AiBxConsumer.IAiBxCallback, IAiBxService, IAiBxBoxService {
    /**
     * A single audio player is shared by every audio path. It is stopped when the box or dialog
     * area is marked ready again and when the service is destroyed.
     */
    private var playController = AsyncPlayControllerProxy(AppContext2.getApplication())
    private var consumer: AiBxConsumer? = null
    private var avatarView: AiBxAvatarView? = null
    private var multiInactiveView: AiBxMultiInactiveView? = null
    private var errorNoteView: AiBxErrorNoteView? = null
    private var boxPlugin: AiBxBoxPlugin? = null
    /**
     * The preloading entry is read from the cache once, at construction, for this course and
     * lesson.
     */
    private var preloading: TeachingPreloading = PreloadingCache.getInstance().getValue(courseId, lessonId)
    /**
     * Keeps its default, empty config unless the preloaded config data is non-empty. The
     * sub-switch is built from this object either way.
     */
    private var aiConfigData: ConfigData = ConfigData()
    /**
     * Replaced by each successful summary response. The reward, summary, high-five and box-reward
     * paths all read whatever value was stored last.
     */
    private var classSummary: AiBxClassSummary = AiBxClassSummary()

    /**
     * Mutual-exclusion flag for the course area. The avatar tips and the delayed animations need
     * it true, they set it false while showing, and only setCourseAreaReady(true) or a failed or
     * skipped attach turns it back on.
     */
    private var courseAreaReady = true
    private var dialogAreaReady = true
    private var boxAreaReady = true
    /**
     * Assigned only when the config has an inclass section. Otherwise allFlag is false, and every
     * reader of this field checks allFlag first, so the uninitialised property is never touched.
     */
    private lateinit var aiInClassConf: InClassConf
    private lateinit var aiBxSubSwitch: AiBxSubSwitch

    /**
     * Master gate. It is false when the config or its inclass section is missing, or when init
     * throws. The tip, reward, summary and high-five handlers then return without showing
     * anything.
     */
    private var allFlag = true

    // 课中动效延迟挂载
    private var pendingCourseAreaAttachTask: Runnable? = null
    /**
     * The view that the pending task was posted on. It is kept so that the task can be removed
     * from that same view's queue.
     */
    private var pendingCourseAreaAttachHost: ViewGroup? = null

    companion object {
        private const val TAG = "AiBxComponentServiceImpl"
    }

    init {
        AiBxLog.L.i(
            TAG, "ai伴学服务初始化v1.1"
        )
        // Any exception during setup is caught and only turns allFlag off, so a bad config cannot
        // stop the live room from opening.
        try {
            // 数数埋点公参
            StatEventGroup.putCommonParam(StatEventGroup.commonGroup, "courseID", courseId.toString())
            StatEventGroup.putCommonParam(StatEventGroup.commonGroup, "lessonID", lessonId.toString())
            StatEventGroup.putCommonParam(StatEventGroup.commonGroup, "grade_zj", "${GradePreferences.getGradeId()}")
            StatEventGroup.putCommonParam(StatEventGroup.commonGroup, "subID", "${InitRoomCache.getInstance().getValue(courseId, lessonId)?.courseInfo?.subjectId}")
            StatEventGroup.putCommonParam(StatEventGroup.commonGroup, "student_uid", "${AppContext2.getInstance().uid}")

            val preloading = PreloadingCache.getInstance().getValue(courseId, lessonId)
            AiBxSkinCenter.configure(preloading.AIAccompany.ipInfo?.ipId, preloading.AIAccompany.ipInfo?.defaultSkin)
            //解析aiConfigData
            preloading.AIAccompany.config.data?.takeIf { it.isNotEmpty() }?.let {
                aiConfigData = preloading.AIAccompany.config.parseData()
                AiBxLog.L.i(TAG, "ai伴学初始化:打印数据v1.1：aiConfigData = ${aiConfigData.printConfigData()}")
                aiConfigData.inclass?.let {
                    aiInClassConf = it
                } ?: let {
                    AiBxLog.L.e(TAG, "aiConfigData.inclass is null")
                    allFlag = false
                }
            } ?: run {
                AiBxLog.L.e(TAG, "aiConfigData is null")
                allFlag = false
            }

            // Built after parsing even when parsing was skipped, so the switch checks in the
            // gimme-five path have an object to call.
            aiBxSubSwitch = AiBxSubSwitch(aiConfigData)
            initSignalConsumer()
            initBoxPlugin()
        } catch (e: Exception) {
            AiBxLog.L.e(TAG, "init crash catch") //这个不会因为接口异常而导致进不去直播间
            allFlag = false
        }
    }

    /**
     * Cancels a delayed course-area attach that has not run yet and drops both references. Calling
     * it with nothing pending does nothing.
     */
    private fun clearPendingCourseAreaAttach() {
        pendingCourseAreaAttachTask?.let { task ->
            pendingCourseAreaAttachHost?.removeCallbacks(task)
        }
        pendingCourseAreaAttachTask = null
        pendingCourseAreaAttachHost = null
    }

    /**
     * Positions an overlay inside the decor view so that it lines up with the course view's
     * bottom-left corner. Both screen positions are converted into margins relative to the root
     * view.
     */
    private fun createCourseAreaLayoutParams(rootView: ViewGroup): FrameLayout.LayoutParams {
        // 课中动效与课程区域按主view的位置对齐，而不是贴着decorView底部。
        val courseLocation = IntArray(2)
        mCourseView?.getLocationOnScreen(courseLocation)
        val courseLeft = courseLocation[0]
        // If mCourseView is null, its location stays (0, 0) and its height counts as 0, so the
        // overlay is placed against the root's top-left instead.
        val courseBottom = courseLocation[1] + (mCourseView?.height ?: 0)

        val rootLocation = IntArray(2)
        rootView.getLocationOnScreen(rootLocation)

        val leftMargin = courseLeft - rootLocation[0]
        val topMargin = courseBottom - rootLocation[1]

        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.leftMargin = leftMargin
            // 课中动效的视觉底部对齐主view底部，所以整体上移一个占位高度。
            this.topMargin = topMargin - ScreenDensityUtil.dpToPx(108f)
        }
    }

    private fun initBoxPlugin() {
        boxPlugin = AiBxBoxPlugin(mActivity, myAvatarView, mCourseView)
    }

    /**
     * 信号初始化
     */
    private fun initSignalConsumer() {
        // The consumer routes received signals back to this object's callbacks. onDestroy
        // unregisters it and sets the field to null.
        consumer = AiBxConsumer(this).also {
            registerReceiver(it)
        }
    }

    override fun aiSwitchTip() {}

    /**
     * 离座提醒，播放指定音频
     */
    override fun aiLeaveTip() {
        AiBxLog.L.i(TAG, "离座提醒收到 allFlag:$allFlag")
        // Returning early here also protects the lateinit aiInClassConf and aiBxSubSwitch from
        // being read before they are set.
        if (!allFlag) return
        // A null playing value counts as not playing. The tip is suppressed while something is
        // playing.
        val playing = LivingRoomViewModel.getInstance(mActivity).playing.value ?: false
        if (myAvatarView?.context != null
            && aiBxSubSwitch.isLeaveSeatEnabled("$lessonId", aiInClassConf.leaveSeat)
            && !playing
            && courseAreaReady
        ) {
            // The leave event is recorded as soon as the checks pass, even when a private chat is
            // open and nothing is shown.
            AiBxCache.saveLeave(lessonId)
            if (!privateChatIsShowing()) {
                AiBxLog.L.i(TAG, "离座提醒触发：文案= ${aiInClassConf.leaveSeat.text}")
                StatEventGroup.report(AiBxStat.J95_006)
                // When the configured text is empty, a built-in fallback line is used instead.
                avatarView = if (aiInClassConf.leaveSeat.text.isNotEmpty()) {
                    AiBxAvatarView(myAvatarView.context, AiBxAvatarUIData(aiInClassConf.leaveSeat.text))
                } else {
                    AiBxAvatarView(myAvatarView.context, AiBxAvatarUIData("要注意听讲哦~"))
                }
                myAvatarView.addView(avatarView)
                // The course area stays blocked after this until another component calls
                // setCourseAreaReady(true).
                courseAreaReady = false
                // 接口下发播放的音频地址
                val url = AiBxSkinCenter.resolveAudio(aiInClassConf.leaveSeat.audio, aiInClassConf.leaveSeat.ipAudios)
                AiBxLog.L.i(TAG, "离座提醒音频播放 url = $url")
                // A null resolved URL becomes an empty string, and playAudioByUrl returns at once
                // for an empty URL, so no audio plays.
                playAudioByUrl(url ?: "", null)
            }
        } else {
            AiBxLog.L.i(TAG, "离座提醒收到 未展示：检查互斥$courseAreaReady")
        }
    }

    /**
     * 距离提醒
     * 动效组件
     */
    override fun aiDistanceTip() {
        AiBxLog.L.i(TAG, "距离提醒收到 allFlag:$allFlag")
        if (!allFlag) return
        val playing = LivingRoomViewModel.getInstance(mActivity).playing.value ?: false
        if (myAvatarView?.context != null
            && aiBxSubSwitch.isDistanceMonitorEnabled("$lessonId", aiInClassConf.distanceMonitor)
            && !playing
            && courseAreaReady
        ) {
            // Works like the leave-seat tip, including recording the event while a private chat is
            // open, but it plays no audio.
            AiBxCache.saveDistance(lessonId)
            if (!privateChatIsShowing()) {
                AiBxLog.L.i(TAG, "距离提醒触发：文案= ${aiInClassConf.distanceMonitor.text}")
                StatEventGroup.report(AiBxStat.J95_007)
                avatarView = if (aiInClassConf.distanceMonitor.text.isNotEmpty()) {
                    AiBxAvatarView(myAvatarView.context, AiBxAvatarUIData(aiInClassConf.distanceMonitor.text))
                } else {
                    AiBxAvatarView(myAvatarView.context, AiBxAvatarUIData("注意坐姿哦~"))
                }
                myAvatarView.addView(avatarView)
                courseAreaReady = false
            }
        } else {
            AiBxLog.L.i(TAG, "距离提醒收到 未展示：检查互斥$courseAreaReady")
        }
    }

    /**
     * 错题收录提醒
     */
    override fun aiErrorNote(desc: String, remindType: Int) {
        AiBxLog.L.i(TAG, "错题收录提醒收到：allFlag:$allFlag 文案=$desc，类型=$remindType")
        if (!allFlag) return
        // The activity is needed as the view context, and the course area must be free before the
        // note is queued.
        if (mActivity == null || !courseAreaReady) {
            AiBxLog.L.i(TAG, "错题收录提醒收到 未展示：检查互斥$courseAreaReady")
            return
        }
        // Only remindType 1 means the answer was right. Every other value, including 0 or unknown
        // types, is treated as wrong.
        val isSuccess = remindType == 1  // isSuccess: true 做对，false 做错
        if (!privateChatIsShowing()) {
            AiBxLog.L.i(TAG, "错题收录提醒触发：文案=$desc，类型=$remindType")
            StatEventGroup.report(AiBxStat.J95_008)
            val view = if (desc.isNotEmpty()) {
                AiBxErrorNoteView(mActivity, AiBxErrorNoteUIData(desc, isSuccess))
            } else {
                AiBxErrorNoteView(mActivity, AiBxErrorNoteUIData("已将本题加入你的错题本\n下课别忘记订正哦~", isSuccess))
            }
            errorNoteView = view
            // The view is stored first so that privateChat can hide it, and only then queued for
            // the delayed attach.
            scheduleCourseAreaAttach(view)
        }
    }

    /**
     * 答题密度提醒
     */
    override fun aiInteractTip(desc: String) {
        AiBxLog.L.i(TAG, "连续不互动提醒收到：allFlag:$allFlag 文案= $desc")
        if (!allFlag) return
        if (mActivity != null && !privateChatIsShowing() && courseAreaReady) {
            AiBxLog.L.i(TAG, "连续不互动提醒触发：文案= $desc")
            StatEventGroup.report(AiBxStat.J95_010)
            val view = if (desc.isNotEmpty()) {
                AiBxMultiInactiveView(mActivity, AiBxMultiInactiveUIData(desc))
            } else {
                AiBxMultiInactiveView(mActivity, AiBxMultiInactiveUIData("积极参与答题哦~"))
            }
            multiInactiveView = view
            scheduleCourseAreaAttach(view)
        } else {
            AiBxLog.L.i(TAG, "连续不互动提醒收到 未展示：检查互斥$courseAreaReady")
        }
    }

    /**
     * Queues a course-area overlay to be attached to the decor view after a delay. Only the most
     * recent request survives, because each call cancels the one before it.
     */
    private fun scheduleCourseAreaAttach(view: View) {
        val activity = mActivity ?: return
        val rootView = activity.window.decorView as? ViewGroup ?: return

        clearPendingCourseAreaAttach()
        // The area is marked busy at once, not when the view appears, so a second course-area tip
        // during the delay is rejected by its ready check.
        courseAreaReady = false
        val task = Runnable {
            pendingCourseAreaAttachTask = null
            pendingCourseAreaAttachHost = null
            // If the activity is gone or a private chat opened during the delay, the view is
            // skipped and the course area is released again.
            if (activity.isFinishing || activity.isDestroyed) {
                courseAreaReady = true
                return@Runnable
            }
            if (privateChatIsShowing()) {
                courseAreaReady = true
                return@Runnable
            }
            try {
                (view.parent as? ViewGroup)?.removeView(view)
                rootView.addView(view, createCourseAreaLayoutParams(rootView))
            } catch (e: Exception) {
                AiBxLog.L.e(TAG, "课中动效挂载失败: $e")
                courseAreaReady = true
            }
        }
        pendingCourseAreaAttachTask = task
        pendingCourseAreaAttachHost = rootView
        // The attach runs 1200 ms after the request. clearPendingCourseAreaAttach can still cancel
        // it before then.
        rootView.postDelayed(task, 1200L)
    }

    private fun stopAudioByUrl() {
        AiBxLog.L.i(TAG, "stopAudioByUrl")
        playController.stop()
    }

    /**
     * 展示奖励弹窗
     */
    override fun aiReward() {
        AiBxLog.L.i(TAG, "收到奖励弹窗: allFlag:$allFlag 检查互斥$dialogAreaReady")
        // The dialog area must be free, and the reward dialog then holds it until
        // setDialogAreaReady(true) is called.
        if (!allFlag || !dialogAreaReady || mActivity == null) return
        StatEventGroup.report(AiBxStat.AIBX_012)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        // rootView only has to be non-null here; the dialog itself goes into the activity's
        // content view at full size.
        rootView?.also { root ->
            val view = AiBxRewardView(mActivity).also { it.bindData(classSummary.rewardTarget) }
            mActivity.findViewById<ViewGroup>(android.R.id.content).addView(view, layoutParams)
            dialogAreaReady = false
        }
    }

    /**
     * 展示总结弹窗
     */
    override fun courseSummary(type: Int) {
        AiBxLog.L.i(TAG, "收到总结: allFlag:$allFlag 检查互斥$dialogAreaReady")
        if (!allFlag || !dialogAreaReady || mActivity == null) return
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootView?.also { root ->
            val view = AiBxSummaryView(mActivity).also { it.bindData(classSummary, type) }
            mActivity.findViewById<ViewGroup>(android.R.id.content).addView(view, layoutParams)
            dialogAreaReady = false
        }
    }

    /**
     * 播放语音
     */
    override fun playAudioByUrl(url: String, listener: AiBxAudioPlayListener?) {
        AiBxLog.L.i(TAG, "playAudioByUrl url:$url")
        // An empty URL is ignored. Playback exceptions are logged and never reach the caller.
        if (url.isEmpty()) return
        try {
            playController.playUrl(url, listener)
        } catch (e: IllegalStateException) {
            AiBxLog.L.e(TAG, "播放音频失败，IllegalStateException: ${e.message}")
        } catch (e: Exception) {
            AiBxLog.L.e(TAG, "播放音频失败，Exception: ${e.message}")
        }
    }

    /**
     * Order matters: the pending attach is cancelled before anything else, so a delayed task
     * cannot add a view after teardown. Audio, the box plugin, skin state and the signal receiver
     * are released after it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        clearPendingCourseAreaAttach()
        stopAudioByUrl()
        boxPlugin?.destroy()
        AiBxSkinCenter.clear()
        consumer?.also {
            unRegisterReceiver(it)
            consumer = null
        }
    }

    /**
     * 拉取课程总结数据
     */
    override fun getSummaryData(type: Int) {
        // Without a live room ID no request is sent. A failed request or an empty response is only
        // logged and changes nothing.
        liveRoomId?.let { roomId ->
            val req = AiBxClassSummary.Input.buildInput(lessonId, roomId, type)
            Net.post(mActivity, req, object : Net.SuccessListener<AiBxClassSummary>() {
                override fun onResponse(response: AiBxClassSummary?) {
                    response?.let {
                        AiBxLog.L.e(TAG, "getSummaryData：success")
                        classSummary = it
                        // Type 1 shows the summary at once. Type 2 prefers the blind-box flow when
                        // it has rewards and otherwise goes through intoCourseSummary. Any other
                        // type only stores the data.
                        if (type == 1) {
                            StatEventGroup.report(AiBxStat.J95_004, "reward_broadcast", "1")
                            courseSummary(1)
                        } else if (type == 2) {
                            //宝箱优先
                            if (classSummary.rewardTarget?.blindBox?.rewards != null && classSummary.rewardTarget.blindBox.rewards.size > 0) boxGetReward() else intoCourseSummary() // 总结
                        }
                    } ?: let {
                        AiBxLog.L.e(TAG, "getSummaryData：接口没返回数据")
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetError) {
                    AiBxLog.L.e(TAG, "getSummaryData：接口请求失败")
                }
            })
        }
    }

    /**
     * 课中击掌
     */
    override fun gimmeFive() {
        AiBxLog.L.i(TAG, "课中击掌收到 allFlag:$allFlag")
        if (!allFlag) return
        // Unlike the reward and summary dialogs, this path does not check dialogAreaReady, but it
        // still marks the area busy once the view is added.
        if (aiBxSubSwitch.isGimmeFiveEnabled() && mActivity != null) {
            AiBxLog.L.i(TAG, "课中击掌触发")
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            rootView?.also { root ->
                val view = AiBxGimmeFiveView(mActivity).also {
                    val gimmeFive = classSummary.gimmeFive
                    val url = AiBxSkinCenter.resolveAudio(gimmeFive.audio, gimmeFive.ipAudios)
                    it.bindData(url ?: "")
                }
                mActivity.findViewById<ViewGroup>(android.R.id.content).addView(view, layoutParams)
                dialogAreaReady = false
            }
        }
    }

    /**
     * 进入课程总结：按目标达成情况展示奖励弹窗或总结弹窗
     */
    override fun intoCourseSummary() {
        // Counts the achieved goals. Example: with 3 goals and 2 achieved, the reward dialog is
        // shown and "1" is reported. With 3 achieved "2" is reported, and with none "0" is
        // reported and summary type 2 is shown. An empty or null list is only logged.
        if (classSummary.rewardTarget?.process != null && classSummary.rewardTarget.process.size > 0) {
            AiBxLog.L.i(TAG, "getSummaryData：process.size${classSummary.rewardTarget.process.size}")
            var countReward = 0
            for (process in classSummary.rewardTarget.process) if (process.achieved) countReward++
            AiBxLog.L.i(TAG, "getSummaryData：countReward$countReward")
            if (countReward > 0) {
                //达成过目标
                aiReward()
                if (countReward == classSummary.rewardTarget.process.size) StatEventGroup.report(AiBxStat.J95_012, "reward_obtain", "2") else StatEventGroup.report(AiBxStat.J95_012, "reward_obtain", "1")
            } else {
                //没达成
                StatEventGroup.report(AiBxStat.J95_012, "reward_obtain", "0")
                courseSummary(2) //总结
            }
        } else AiBxLog.L.e(TAG, "getSummaryData：process 没数据")
    }

    // 组件检查互斥
    override fun getBoxAreaReady(): Boolean = boxAreaReady
    override fun getCourseAreaReady(): Boolean = courseAreaReady
    override fun getDialogAreaReady(): Boolean = dialogAreaReady

    /**
     * 判断是否有私信
     */
    private fun privateChatIsShowing(): Boolean {
        // When no such service is registered, the method reports that no private chat is showing.
        val mProcessService: IIntelligentConcernService? = ControllerProvider.getInstance().getManager(IIntelligentConcernService::class.java)
        var isChatting = false
        if (mProcessService != null) {
            AiBxLog.L.i(TAG, "检查是否正在展示私信 " + mProcessService.isShowingMsg)
            // 是否正在展示私信中
            isChatting = mProcessService.isShowingMsg
        }
        return isChatting
    }

    /**
     * 收到私信
     * 关闭所有动效
     */
    override fun privateChat() {
        // Hides the currently shown overlays and forwards the event to the box plugin. The ready
        // flags are left unchanged.
        AiBxLog.L.i(TAG, "收到私信,关闭AI伴学动效")
        avatarView?.hide()
        multiInactiveView?.hide()
        errorNoteView?.hide()
        boxPlugin?.privateChat()
    }

    //组件状态更新
    override fun setBoxAreaReady(isReady: Boolean) {
        // Freeing the box area also stops any audio that is still playing, such as a box or dialog
        // sound.
        if (isReady) {
            AiBxLog.L.i(TAG, "在setBoxAreaReady 停止播放音频")
            stopAudioByUrl();
        }
        boxAreaReady = isReady
    }

    override fun setCourseAreaReady(isReady: Boolean) {
        if (isReady) {
            // Freeing the course area also cancels a queued attach, so a stale animation cannot
            // appear after its slot was handed back.
            clearPendingCourseAreaAttach()
        }
        courseAreaReady = isReady
    }

    override fun setDialogAreaReady(isReady: Boolean) {
        if (isReady) {
            AiBxLog.L.i(TAG, "在setDialogAreaReady 停止播放音频")
            stopAudioByUrl();
        }
        dialogAreaReady = isReady
    }

    /**
     * 有额外积分，积分进度更新
     */
    override fun boxAdditionScore(score: Int) {
        StatEventGroup.report(AiBxStat.JTB_004, "taskTypeId", "1")
        // The score event is reported even when a private chat hides the progress update.
        if (!privateChatIsShowing()) boxPlugin?.boxAdditionScore(score)
    }

    /**
     * 宝箱出现
     */
    override fun boxAppear(data: AiBxBoxAppearSignalBean) {
        boxPlugin?.boxAppear(data)
    }

    /**
     * 解锁，领奖
     */
    override fun boxClaim() {
        boxPlugin?.boxClaim()
    }

    /**
     * 宝箱奖励内容
     */
    override fun boxGetReward() {
        // Passes the blind box from the latest summary response, so this is meant to run after
        // getSummaryData has stored one.
        boxPlugin?.boxGetReward(classSummary.rewardTarget.blindBox)
    }

    /**
     * 宝箱积分进度更新
     */
    override fun updateProgress(data: AiBxProgressSignalBean) {
        StatEventGroup.report(AiBxStat.JTB_004, "taskTypeId", "${data.taskTypeId}")
        // As with extra scores, the progress event is always reported but only forwarded when no
        // private chat is showing.
        if (!privateChatIsShowing()) boxPlugin?.boxUpdateProgress(data)
    }
}
