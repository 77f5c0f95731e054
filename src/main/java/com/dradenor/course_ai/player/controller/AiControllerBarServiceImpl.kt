/*
 * Builds and drives the video player's controller bar as an overlay inside the given container,
 * delegating the layout and its title, score and lock details to a speech-course or full-course
 * strategy picked once from a feature check. The init block runs initView, initListener and
 * initViewModelAndOther in that order: listeners need the views found first, and the auto-hide
 * handler only exists after the last step, so the delayHide call made during initView does
 * nothing. Showing the bar schedules message 102 five seconds ahead; drags and seek tracking
 * cancel it through the mIsNeedRemoveMessage flag and reschedule it on release. Speed and
 * definition pickers report back through callbacks that update the player, the labels and the
 * shared AiPlayerViewModel.
 */
package com.dradenor.course_ai.player.controller

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.EventTracker
import com.baidu.media.HostConfig
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.SpeechFeatures
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.course_ai.player.AILockManager
import com.dradenor.course_ai.player.AiDefinitionManager
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.definition.AiDefinitionExt
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import com.dradenor.course_ai.player.speed.AiSpeedExt
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.player.widget.AspectRatioFrameLayout
import com.dradenor.course_ai.utils.AiStyleConfigHelper
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService

class AiControllerBarServiceImpl(
    controllerProvider: ComponentHost,
    val courseId: Long,
    val lessonId: Long,
    val liveRoomId: Long,
    val container: FrameLayout,
    val context: Context
) : AbsComponentService(controllerProvider), IAiControllerBarServiceImpl {


    /**
     * Logger tagged with the class name, used for every log line below.
     */
    private val mLog = TaggedLogger("AiControllerBarServiceImpl", true)
    private lateinit var controllerBack: ImageView
    private lateinit var timeCurrent: TextView
    private lateinit var timeAll: TextView
    private lateinit var aiPauseIcon: ImageView
    private lateinit var aiSpeedTv: TextView
    private lateinit var aiDefinitionTv: TextView

    /**
     * Built in initViewModelAndOther from hashCode and liveRoomId; release must end progress with
     * this same key.
     */
    private var progressKey: String = ""
    private var aiSpeedExt: AiSpeedExt? = null
    /**
     * Last chosen playback speed, passed to the speed picker so it can show the current choice.
     */
    private var currentSpeedValue = 1f
    private var aiDefinitionExt: AiDefinitionExt? = null
    /**
     * Display name of the chosen definition, used by the toast in onFirstVideoOrAudio;
     * currentDefinitionTypeValue holds the matching clarity key.
     */
    private var currentDefinitionValue = ""
    /**
     * True while no drag or seek is in progress. The first drag event flips it to false so the
     * pending hide is cancelled only once, and lock clicks are ignored while it is false.
     */
    private var mIsNeedRemoveMessage: Boolean = true

    private lateinit var contentView: View
    /**
     * Optional second layout from the strategy, kept out of contentView so hideView does not hide
     * it; only showSpeechCredit and hideSpeechCredit change it.
     */
    private var forceVisibleView: View? = null
    /**
     * Set when a definition is picked so the next first frame shows a confirmation toast.
     */
    private var isClickDefinition = false
    private var ivRightPlayerLock: ImageView? = null
    private var ivLeftPlayerLock: ImageView? = null

    private var currentDefinitionTypeValue = ""
    /**
     * Created in initViewModelAndOther; every call that touches it uses ?. so calls made earlier
     * are no-ops.
     */
    private var mTimeHandler: MediaTimeHandler? = null

    private lateinit var aiSeekViewWrapper: AiSeekViewWrapper
    private var aiSeekView: AiSeekView? = null

    /**
     * Chosen once in init and never replaced, so the bar layout cannot change for the life of this
     * object.
     */
    private val controllerBarStrategy: ControllerBarStrategy

    init {
        // The speech strategy is used when the feature check returns true for this course and
        // lesson; otherwise the full controller bar is used.
        controllerBarStrategy = if (SpeechFeatures.isSpeechControllerBarOn(courseId, lessonId)) {
            //智能语音课Controller Bar
            SpeechControllerBarStrategy(context)

        } else {
            //AI课程 Controller Bar
            FullControllerBarStrategy(context)
        }

        // Order matters: initListener reads views that initView assigns, and lateinit fields would
        // throw if read first.
        initView()
        initListener()
        initViewModelAndOther()
    }

    /**
     * Every overlay is added full size and centered; an AspectRatioFrameLayout also gets the ratio
     * derived from the room's transparentJson so it keeps the video's shape.
     */
    private fun addToContainer(view: View) {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER

        if (view is AspectRatioFrameLayout) {
            val aiRoomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId)
            view.aspectRatio =
                AiPlayerUtil.getWidthHeightRatio(aiRoomInfo.videoInfo.transparentJson)
        }

        container.addView(view, layoutParams)
    }

    /**
     * End of a horizontal screen drag: commits the seek in the wrapper, re-allows hiding and
     * restarts the five second countdown.
     */
    override fun afterLeftRightScrollUp() {
        aiSeekViewWrapper.dragTouchUp()
        mIsNeedRemoveMessage = true
        delayHide()
    }

    /**
     * Removing before sending keeps at most one pending message 102, so each call restarts the
     * 5000 ms countdown rather than adding another.
     */
    fun delayHide() {
        mLog.i("", "controller  delayHide")
        mTimeHandler?.let {
            it.removeMessages(102)
            it.sendEmptyMessageDelayed(102, 5000)
        }
    }

    /**
     * Does not leave directly; it asks the logout component, if registered, to show its view.
     */
    override fun exitRoom() {
        val service =
            ControllerProvider.getInstance().getManager(ILogoutComponentService::class.java)
        service?.showLogoutView()

    }

    /**
     * Returns true only when the bar was visible and a hide was requested, letting the caller know
     * the call had an effect.
     */
    override fun hideByShowStatus(): Boolean {
        if (contentView.visibility == View.VISIBLE) {
            hideView()
            return true
        }
        return false
    }

    override fun hideSpeechCredit() {
        forceVisibleView?.visibility = View.GONE
    }

    /**
     * While the seek bar or screen is being dragged the bar stays up and the hide is pushed back
     * five seconds instead.
     */
    override fun hideView() {
        mLog.i("", "controller  hideView")
        if (aiSeekViewWrapper.isSeekBarOrScreenSeeking()) {
            delayHide()
            return
        }
        contentView.visibility = View.GONE
        aiSeekViewWrapper.hidePopWindow()
    }


    override fun initListener() {
        controllerBack.setOnClickListener {
            exitRoom()
        }
        aiPauseIcon.setOnClickListener {

            val aiPlayerService = AiPlayerUtil.getAiPlayerService()

            // Playing leads to pause and a tracking event with the position in whole seconds, e.g.
            // 83500 ms is reported as 83.
            if (aiPlayerService?.isPlaying() == true) {
                aiPlayerService.pause(false)
                //埋点暂停播放
                EventTracker.getInstance().trackPauseEvent(
                    -1,
                    (aiPlayerService.getCurrentPosition() / 1000).toInt(),
                    "点击暂停"
                )
            } else {
                // At the end of the video, such as position 60000 of a 60000 ms duration, playback
                // restarts from the start; anywhere else it resumes.
                if (aiPlayerService.getCurrentPosition() == aiPlayerService.getDurationOfMillionSecond()) {
                    aiPlayerService.playAgain()
                    mLog.i("", "playerService  playAgain")
                } else {
                    aiPlayerService.resume()
                }

            }

        }
        // The bar hides first, then a new speed picker is created on each click and anchored to
        // the container.
        aiSpeedTv.setOnClickListener {
            hideView()
            aiSpeedExt = AiSpeedExt()
            aiSpeedExt?.let {
                it.rootView = container
                it.request = (object : AiSpeedExt.Companion.Request {
                    override fun setSpeed(speed: Float) {
                        mLog.i("", "aiSpeedExt.request speed  $speed")

                        val aiPlayerService = AiPlayerUtil.getAiPlayerService()
                        aiPlayerService?.setPlaySpeed(speed)

                        ToastUtils.showShortToast("已切换为" + speed + "倍速度播放")

                        // Label reads the float plus X, e.g. 1.5 becomes "1.5X"; the same value is
                        // stored and pushed to the view model for other observers.
                        aiSpeedTv.text = "$speed" + "X"
                        currentSpeedValue = speed

                        AiPlayerViewModel.get(context as FragmentActivity).currentSpeed
                            .setValue(speed)
                    }
                })
                it.addSpeedView(currentSpeedValue)
            }


        }
        //完成清晰度切换
        val defItem = AiDefinitionManager.getDefaultDefItem(courseId, lessonId)
        // The label starts from the default definition item; with no item the clarity key is empty
        // and the name is looked up for that empty key.
        aiDefinitionTv.text = AiDefinitionManager.getDefinitionName(defItem?.clarity ?: "")
        currentDefinitionTypeValue = defItem?.clarity ?: ""
        aiDefinitionTv.setOnClickListener {
            hideView()
            // Unlike the speed picker, the definition picker is created once and reused on later
            // clicks.
            if (aiDefinitionExt == null) {
                aiDefinitionExt = AiDefinitionExt()
            }
            aiDefinitionExt?.let {
                it.definitionCallBack = (object : AiDefinitionExt.Companion.DefinitionCallBack {

                    override fun selectedDefinition(selectedType: String?, selectedName: String?) {
                        val definitionType = selectedType ?: ""
                        val definition = selectedName ?: ""

                        val aiPlayerService = AiPlayerUtil.getAiPlayerService()
                        // Set before switching so onFirstVideoOrAudio knows the next first frame
                        // comes from this switch.
                        isClickDefinition = true

                        // The new URLs for the chosen clarity are loaded at the current position,
                        // so playback continues from where it was.
                        aiPlayerService.switchDefinition(
                            AiDefinitionManager.getDefUrls(
                                courseId,
                                lessonId,
                                definitionType
                            ),
                            aiPlayerService.getCurrentPosition()
                        )

                        mLog.i("", "definitionType  $definitionType")

                        aiDefinitionTv.text = definition
                        currentDefinitionValue = definition
                        currentDefinitionTypeValue = definitionType

                        AiPlayerViewModel.get(context as FragmentActivity).isDefinitionChange
                            .setValue(true)

                    }

                })
            }

            // The list is built with the currently selected clarity key so the picker can mark it.
            aiDefinitionExt?.addDefinitionList(
                container,
                AiDefinitionManager.getDefDataList(
                    courseId,
                    lessonId,
                    currentDefinitionTypeValue
                )
            )
        }


        // Both lock buttons toggle the shared lock state and redraw the controls, but only when no
        // drag is in progress.
        ivRightPlayerLock?.setOnClickListener {
            if (mIsNeedRemoveMessage) {
                AILockManager.updateLockStatus()
                showLockView()
            }

        }

        ivLeftPlayerLock?.setOnClickListener {
            if (mIsNeedRemoveMessage) {
                AILockManager.updateLockStatus()
                showLockView()
            }
        }
    }

    override fun initView() {
        val inflater = LayoutInflater.from(context)
        contentView = controllerBarStrategy.inflateLayout(inflater)
        addToContainer(contentView)

        val inflater2 = LayoutInflater.from(context)
        // The second inflater is a fresh lookup from the same context; the layout may be null and
        // is then not added.
        forceVisibleView = controllerBarStrategy.inflateLayoutForceVisible(inflater2)
        forceVisibleView?.let {
            addToContainer(it)
        }

        controllerBack = contentView.findViewById(R.id.controller_back)

        timeCurrent = contentView.findViewById(R.id.time_current)
        timeAll = contentView.findViewById(R.id.time_all)
        aiPauseIcon = contentView.findViewById(R.id.ai_pause_icon)
        aiSpeedTv = contentView.findViewById(R.id.ai_speed_tv)
        aiDefinitionTv = contentView.findViewById(R.id.ai_definition_tv)

        ivRightPlayerLock = contentView.findViewById(R.id.iv_right_player_lock)
        ivLeftPlayerLock = contentView.findViewById(R.id.iv_left_player_lock)

        // aiSeekView is kept separately from the wrapper so showLockView can enable or disable the
        // seek bar directly.
        aiSeekView = contentView.findViewById(R.id.ai_Seek_view) as AiSeekView
        aiSeekViewWrapper =
            AiSeekViewWrapper(aiSeekView!!, timeCurrent, container, courseId, lessonId, context)

        aiSeekViewWrapper.seekWrapperListener = (object : AiSeekViewWrapper.SeekWrapperListener {
            override fun startTrack() {
                mLog.i("", "startTrack")
                // Seek tracking starts: cancel the pending hide once and block lock clicks until
                // stopTrack.
                if (mIsNeedRemoveMessage) {
                    mIsNeedRemoveMessage = false
                    removeHideBarMessage()
                }
            }

            override fun stopTrack() {
                mLog.i("", "stopTrack")
                mIsNeedRemoveMessage = true
                delayHide()
            }
        })

        controllerBarStrategy.initViews(contentView, object : ControllerBarStrategyListener {
            override fun hideBar() {
                hideView()
            }
        })

        // Starts INVISIBLE, not VISIBLE, so showOrHide treats it as hidden and the first toggle
        // shows it.
        contentView.visibility = View.INVISIBLE
        showLockView()
        // setUpView runs after showLockView, so at startup the style config's hiding of speed and
        // lock icons takes precedence over the unlocked state.
        setUpView()

    }

    /**
     * Reads the room's style config and hides optional controls; a failure while reading is logged
     * and leaves the views as they were.
     */
    private fun setUpView() {
        val roomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId)
        roomInfo?.let {
            try {
                val styleConfigHelper = AiStyleConfigHelper
                val isScoreHidden = styleConfigHelper.isControlScoreHidden(it)
                val isCatalogueHidden = styleConfigHelper.isControlCatalogueHidden(it)
                val isSpeedHidden = styleConfigHelper.isControlSpeedHidden(it)
                val isLockImgHidden = styleConfigHelper.isLockImgHidden(it)

                aiSpeedTv.visibility = if (isSpeedHidden) View.GONE else View.VISIBLE
                ivRightPlayerLock?.visibility = if (isLockImgHidden) View.GONE else View.VISIBLE
                ivLeftPlayerLock?.visibility = if (isLockImgHidden) View.GONE else View.VISIBLE

                controllerBarStrategy.setUpView(isScoreHidden, isCatalogueHidden)
            } catch (e: Exception) {
                mLog.e("setUpView", "read style config failed: ${e.message}")
            }
        }
    }


    /**
     * Also restarts the hide countdown, so toggling the lock keeps the bar on screen for another
     * five seconds.
     */
    private fun showLockView() {
        delayHide()

        // Locked: only the lock icons stay, the left one appears, playback controls are hidden and
        // seeking is disabled; unlocked reverses each of these.
        if (AILockManager.isLock()) {
            ivRightPlayerLock?.setImageResource(R.drawable.icon_live_class_player_lock_suo)
            ivLeftPlayerLock?.visibility = View.VISIBLE
            controllerBack.visibility = View.GONE
            aiPauseIcon.visibility = View.GONE
            aiSpeedTv.visibility = View.GONE
            aiDefinitionTv.visibility = View.GONE
            aiSeekView?.setSeekBarEnable(false)

            controllerBarStrategy.showLockView(true)
        } else {
            ivRightPlayerLock?.setImageResource(R.drawable.icon_live_class_suoshang)
            ivLeftPlayerLock?.visibility = View.GONE
            controllerBack.visibility = View.VISIBLE
            aiPauseIcon.visibility = View.VISIBLE
            aiSpeedTv.visibility = View.VISIBLE
            aiDefinitionTv.visibility = View.VISIBLE
            aiSeekView?.setSeekBarEnable(true)

            controllerBarStrategy.showLockView(false)
        }
    }

    override fun initViewModelAndOther() {

        val viewModel = AiPlayerViewModel.get(context as FragmentActivity)
        viewModel.isPauseChange
            .observe(context as LifecycleOwner, Observer<Boolean> { isPause ->
                if (!aiSeekViewWrapper.isSeekBarOrScreenSeeking()) {
                    if (isPause) {
                        aiPauseIcon.setImageResource(R.drawable.icon_live_course_player_bofang)
                    } else {
                        aiPauseIcon.setImageResource(R.drawable.icon_live_course_player_zanting)
                    }
                }
            })

        // From this point delayHide and removeHideBarMessage take effect.
        mTimeHandler = MediaTimeHandler(this)

        // e.g. hashCode 12345 and liveRoomId 678 give "12345_678", distinct per instance in the
        // same room.
        progressKey = hashCode().toString() + "_" + liveRoomId
        EventTracker.getInstance()
            .startProgress(context, progressKey, courseId, lessonId, liveRoomId)

        val roomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId)
        // Room info is read from the cache for the title and for the student's course score.
        controllerBarStrategy.updateTitle(roomInfo.roomInfo.lessonName)
        controllerBarStrategy.updateScore(LiveAiRoomCache.getAiRoomInfo(courseId, lessonId).stuInfo.courseScore)
    }


    /**
     * Moves the seek bar with the finger and, on the first move of a drag, cancels the pending
     * hide.
     */
    override fun leftRightScroll(distanceX: Float) {
        aiSeekViewWrapper.changeSeekBarPositionFromLeftRightTouch(distanceX)

        //手指放在屏幕上移动时，去掉自动隐藏的方法
        if (mIsNeedRemoveMessage) {
            mIsNeedRemoveMessage = false
            removeHideBarMessage()
        }
    }

    /**
     * Releases the list views of either picker that has been created.
     */
    override fun onControllerAiInteractFind() {
        aiSpeedExt?.let {
            it.releaseListView()
        }
        aiDefinitionExt?.let {
            it.releaseListView()
        }
    }

    /**
     * Toasts the chosen definition name once after a user switch, then lets the wrapper place
     * interaction question marks on the seek bar.
     */
    override fun onFirstVideoOrAudio() {
        if (isClickDefinition) {
            ToastUtils.showShortToast("画质已切换为$currentDefinitionValue")
            isClickDefinition = false
        }
        aiSeekViewWrapper.initInteractQuestionOnSeekBar()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        controllerBarStrategy.updateEyeProtectionState()
    }

    /**
     * Ends progress tracking with the key from initViewModelAndOther. If the activity intent
     * carries live_class_normal_exit set to true, the extra is removed before warmUp, so a later
     * release on the same intent does not repeat it.
     */
    override fun release() {
        super.release()
        EventTracker.getInstance().endProgress(context, progressKey)
        val intent = (context as? Activity)?.intent
        if (intent != null && intent.getBooleanExtra("live_class_normal_exit", false)) {
            intent.removeExtra("live_class_normal_exit")
            HostConfig.warmUp()
        }
    }


    /**
     * Cancels the pending message 102 that delayHide schedules, keeping the bar up.
     */
    fun removeHideBarMessage() {
        mTimeHandler?.removeMessages(102)
    }


    override fun showOrHide() {
        if (contentView.visibility == View.VISIBLE) {
            hideView()
        } else {
            showView()
        }
    }

    override fun showScore(score: Int) {
        controllerBarStrategy.updateScore(score)
    }

    override fun showSpeechCredit() {
        forceVisibleView?.visibility = View.VISIBLE
    }

    override fun showView() {
        mLog.i("", "controller  showView")
        contentView.visibility = View.VISIBLE
        delayHide()
    }

    override fun updateAllTime(allTime: Long) {
        // Milliseconds are truncated to whole seconds before formatting, e.g. 125900 becomes 125.
        timeAll.text = AiPlayerUtil.secondToTime((allTime / 1000).toInt())
    }

    override fun updateCurrentTime(currentTime: Long) {
        // While the wrapper shows a picture, the current time text is left unchanged.
        if (!aiSeekViewWrapper.isShowPicture()) {
            timeCurrent.text = AiPlayerUtil.secondToTime((currentTime / 1000).toInt())
        }
    }

    override fun updateSeekBarCacheProgress(currentProgress: Int) {
        aiSeekViewWrapper.updateSeekBarCacheProgress(currentProgress)
    }

    override fun updateSeekBarProgress(currentProgress: Int) {
        aiSeekViewWrapper.updateSeekBarProgress(currentProgress)
    }

}
