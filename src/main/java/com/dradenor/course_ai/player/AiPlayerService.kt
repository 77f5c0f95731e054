/*
 * Plays an AI course lesson in one video player inside a host container and serves play, pause,
 * seek, speed, definition switching and capture through IAIPlayService. The constructor reads
 * cached room info for the course and lesson to get the start position and aspect ratio, builds
 * the player view and player, and subscribes to view model flags. startPlay then configures the
 * video and registers one listener whose callbacks drive the loading overlay, control bar
 * progress, interactive question handling, statistics and class finish. The flags isReady,
 * isPause, mIsInQuestion and mIsShouldPrevent gate pause and resume: neither takes effect until
 * the first frame sets isReady, and a question left open while the app went to the background
 * blocks one automatic resume.
 */
package com.dradenor.course_ai.player

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baidu.media.AiPlayStat
import com.baidu.media.AudioEngineListener
import com.baidu.media.BaseVideoController
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.EnterRoomRateReporter
import com.baidu.media.EventReporter5
import com.baidu.media.EventTracker
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.LiveCommonHelper
import com.baidu.media.PlayerCallback
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.PlayerManager
import com.baidu.media.SplitContent
import com.baidu.media.StatLogger
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.media.VideoConfig
import com.baidu.media.VideoScaleMode
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.player.render.UnionPlayerView
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import com.dradenor.course_ai.player.interfacePlayer.IAiVideoSplitService
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.player.widget.AspectRatioFrameLayout
import com.dradenor.course_ai.record.HxRecordEvaluationService
import com.dradenor.course_ai.service.finish.IFinishClassService
import com.dradenor.course_ai.service.menu.IAiMenuService
import com.dradenor.course_ai.signal.AiDirectoryManager
import com.dradenor.course_ai.signal.AiInteractManager
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.PlayerConfigUtil

/**
 * ai⾓⾊播放服务
 */
@SuppressLint("ResourceType")
class AiPlayerService(controllerProvider: ComponentHost, courseId: Long, lessonId: Long, liveRoomId: Long, val container: FrameLayout) : AbsComponentService(
    controllerProvider
), IAIPlayService {
    private val mLog: TaggedLogger = TaggedLogger("AiPlayerService", true)
    /**
     * Last speed requested through setPlaySpeed. It is reapplied to the player on the first frame
     * and returned by getCachePlaySpeed, while getPlaySpeed asks the player and gives 0 when there
     * is no player.
     */
    private var playSpeed = 1.0f
    /**
     * The ids are copied in init. They are used for the room cache lookup, the definition URLs and
     * the enter-room report, and mLiveRoomId also goes into the VideoConfig.
     */
    private var mCourseId : Long = 0
    private var mLessonId : Long = 0
    private var mLiveRoomId : Long = 0
    /**
     * Looked up once, at the end of init. Every control bar update goes through it with safe
     * calls, so a missing manager only skips those updates.
     */
    private var controllerService: IAiControllerBarServiceImpl? = null

    //播放器本身
    private var player: BaseVideoController? = null
    /**
     * Set in initParams and passed unchanged into the VideoConfig built by startPlay.
     */
    private var splitContent: SplitContent? = null
    /**
     * Created in initPlayer and given to PlayerManager as the render target. getMainPlayerView
     * returns it as a UnionPlayerView.
     */
    private var mainPlayerView: AspectRatioFrameLayout? = null

    //播放的起始位置
    private var startPos = 0

    //宽高比
    private var widthHeightRatio2 = 1.0f

    /**
     * Assigned in initParams, which init runs before any other code reads it.
     */
    private lateinit var videoInfo: LiveAiRoomInfo.VideoInfo

    //总时长
    private var durationAllMS = -1L

    /**
     * Makes sure the mobile-network toast appears at most once until onDestroy resets this flag.
     */
    private var netToastShown = false
    /**
     * Also works as a flag: non-null means the overlay is attached. isVideoLoading reports this,
     * and showVideoLoading does nothing while it is set.
     */
    private var videoLoadingRoot: View? = null
    private var videoLoadingLottie: SecureLottieAnimationView? = null
    /**
     * Set only by a pause that actually ran (after isReady) and cleared by resume.
     * onFirstVideoOrAudio checks it so that a first-frame callback arriving while paused does not
     * leave the player running.
     */
    private var isPause = false
    private var isError = false

    //是否准备好播放
    private var isReady = false
    /**
     * Casts the host context to LiveBaseActivity on every access. It is the owner for the view
     * models and lifecycle-bound observers.
     */
    val fragmentActivity: FragmentActivity
        get() = controllerProvider.context as LiveBaseActivity

    /**
     * 播放状态变化监听
     */
    private val observer = Observer<Boolean> { isLoaded ->
        if (isLoaded == true) {
            // Only a true value pauses; false and null are ignored. Because pause returns early
            // until the first frame, a loaded signal that comes before the first frame has no
            // effect.
            pause(false)
        }
    }

    init {
        mCourseId = courseId
        mLessonId = lessonId
        mLiveRoomId = liveRoomId
        // The order matters: initPlayer uses widthHeightRatio2 from initParams. The observers are
        // registered after the player exists.
        initParams()
        initPlayer()
        initViewModel()
        controllerService = ControllerProvider.getInstance().getManager(IAiControllerBarServiceImpl::class.java)
    }

    /**
     * 换肤：加载中
     */
    private fun changeSkin() {
        // If the skin's background color fails to apply, the method returns at once and the Lottie
        // part is skipped too. If no skin JSON, no loading section or no Lottie file is found, the
        // overlay keeps the animation from its layout.
        val myInClassJson = ChangeSkinUtil.getInClassByJsonObject()
        myInClassJson?.let { inClassJson ->
            val topicLoading = inClassJson.topicLoading
            topicLoading?.let {
                val inclassSkinPath = ChangeSkinUtil.getInclassSkinPath()
                if (!TextUtils.isEmpty(it.loadingBgColor)) {
                    try {
                        ChangeSkinUtil.setBgColor(videoLoadingRoot, it.loadingBgColor, "", "", "", "", -1f)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                // Looks up the same view id as the videoLoadingLottie field, inside the current
                // overlay.
                val secureLottieAnimationView: SecureLottieAnimationView? = videoLoadingRoot?.findViewById(R.id.videoLoadingLottie)
                val loadingLot = it.loadingLottie
                if (!TextUtils.isEmpty(loadingLot)) {
                    // An empty result means no animation could be loaded from the skin path, so
                    // the default animation stays.
                    val stringBuilder: String? = ChangeSkinUtil.loadLottie(inclassSkinPath, loadingLot)
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        try {
                            secureLottieAnimationView?.setImageAssetsFolder("images")
                            secureLottieAnimationView?.setAnimationFromJson(stringBuilder, "loadingLot")
                            return
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     *初始化参数
     */
    private fun initParams() {
        videoInfo = LiveAiRoomCache.getAiRoomInfo(mCourseId,mLessonId).videoInfo
        // android 底层播放单位为 毫秒，服务器返回位置为 秒，所以 返回数据×1000 =毫秒
        startPos = videoInfo.currentVideoProgress.toInt() * 1000
        // startPos above is converted to Int before the multiply: 125 seconds gives 125000 ms, and
        // any fractional seconds are dropped before scaling. Both the raw seconds and the
        // millisecond value are reported.
        EventReporter5.reportWithCounts(controllerProvider.context, this, videoInfo.currentVideoProgress.toInt(),
            startPos)
        mLog.e("", "进教室初始化数据 = $startPos")
        // The ratio comes from the lesson's transparentJson and is applied to the player view in
        // initPlayer.
        widthHeightRatio2 = AiPlayerUtil.getWidthHeightRatio(videoInfo.transparentJson)
        // The same constant layout description is used for every lesson.
        splitContent = SplitContent.parse("{\"lecture_rect\":\"0,0,0,0\",\"teacher_rect\":\"0,0,0,0\",\"type\":1}")
    }

    /**
     * 初始化播放器
     */
    @SuppressLint("SuspiciousIndentation")
    private fun initPlayer() {
        mainPlayerView =
            AspectRatioFrameLayout(controllerProvider.context)
        // Depends on initParams having run, or the ratio is still the default 1.0.
        mainPlayerView!!.setAspectRatio(widthHeightRatio2)

        // Player config is loaded lazily, only while its update flag is null. Then the cache
        // switch is read for this app id.
        if (PlayerConfigUtil.isUpdatePlayerConfig  == null) {
            PlayerConfigUtil.setValue()
        }
        //是否开启播放器确存
        val usePlayerCache = PlayerConfigUtil.getIsUsePlayerCache(BaseAppManager.getAppId())
        mLog.e("", "AI课是否开启播放器缓存=  $usePlayerCache")
        // The player renders into mainPlayerView. Every later use goes through a safe call on
        // player.
        player = PlayerManager.getInstance().createPlayer(mainPlayerView, null, true, usePlayerCache)
    }

    /**
     * 初始化viewModel
     */
    private fun initViewModel() {
        // observeForever is not tied to a lifecycle, so onDestroy removes this observer by hand.
        // The two observe calls below are bound to the activity lifecycle.
        ViewModelProviders.of(fragmentActivity).get(LivingRoomViewModel::class.java).loaded.observeForever(observer)
        // A definition change shows the loading overlay with the interface's default placement,
        // before the new stream's first frame or seek completes.
        AiPlayerViewModel.get(fragmentActivity).isDefinitionChange.observe(fragmentActivity, Observer {
            showVideoLoading()
        })

        // When the question unlocks, both question flags are cleared so the next resume is not
        // blocked.
        AiPlayerViewModel.get(fragmentActivity).interactQuestionUnLock.observe(fragmentActivity, Observer {
            mIsInQuestion = false  //清除状态值
            mIsShouldPrevent=false
            // Exact equality only: with a duration of 600000, a position of 600000 stays paused,
            // while 599500 resumes. Resume still does nothing before isReady.
            if(getCurrentPosition() !=getDurationOfMillionSecond()) {
                resume() //答题结束后解锁继续播放
            }
            mLog.i("", "互动题结束view model 监听")
        })

    }

    /**
     * Looked up again on every call, so it may be null whenever no split service is registered.
     */
    private fun videoSplitService(): IAiVideoSplitService? = ControllerProvider
        .getInstance()
        .getManager(IAiVideoSplitService::class.java)

    override fun addAudioRecordListener(listener: AudioEngineListener?) {
        player?.setAudioListener(listener)
    }

    override fun addVideoListener(defaultVideoListener: PlayerListenerAdapter?) {
        player?.addVideoListener(defaultVideoListener)
    }

    override fun capture(file: String, callback: PlayerCallback?) {
        player?.capturePicture(file, callback)
    }

    /**
     * Marks a question as open, so a trip to the background sets mIsShouldPrevent.
     */
    override fun dealAiInteractFind() {
        mLog.e("", "ai player deal interactFind")
        controllerService?.onControllerAiInteractFind()
        mIsInQuestion = true   //设置状态正在答题
    }

    override fun getCachePlaySpeed(): Float {
        return playSpeed
    }

    override fun getCurrentPosition(): Long {
        // 0 when no player exists.
        return player?.getCurrentPosition() ?: 0
    }

    override fun getDurationOfMillionSecond(): Long {
        return player?.getDuration() ?: 0
    }

    override fun getMainPlayerView(): UnionPlayerView? {
        return mainPlayerView
    }

    override fun getAvatarPlayerView(): UnionPlayerView? {
        return null
    }

    override fun getPlaySpeed(): Float {
        return player?.getPlaySpeed() ?: 0f
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    override fun isVideoLoading(): Boolean {
        return videoLoadingRoot != null
    }

    /**
     * A true argument hides the container and sets the player view's direct SurfaceView children
     * to GONE. A false argument makes both visible again. Nested surfaces are not touched.
     */
    override fun isVideoVisible(isInvisible: Boolean) {
        if (isInvisible) {
            container.visibility = View.INVISIBLE
            mainPlayerView?.let {
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    val childAt = it.getChildAt(i)
                    if (childAt is SurfaceView) {
                        childAt.visibility = View.GONE
                    }
                }
            }
        } else {
            container.visibility = View.VISIBLE
            mainPlayerView?.let {
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    val childAt = it.getChildAt(i)
                    if (childAt is SurfaceView) {
                        childAt.visibility = View.VISIBLE
                    }
                }
            }

        }

    }

    override fun muteAudio(mute: Boolean) {
        player?.setMute(mute)
        mLog.e("", "是否静音= $mute")
    }

    /**
     * Order: release the record service, release the player, reset the flags, then remove the
     * forever observer. Lifecycle-bound observers are removed by LiveData itself.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        HxRecordEvaluationService.release(this)
        player?.release()
        netToastShown = false
        isError = false
        isPause = false
        isReady = false
        ViewModelProviders.of(controllerProvider.context as LiveBaseActivity).get(LivingRoomViewModel::class.java).loaded.removeObserver(
            observer
        )
    }

    /**
     * Any prevent flag set here is consumed by the next resume, so coming back from the background
     * only pauses once.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (mIsInQuestion) mIsShouldPrevent = true  //答题中切到后台，回来时不自动播放
        pause(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resume()
    }

    /**
     * Does nothing before the first frame. Otherwise it marks the service paused, pauses the
     * player and posts true on isPauseChange for the control UI.
     */
    override fun pause(isError: Boolean) {
        if (!isReady) {
            return
        }
        isPause = true
        player?.pause()
        AiPlayerViewModel.get(fragmentActivity).isPauseChange.value = true
        mLog.e("", " ai player service pause")
    }

    /**
     * Chooses based on the player's actual playing state, not on isPause.
     */
    override fun pauseOrResume() {
        if (isPlaying()) {
            pause(false)
        } else {
            resume()
        }
    }

    /**
     * seekTo shows the overlay, and onSeekCompleted removes it and resumes unless a question is
     * open.
     */
    override fun playAgain() {
        seekTo(0)
    }

    /**
     * toDecorView must match the value used when the overlay was shown, because both fields are
     * cleared whichever parent the view is removed from.
     */
    override fun removeVideoLoading(toDecorView: Boolean) {
        if (videoLoadingRoot == null) {
            return
        }
        mLog.i("", "ai removeDefinitionLoading")
        videoLoadingLottie?.cancelAnimation()
        if (toDecorView) {
            val decorView = (controllerProvider.context as LiveBaseActivity).window
                .decorView
            (decorView as ViewGroup).removeView(videoLoadingRoot)
        } else {
            container.removeView(videoLoadingRoot)
        }
        videoLoadingLottie = null
        videoLoadingRoot = null
    }

    override fun resume() {
        // mIsShouldPrevent is one-shot and is cleared on both paths. For example, a question is
        // open, the app goes to the background (onPause sets the flag), then comes back: onResume
        // returns here and clears the flag, and the next resume call plays.
        if (!isReady || mIsShouldPrevent) {
            mIsShouldPrevent = false
            mLog.e("", " ai player service resume not execute $mIsShouldPrevent")
            return
        }
        mIsShouldPrevent = false
        isPause = false
        player?.resume()
        AiPlayerViewModel.get(fragmentActivity).isPauseChange.value = false
        mLog.e("", " ai player service resume")
    }

    /**
     * The overlay stays up until onSeekCompleted removes it.
     */
    override fun seekTo(position: Long) {
        player?.seekTo(position)
        showVideoLoading()
        mLog.e("", " seekTo==  $position ")
    }

    override fun setPlaySpeed(playSpeed: Float) {
        // Stored so that the first-frame callback can apply it again.
        this.playSpeed = playSpeed
        player?.setPlaySpeed(playSpeed)
    }

    override fun showVideoLoading(toDecorView: Boolean) {
        mLog.i("", "ai showDefinitionLoading")
        if (videoLoadingRoot != null) {
            return
        }
        videoLoadingRoot = LayoutInflater
            .from(controllerProvider.context)
            .inflate(R.layout.dialog_in_class_video_loading, null)
        videoLoadingLottie = videoLoadingRoot?.findViewById(R.id.videoLoadingLottie)
        videoLoadingLottie?.setRepeatCount(9999)
        // The overlay fills its parent on both axes.
        val lp: ViewGroup.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (toDecorView) {
            val decorView = fragmentActivity.window
                .decorView
            (decorView as ViewGroup).addView(videoLoadingRoot, lp)
        } else {
            container.addView(videoLoadingRoot, lp)
        }
        // The skin is applied after the view is attached, so its background color and animation
        // replace the layout defaults.
        changeSkin()
    }

    override fun startAudioListener(extParams: String?) {
        player?.startAudioListener(extParams)
    }

    override fun startPlay() {
        mLog.e("", "startPlay = $startPos")
        // startPos is in milliseconds, matching setUseMillSecond(true). The URLs come from
        // AiDefinitionManager for this course and lesson, the segment lengths from AiPlayerUtil's
        // interaction times, and time updates are requested every 500 ms.
        val request = VideoConfig.Builder("")
            .setSplitContent(splitContent)
            .setScaleType(VideoScaleMode.SCALE_TO_CROPPING)
            .setNeedPrepare(false)
            .setStartPos(startPos)
            .setCacheSize(LiveCommonHelper.getInstance().uid)
            .setDuration(mLiveRoomId)
            .setUseMillSecond(true)
            .setUseHardWare(false)
            .setUrls(AiDefinitionManager.getDefUrls(mCourseId, mLessonId ,""))
            .setSegmentLengths(AiPlayerUtil.getAiInteractTime())
            .setPreload(true)
            .setTimeUpdateInterval(500L)
            .setLastFrameSwitch(true)
            .build()
        player?.setVideoConfig(request)
        // A new listener is added on every startPlay call, so calling it twice delivers each
        // callback twice.
        player?.addVideoListener(object : PlayerListenerAdapter() {
            // This callback does not pause the player itself. It dispatches the question, locks
            // the control bar, reads the question state from the native API, unmutes the audio and
            // posts pause and question-received flags for the observers.
            override fun onAiInteractFind(currentPos: Long) {
                super.onAiInteractFind(currentPos)
                mLog.e("", " onAiInteractFind position  $currentPos")
                AiInteractManager.dispatchFromPlayer(currentPos)
                controllerService?.onControllerAiInteractFind()//锁定控制栏显示
                mIsInQuestion = LcsNativeAPI.currentIsInteractionWrapper() //只在此时记录题目的动状态，
                EventReporter5.reportWithFlag(controllerProvider.context, this@AiPlayerService, currentPos, mIsInQuestion)
                muteAudio(false)
                AiPlayerViewModel.get(this@AiPlayerService.fragmentActivity).isPauseChange.value = true
                AiPlayerViewModel.get(this@AiPlayerService.fragmentActivity).isReceiveQuestion.value = true
            }

            override fun onCacheTimeUpdate(cacheTime: Long) {
                // durationAllMS is filled by the first onTimeUpdate, so cache updates before that
                // are skipped.
                if (durationAllMS <= 0) return
                // Per-mille scale: a cache of 30000 ms against 600000 ms gives 50.
                val startCacheProgress = (cacheTime * 1.0f / durationAllMS * 1000).toInt()
                controllerService?.updateSeekBarCacheProgress(startCacheProgress)
            }

            override fun onCompleted() {
                super.onCompleted()
                mLog.e("", " ai player service onCompleted")
                // The next startPlay starts from the beginning.
                startPos = 0
                pause(false)
                ControllerProvider.getInstance().getManager(IFinishClassService::class.java)?.let {
                    it.finishClass()
                }

                EventTracker.getInstance().reportPlayStatus(-1, (getDurationOfMillionSecond() / 1000).toInt(), "播放完毕")

            }

            override fun onError(errCode: Int, info: String) {
                super.onError(errCode, info)
                // pause here is a no-op if the error comes before the first frame.
                isError = true
                pause(false)
                StatLogger.send(MvpStat.E8A_042, "errorCode", "$errCode")
            }

            override fun onFirstVideoOrAudio() {
                super.onFirstVideoOrAudio()
                this@AiPlayerService.mLog.i("", "ai onFirstVideoOrAudio")
                // The toast appears only when the device is connected but not on Wi-Fi, and the
                // flag is set either way so the check runs once.
                if (!netToastShown) {
                    if (NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
                        ToastUtils.showShortResToast(R.string.play_network_message)
                    }
                    netToastShown = true
                }
                removeVideoLoading()
                // From here on, pause and resume take effect. The isPause check re-applies a pause
                // that was requested while playing.
                isReady = true
                if (isPause) {
                    pause(false)
                }
                player?.setPlaySpeed(playSpeed)
                EnterRoomRateReporter.reportEnterRoomSuccess(mCourseId, mLessonId,1, "进教室播放首帧成功")
                StatLogger.send(MvpStat.E8A_041)
                StatLogger.send(AiPlayStat.FIRST_FRAME)
                // Seconds come from integer division: 605400 ms gives 605.
                controllerService?.updateAllTime(getDurationOfMillionSecond())
                controllerService?.onFirstVideoOrAudio()
                EventTracker.getInstance().setDuration((getDurationOfMillionSecond() / 1000).toInt())
                EventTracker.getInstance().updatePlayTime((getCurrentPosition() / 1000).toInt(), (getDurationOfMillionSecond() / 1000).toInt())
                videoSplitService()?.onFirstVideoOrAudio(getDurationOfMillionSecond())

            }

            override fun onSeekCompleted() {
                super.onSeekCompleted()
                this@AiPlayerService.mLog.e("", "ai player service onSeekCompleted")
                EventReporter5.reportWithTimestamp(controllerProvider.context, this@AiPlayerService, getCurrentPosition())
                removeVideoLoading()
                // A seek resumes playback unless a question is open, in which case the question
                // keeps the player still.
                if (!mIsInQuestion) resume() //只在答题中不更新状态值，其它状态都在播放
                videoSplitService()?.onSeekCompleted(getCurrentPosition())
            }

            override fun onTimeUpdate(playTime: Long, isSeekComplete: Boolean) {
                super.onTimeUpdate(playTime, isSeekComplete)
                // 当播放时间更新时，同步右侧目录列表进度棒菜单
                if (menuService == null) menuService = ControllerProvider
                    .getInstance()
                    .getManager(IAiMenuService::class.java)

                AiDirectoryManager.lightCatalogueList(playTime,0, "timeUpdate") //全局更新目录滚动联动
                //--------调试用数据-------//
                startPos = playTime.toInt()
                mLogCount += 1
                // Logs once every ten updates, about every 5 seconds at the 500 ms interval.
                if (mLogCount >= 10) {//每10次更新输出一次进度
                    mLogCount = 0
                    mLog.e("", " onTimeUpdate startPos=  $startPos")
                }
                //------end--------//

                //控制栏进度条显示
                if (durationAllMS <= 0) {//第一次取，后面都赋值一次，避免多取方法
                    // Fetched until a positive value is returned, then reused.
                    durationAllMS = getDurationOfMillionSecond()
                    mLog.e("", " durationAllMS=  $durationAllMS")
                }
                // Per-mille scale: a playTime of 150000 against 600000 gives 250.
                val startProgress = (playTime * 1.0f / durationAllMS * 1000).toInt()
                controllerService?.updateSeekBarProgress(startProgress)
                //console中打点：时间更新
                if (playTime <= durationAllMS) {//只在小于等于总时长出更新
                    controllerService?.updateCurrentTime(playTime)
                }

                EventTracker.getInstance().updatePlayTime((playTime / 1000).toInt(), (durationAllMS / 1000).toInt())
                // The split service gets no time updates while a question is open.
                if (!mIsInQuestion) videoSplitService()?.onTimeUpdate(playTime, isSeekComplete)

            }
        })
        EventReporter5.reportEvent(controllerProvider.context, this)
        player?.start()
        StatLogger.send(MvpStat.E8A_040)
    }

    override fun stopAudioListener() {
        player?.stopAudioListener()
    }

    override fun switchDefinition(cdnUrlList: Array<String>, position: Long) {
        // The position is passed to the player as Int milliseconds.
        player?.playStream(cdnUrlList, position.toInt())

    }

    override fun updateQuestionFlag(isInQuestion: Boolean) {
        // An external override of the question state also cancels any pending resume block.
        mIsInQuestion = isInQuestion
        mIsShouldPrevent = false
    }

    /**
     * Set when a question is found (from the native API or dealAiInteractFind) and cleared on
     * unlock or by updateQuestionFlag. It gates resume after a seek, the split service updates,
     * and the block set in onPause.
     */
    private var mIsInQuestion = false//是否正在答互动题
    /**
     * When true, the next resume call is skipped, and the flag is cleared by that call.
     */
    private var mIsShouldPrevent = false//添加状态机解决的暂停，答题中不要生生的播放
    private var menuService: IAiMenuService? = null //目录列表菜单服务
    private var mLogCount = 0

}
