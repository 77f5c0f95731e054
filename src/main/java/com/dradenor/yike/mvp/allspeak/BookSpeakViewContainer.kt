/*
 * Runs the group reading-aloud speaking panel in a live lesson. On show, it slides a bottom strip
 * of six student tiles into view, shrinks the lesson video above it, starts the local camera
 * preview and publishing when permissions allow, and pulls up to five group members' streams into
 * tiles. Listeners registered at construction on the video presenter and the user status manager
 * drive the volume bars, first-frame updates, late joiners and a one-time submit request. Replay
 * mode (isBookFeedBack) uses a FeedBackVideoSpeakStudentView instead of the strip. Most callbacks
 * check isInBookSpeak first, and hide reverses the animations, mutes the own stream and releases
 * preview and publish.
 */
package com.dradenor.yike.mvp.allspeak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.NetRequestSender
import com.baidu.media.SoundLevelBean
import com.baidu.media.StreamSource
import com.baidu.media.TaggedLogger
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.Init
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.model.ChatControllerBarModel
import com.dradenor.yike.mvp.MvpController
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService
import com.dradenor.yike.mvp.read.FeedBackVideoSpeakStudentView
import com.dradenor.yike.mvp.read.VideoSpeakStudentView
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.video.VideoListenerImpl

import java.util.ArrayList

/**
 * courseId and lessonId are the keys for every room lookup here (InitRoomCache, RoomData,
 * BigReaderStateUtil), so one instance serves exactly one lesson.
 */
class BookSpeakViewContainer(videoPresenter: MvpVideoPlayerPresenter,
                             userStatusManager: UserStatusManager,
                             context: Context, container: FrameLayout, webviewContainer: FrameLayout,
                             val courseId: Long, val lessonId: Long) {

    private val mLog = TaggedLogger("BookSpeakViewContainer", true)

    /**
     * Must be set through setAudioListener before any own sound level arrives during a session,
     * because onSelfSoundLevel reads this lateinit field without a check.
     */
    lateinit var mSoundListener: AudioSoundListener

    /**
     * Assigned only in setViewParams, which showBookAllSpeakView runs before it animates this
     * container; hideBookAllSpeakView assumes a show has already happened.
     */
    lateinit var mContainerVideo: FrameLayout

    lateinit var mPPTContainer: FrameLayout

    /**
     * Negated hash of the class name, passed as the id when the video listener is registered with
     * mVideoPresenter.addListeners.
     */
    private val key = -BookSpeakViewContainer::class.java.name.hashCode()

    /**
     * Slot counter used only inside dealOtherStream; values 0 to 4 select a tile and higher values
     * select none.
     */
    var mBookChildCount2 = 0

    /**
     * Duration in milliseconds shared by the strip slide and the video scale, so both finish
     * together.
     */
    var bookAnimationTime = 600L

    /**
     * Keeps the user status listener that setVideoListener registers on mUserStatusManager.
     */
    private var userBookStatusChangeListener: UserStatusManager.UserStatusChangeListener? = null

    /*true表示大阅读已开启静默推流*/
    var hasOpenPushStreamBack = false

    /**
     * Set once in initSpeakData; when true, the replay view replaces the strip and
     * dealAudioPermission does not publish.
     */
    var isBookFeedBack = false

    /**
     * The raw defaults here are replaced in initSpeakData by pixel values: 69, 4 and 77 dp on
     * phones, or 110, 6 and 122 dp on tablets.
     */
    var viewContainerHeight = 69

    var videoContainerTopMargin = 6

    var videoContainerOtherLength = 77

    var isPad = false

    var mIsUseAsync = false

    /**
     * Inflated with a null parent, so the root keeps no layout params from XML; setViewParams
     * supplies them when it adds the view.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.book_speak_layout_container, null)

    /**
     * Backdrop that setViewParams inserts into mWebviewContainer just below the video; show, hide
     * and the inputVisible observer toggle it.
     */
    val view2: View = LayoutInflater.from(context).inflate(R.layout.book_speak_view_student_speak_bg, null)

    /**
     * Created lazily on the first showFeedBackView; every replay-mode path that touches it (hide,
     * preview, sound level) needs that call to have run first.
     */
    lateinit var feedBackSpeakView: FeedBackVideoSpeakStudentView

    var mContext: Context

    var mContainer: FrameLayout

    /**
     * Interaction id from the latest showBookAllSpeakView, sent with the submit request.
     */
    var mInteractId = 0

    var mVideoPresenter: MvpVideoPlayerPresenter

    var mUserStatusManager: UserStatusManager

    lateinit var mWebviewContainer: FrameLayout

    var mIsPptViewShow = false

    var hasAddedAllView = false

    var hasAddedBackAllView = false

    /**
     * True between show and hide; most listener callbacks do nothing while it is false.
     */
    var isInBookSpeak = false

    /**
     * Limits submitBookVideoSpeak to once per session: show clears it, the first loud sound sets
     * it, and hide sets it so late sound callbacks cannot submit.
     */
    var hasSubmitMySound = false

    /**
     * Set when dealPreviewPermission starts the preview; onFirstFrameCaptured consumes it to start
     * audio only after the camera delivers a frame.
     */
    var hasStartPreviewAndWait = false

    //BookVideoSpeak
    var book_speak_root_view: ConstraintLayout

    //BookVideoSpeak
    var book_group_title: TextView

    //BookVideoSpeak
    var book_group_my: VideoSpeakStudentView

    //BookVideoSpeak
    var book_group_other1: VideoSpeakStudentView

    //BookVideoSpeak
    var book_group_other2: VideoSpeakStudentView

    //BookVideoSpeak
    var book_group_other3: VideoSpeakStudentView

    //BookVideoSpeak
    var book_group_other4: VideoSpeakStudentView

    //BookVideoSpeak
    var book_group_other5: VideoSpeakStudentView

    //BookVideoSpeakContainer
    var book_speak_container: View

    /**
     * Makes hasLiveGetFirstFrame fire only on the first remote frame this instance sees, whether
     * or not a session is active.
     */
    var hasSettedFirstModel = false

    /**
     * Set by bookStopLife so that bookResumeLife knows to rebuild the preview and the pulls.
     */
    var hasInteractStopEd = false

    /**
     * Fields are assigned before initSpeakData, because it reads mContext and mVideoPresenter. The
     * tiles are found before it because it restyles and binds them. setVideoListener comes last.
     */
    init {
        mContext = context
        mContainer = container
        mVideoPresenter = videoPresenter
        mUserStatusManager = userStatusManager;
        mWebviewContainer = webviewContainer
        mIsUseAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())
        book_speak_root_view = view.findViewById(R.id.book_speak_root_view)
        book_group_title = view.findViewById(R.id.book_group_title)
        book_group_my = view.findViewById(R.id.book_group_my)
        book_group_other1 = view.findViewById(R.id.book_group_other1)
        book_group_other2 = view.findViewById(R.id.book_group_other2)
        book_group_other3 = view.findViewById(R.id.book_group_other3)
        book_group_other4 = view.findViewById(R.id.book_group_other4)
        book_group_other5 = view.findViewById(R.id.book_group_other5)
        book_speak_container = view.findViewById(R.id.book_speak_container)
        // The strip stays hidden until showBookAllSpeakView slides it in.
        view.visibility = View.GONE
        initSpeakData()
        setVideoListener()
    }


    /**
     * Adds the strip at the bottom, sized to the classroom content area and centred within the
     * screen. Example: a screen of 2400x1080 and an area of 2000x900 give leftMargin (2400-2000)/2
     * = 200 and bottomMargin (1080-900)/2 = 90, so the strip sits on the area's bottom edge.
     */
    fun setViewParams(container: FrameLayout) {
        val iClassRoomContainerService = ControllerProvider.getInstance()
                .getManager(IClassRoomContainerService::class.java)
        val screenWidth = RcdInClassSizeUtils.getScreenWidth()
        val screenHeight = RcdInClassSizeUtils.getScreenHeight()
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        params.width = iClassRoomContainerService.getViewContainerWidth()
        params.height = viewContainerHeight
        params.gravity = Gravity.BOTTOM
        params.leftMargin = (screenWidth - iClassRoomContainerService.getViewContainerWidth()) / 2
        params.bottomMargin = (screenHeight - iClassRoomContainerService.getViewContainerHeight()) / 2
        container.addView(view, params)

        // Rounds the own avatar tile to a 6 dp radius; clipToOutline makes its children, including
        // the preview added later, draw clipped to that shape.
        val radius = ScreenDensityUtil.dpToPx(6f)
        book_group_my.book_my_avatar.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        book_group_my.book_my_avatar.clipToOutline = true

        // Both ids must be descendants of the container passed in, or the lateinit fields end up
        // holding null lookups.
        mContainerVideo = container.findViewById(R.id.fragment_mvp_in_class_video_component)
        mPPTContainer = container.findViewById(R.id.fragment_mvp_in_class_ppt)

        // The backdrop goes in at the video's index, which pushes the video one slot up so the
        // backdrop draws beneath it. If the video is the first child (0) or not a direct child
        // (-1), no backdrop is added.
        val index = mWebviewContainer.indexOfChild(mContainerVideo)
        if (index > 0) {
            val background = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            mWebviewContainer.addView(view2, index, background)
        }
    }

    /**
     * Order matters: the preview or audio path starts first, then the own tile gets its name,
     * label and avatar, and then the other members are pulled.
     */
    fun handleOwnAvatarStream() {
        dealPreviewPermission()
        val userItem = mUserStatusManager.getOwnUserInfo()
        book_group_my.dealShowInfomation(userItem.uid, userItem.nickName, mUserStatusManager.getLabelUrl(
            userItem.labelId), userItem.avatar)
        dealOtherStream()
    }

    /**
     * 初始化view
     * @param interactId
     */
    fun showBookAllSpeakView(interactId: Int) {
        // Opens the chat menu and resets the session flags; the submit guard is cleared so this
        // session can submit once.
        ChatControllerBarModel.of(mContext as FragmentActivity).menuVisible.setValue(true)
        mInteractId = interactId
        isInBookSpeak = true
        hasSubmitMySound = false
        if (isBookFeedBack) {
            mLog.i("tag5", "回放UI单独处理")
            showFeedBackView()
        } else {
            // The strip is attached to mContainer only on the first live-mode show; later shows
            // reuse it.
            if (!hasAddedAllView) {
                hasAddedAllView = true
                setViewParams(mContainer)
            }
            // A ppt status of 6 shows the backdrop and any other status hides it. When the service
            // is missing, the previous visibility is kept.
            val courseWareService = ControllerProvider.getInstance().getManager<ICourseWareComponentService>(ICourseWareComponentService::class.java)
                    if (courseWareService != null) {
                        if (courseWareService.getCurrentPptStatus() == 6) {
                            mIsPptViewShow = false
                            view2.visibility = View.VISIBLE
                        } else {
                            mIsPptViewShow = true
                            view2.visibility = View.GONE
                        }
                    }
            view.visibility = View.VISIBLE
            ///显示底部消息框
            val view1Animator = ObjectAnimator.ofFloat(view, "translationY", viewContainerHeight.toFloat(), 0f)
            view1Animator.duration = bookAnimationTime
            view1Animator.interpolator = LinearInterpolator()
            view1Animator.start()
            ///移动视频
            val iClassRoomContainerService = ControllerProvider.getInstance()
                    .getManager(IClassRoomContainerService::class.java)
            // The scale keeps the video's aspect ratio, since scaleWidth reduces to
            // opHeight/height. Example: for a 1000x560 area and 231 px of reserved length,
            // opHeight is 329, and both factors are 329/560 = 0.5875. The pivot at top centre
            // shrinks the video toward its top edge.
            val opHeight = iClassRoomContainerService.getViewContainerHeight() - videoContainerOtherLength
            val mScaleWidth = iClassRoomContainerService.getViewContainerWidth() * 1.0f / (iClassRoomContainerService.getViewContainerHeight() * 1.0f)
            val scaleHeight = opHeight * 1.0f / iClassRoomContainerService.getViewContainerHeight()
            val scaleWidth = opHeight * mScaleWidth / iClassRoomContainerService.getViewContainerWidth()
            val animation = ScaleAnimation(1.0f, scaleWidth, 1.0f, scaleHeight, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
            animation.duration = bookAnimationTime
            animation.interpolator = LinearInterpolator()
            // fillAfter keeps the shrunk transform after the animation ends. Because this is a
            // view animation, the layout bounds stay full size, and only the top margin is changed
            // in layout.
            animation.fillAfter = true
            val params = mContainerVideo.getLayoutParams() as FrameLayout.LayoutParams
            params.topMargin = videoContainerTopMargin
            mContainerVideo.setLayoutParams(params)
            mContainerVideo.startAnimation(animation)
            ////自己推流
            handleOwnAvatarStream()
        }
    }

    /**
     * 隐藏全部的view
     */
    fun hideBookAllSpeakView() {
        // Closes the chat menu, ends the session flag and blocks any further submit from late
        // sound callbacks.
        ChatControllerBarModel.of(mContext as FragmentActivity).menuVisible.setValue(false)
        isInBookSpeak = false
        hasSubmitMySound = true
        view2.visibility = View.GONE
        mVideoPresenter.muteId(true, mUserStatusManager.getOwnUserInfo().streamId, 3)
        // Replay mode has no strip or video scale to undo, so it only hides its view and releases
        // resources.
        if (isBookFeedBack) {
            hideFeedBackSpeakView()
            dealHideResource()
        } else {
            // The listener sets GONE only after the slide-down ends, so the strip stays visible
            // while it moves out.
            val view1Animator = ObjectAnimator.ofFloat(view, "translationY", 0f,
                viewContainerHeight.toFloat())
            view1Animator.duration = bookAnimationTime
            view1Animator.interpolator = LinearInterpolator()
            view1Animator.start()
            view1Animator.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.GONE
                }
            })

            val iClassRoomContainerService = ControllerProvider.getInstance()
                    .getManager(IClassRoomContainerService::class.java)

            val opHeight = iClassRoomContainerService.getViewContainerHeight() - videoContainerOtherLength
            val mScaleWidth = iClassRoomContainerService.getViewContainerWidth() * 1.0f / (iClassRoomContainerService.getViewContainerHeight() * 1.0f)
            val scaleHeight = opHeight * 1.0f / iClassRoomContainerService.getViewContainerHeight()
            val scaleWidth = opHeight * mScaleWidth / iClassRoomContainerService.getViewContainerWidth()
            // Same factors as the show path, run backward to 1. fillAfter is false so no transform
            // remains, and the top margin goes back to 0.
            val animation2 = ScaleAnimation(scaleWidth, 1.0f, scaleHeight, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
            animation2.duration = bookAnimationTime
            animation2.interpolator = LinearInterpolator()
            animation2.fillAfter = false
            val params = mContainerVideo.getLayoutParams() as FrameLayout.LayoutParams
            params.topMargin = 0
            mContainerVideo.setLayoutParams(params)
            mContainerVideo.startAnimation(animation2)

            mVideoPresenter.muteId(true, mUserStatusManager.getOwnUserInfo().streamId, 3)
            // Only the five other tiles are cleared here; the own tile keeps its content.
            book_group_other1.hideSpeakView()
            book_group_other2.hideSpeakView()
            book_group_other3.hideSpeakView()
            book_group_other4.hideSpeakView()
            book_group_other5.hideSpeakView()
            dealHideResource()
        }
    }

    /**
     * Stops the audio listener, the audio callback, the preview and the fast-mode publish. If a
     * silent background push was opened by initPushStream, it then restarts publishing without
     * audio.
     */
    fun dealHideResource() {
        mVideoPresenter.stopAudioListener(MvpController.publishVoice);
        mVideoPresenter.removeAudioCallBack()
        mVideoPresenter.stopPreview();
        mVideoPresenter.stopFastModePublish()
        if (hasOpenPushStreamBack) {
            //如果是推流是静默推流
            if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                PlayerConfigUtil.setValue()
            }
            val isForbidOpt = PlayerConfigUtil.getIsForbidBookPreview()
            mLog.i("tag5", "大阅读结束取消后重新推流isForbidOpt= ${isForbidOpt}")
            // Big-read mode is switched off only when the config does not forbid it; the publish
            // restart below happens in either case.
            if(!isForbidOpt) {
                mVideoPresenter.setBigReadBook(false)
            }
            mVideoPresenter.startPublish(StreamSource.RTC_MEETING, false, false)
        }
    }

    /**
     * Needs feedBackSpeakView to exist, which only showFeedBackView ensures.
     */
    fun  hideFeedBackSpeakView() {
        feedBackSpeakView.hideBackSpeakView()
    }

    /**
     * Picks replay or live mode and converts the sizes to pixels. On tablets it also enlarges the
     * strip and its padding, margins and title. It then binds all six tiles to the presenter and
     * registers three observers. mContext must be a FragmentActivity, and the observers follow
     * that activity's lifecycle.
     */
    fun initSpeakData() {
        isBookFeedBack = BigReaderStateUtil.isFeedBackConfig(courseId, lessonId)
        isPad = ScreenDensityUtil.isTablet(mContext)
        mLog.i("tag5", "book speak isPad= $isPad")
        viewContainerHeight = ScreenDensityUtil.dpToPx(69f)
        videoContainerTopMargin = ScreenDensityUtil.dpToPx(4f)
        videoContainerOtherLength = ScreenDensityUtil.dpToPx(77f)
        if (isPad) {
            viewContainerHeight = ScreenDensityUtil.dpToPx(110f)
            videoContainerTopMargin = ScreenDensityUtil.dpToPx(6f)
            videoContainerOtherLength = ScreenDensityUtil.dpToPx(122f)
            var layoutParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewContainerHeight)
            book_speak_root_view.layoutParams = layoutParam
            book_speak_container.setPadding(0, ScreenDensityUtil.dpToPx(6f), 0,
                    ScreenDensityUtil.dpToPx(6f))
            var layoutParam2 = book_speak_container.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam2.leftMargin = ScreenDensityUtil.dpToPx(39.5f)
            layoutParam2.rightMargin = ScreenDensityUtil.dpToPx(12.5f)
            book_speak_container.layoutParams = layoutParam2
            book_group_title.textSize = 16f
        }
        // The title shows the group name from the cached room init data for this course and
        // lesson.
        val value = InitRoomCache.getInstance().getValue_2(courseId, lessonId)
        book_group_title.text = value.studentInfo.groupInfos.groupName
        book_group_my.setData(mVideoPresenter, mUserStatusManager, isBookFeedBack)
        book_group_other1.setData(mVideoPresenter, mUserStatusManager, isBookFeedBack)
        book_group_other2.setData(mVideoPresenter, mUserStatusManager, isBookFeedBack)
        book_group_other3.setData(mVideoPresenter, mUserStatusManager, isBookFeedBack)
        book_group_other4.setData(mVideoPresenter, mUserStatusManager, isBookFeedBack)
        book_group_other5.setData(mVideoPresenter, mUserStatusManager, isBookFeedBack)
        // When video speaking becomes allowed mid-session, audio publishing starts at once. If the
        // camera is allowed, the preview is added 500 ms later. Clearing hasStartPreviewAndWait
        // keeps onFirstFrameCaptured from starting audio a second time.
        ChatShutViewModel.get(mContext as FragmentActivity).canAttendVideoSpeak.observe(mContext as FragmentActivity, Observer {
            if (it && isInBookSpeak) {
                mLog.i("tag5", "canAttendVideoSpeak改变")
                dealAudioPermission()
                if (PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        hasStartPreviewAndWait = false
                        dealAddLocalPreview()
                    }, 500)
                }
            }
        })
        // The flag is reset to false first so each change is handled once. The preview, audio and
        // publish are then torn down and rebuilt through dealPreviewPermission under the new
        // permissions.
        ChatShutViewModel.get(mContext as FragmentActivity).hasCameraPermissionChanged.observe(
            mContext as FragmentActivity, Observer {
                if (it && isInBookSpeak) {
                    mLog.i("tag5", "hasCameraPermissionChanged改变")
                    ChatShutViewModel.get(mContext as FragmentActivity)
                        .hasCameraPermissionChanged.setValue(false)
                    mVideoPresenter.stopAudioListener(MvpController.publishVoice)
                    mVideoPresenter.removeAudioCallBack()
                    mVideoPresenter.stopPreview()
                    mVideoPresenter.stopFastModePublish()
                    dealPreviewPermission()
                }
            })
        // During a session, the backdrop mirrors the visibility of the input box; outside a
        // session this has no effect.
        ChatControllerBarModel.of(mContext as FragmentActivity).inputVisible.observe(mContext as FragmentActivity
            , Observer {
                if (isInBookSpeak) {
                    if(it) {
                        view2.visibility = View.VISIBLE
                    } else {
                        view2.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Publishes in the background only when the lesson allows it and the camera is permitted,
     * after a 3000 ms delay. It sets hasOpenPushStreamBack, which makes dealHideResource restart
     * publishing later. Audio is included only when the caller passes true.
     */
    fun initPushStream(isPushAudio : Boolean) {
        if (BigReaderStateUtil.getAllowPushStream(courseId, lessonId)) {
            if(PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
                Handler(Looper.getMainLooper()).postDelayed({
                    mLog.i("tag5", "大阅读开启静默推流")
                    hasOpenPushStreamBack = true
                    mVideoPresenter.startPublish(StreamSource.RTC_MEETING,isPushAudio,false)
                }, 3000)
            }
        }
    }

    /// 设置大阅读页面音波的监听者
    fun setAudioListener(soundListener: AudioSoundListener) {
        mSoundListener = soundListener;
    }

    fun setVideoListener() {
        mVideoPresenter.addListeners(key, object : VideoListenerImpl() {

            // The own stream is unmuted only if publishing succeeds during a session, so a
            // background push stays muted otherwise.
            override fun onPublishSuccess(streamId: String) {
                super.onPublishSuccess(streamId)
                if(isInBookSpeak) {
                    mVideoPresenter.muteId(false, mUserStatusManager.getOwnUserInfo().streamId, 3)
                    mLog.d("tag5", "推流成功")
                }
            }

            // Forwards the own level to the listener, the own tile and, in replay mode, the replay
            // view. The first level above maxVolumeConstant in a session triggers one submit. For
            // example, with a threshold of 10, a level of 12 submits and later levels do not,
            // until the next show.
            override fun onSelfSoundLevel(streamId: String, soundLevel: Float) {
                super.onSelfSoundLevel(streamId, soundLevel)
                if (isInBookSpeak) {
                    mSoundListener.selfSound(streamId, soundLevel);
                    book_group_my.setMyStudentLevel(soundLevel)
                    if(soundLevel > BigReaderStateUtil.maxVolumeConstant && !hasSubmitMySound) {
                        hasSubmitMySound = true
                        submitBookVideoSpeak()
                    }
                    if(isBookFeedBack) {
                        feedBackSpeakView.setSelfSoundLevel(soundLevel)
                    }
                }
            }

            // Completes the deferred start from dealPreviewPermission: audio begins only once the
            // camera has produced a frame. In replay mode the avatar placeholder is hidden so the
            // preview shows through.
            override fun onFirstFrameCaptured() {
                super.onFirstFrameCaptured()
                mLog.d("tag5", "onFirstFrameCaptured hasStartPreviewAndWait= $hasStartPreviewAndWait  isInBookSpeak= $isInBookSpeak")
                if (isInBookSpeak && hasStartPreviewAndWait) {
                    hasStartPreviewAndWait = false
                    dealAudioPermission()
                }
                if (isInBookSpeak && isBookFeedBack) {
                    feedBackSpeakView.hideAvatarView()
                }
            }

            override fun onFirstFrame(stream: String) {
                super.onFirstFrame(stream)
                mLog.i("","收到首帧hasSettedFirstModel= $hasSettedFirstModel")
                if(!hasSettedFirstModel) {
                    hasSettedFirstModel = true
                    ChatShutViewModel.get(mContext as FragmentActivity).hasLiveGetFirstFrame.postValue(true)
                }
                if (isInBookSpeak) {
                    // Stops the loading animation on whichever tile owns this stream; unknown
                    // streams give null and are skipped.
                    getStreamIdView(stream)?.clearAvatarLoadingAnimation(stream)
                    mLog.d("tag5", "onFirstFrame streamId= $stream")
                }
            }

            override fun  onInitSuccess() {
                super.onInitSuccess()
                mLog.d("tag5", "初始化成功onInitSuccess isInBookSpeak= $isInBookSpeak")
                //推流
                initPushStream(isInBookSpeak)

                // In a refresh, the refresh button state is cleared. Inside a session, streams are
                // then restored: replay restarts the own preview, and live mode re-pulls the other
                // members.
                val iBookSpeakService = ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl::class.java)
                //如果是刷新状态
                if(iBookSpeakService?.isInBookRefreshState() == true) {
                    iBookSpeakService?.hasInBookRefreshButton(false)
                    if(isInBookSpeak) {
                        if(isBookFeedBack) {
                            dealPreviewPermission()
                        } else {
                            dealOtherStream()
                        }

                    }
                }
            }

            override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<SoundLevelBean>) {
                super.onOthersSoundLevel(zegoSoundLevelInfos)
                if (isInBookSpeak) {
                    // Each level goes to the tile whose current stream id matches; levels for
                    // streams not shown in a tile are dropped.
                    for (soundLevelInfo in zegoSoundLevelInfos) {
                        val streamView = getStreamIdView(soundLevelInfo.streamId)
                        streamView?.setOtherStudentLevel(soundLevelInfo.soundLevel, soundLevelInfo.streamId)
                    }
                }
            }
        })
        val userEventChangeListener = object : UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            /**
             * 用户加入房间回调
             */
            override fun onUserJoin() {
                super.onUserJoin()
                mLog.i("tag5", "onUserJoin")
                // The newcomer is taken to be the last entry of the user list and is placed in the
                // first free tile. If all five tiles are taken, nothing happens.
                if (!isInBookSpeak) return
                if (mUserStatusManager.getUserList().size > 0) {
                    val item = mUserStatusManager.getUserList().get(mUserStatusManager.getUserList().size - 1)
                    val streamView = noStudentView
                    if (streamView != null) {
                        streamView.pullStream(item.streamId, mIsUseAsync, item.onlineStatus, item.streamStatus,
                            item.uid, item.nickName, mUserStatusManager.getLabelUrl(item.labelId), item.avatar)
                    }
                }
            }

            override fun onUserLabelUpdata(userItem: UserStatusManager.UserItem?, labels: ArrayList<Init.LabelItem>?) {
                super.onUserLabelUpdata(userItem, labels)
                // Only the current user's label changes are published, as a URL on bookLabelUrl.
                if (userItem != null && userItem.uid == AppContext2.getInstance().uid) {
                    val labelUrl = mUserStatusManager.getLabelUrl(userItem.labelId)
                    mLog.i("tag5", "update my labelId= ${userItem.labelId}  labelUrl= $labelUrl")
                    ChatShutViewModel.get(mContext as FragmentActivity).bookLabelUrl.value = labelUrl
                }
            }
        }
        userBookStatusChangeListener = userEventChangeListener
        mUserStatusManager.addChangeListener(userEventChangeListener)
    }


    /**
     * Marks the stop so that resume rebuilds the streams, and removes the audio callback right
     * away.
     */
    fun bookStopLife() {
        hasInteractStopEd = true
        mVideoPresenter.removeAudioCallBack()
    }

    /**
     * Rebuilds the preview and the pulls only after a matching stop; the flag is cleared either
     * way.
     */
    fun bookResumeLife() {
        if(hasInteractStopEd) {
            dealPreviewPermission()
            dealOtherStream()
        }
        hasInteractStopEd = false
    }

    fun showBookFeedBackView() {
        if(isInBookSpeak) {
            if (isBookFeedBack) {
                feedBackSpeakView.showAvatarView()
            }
        }
    }

    /**
     * The replay view is built once with the own avatar; every show passes the current label URL
     * and then starts the preview path.
     */
    fun showFeedBackView() {
        if(!hasAddedBackAllView) {
            hasAddedBackAllView = true
            feedBackSpeakView = FeedBackVideoSpeakStudentView(mContainer, mContext, mUserStatusManager.getOwnUserInfo().avatar)
        }
        val labelUrl = mUserStatusManager.getLabelUrl(mUserStatusManager.getOwnUserInfo().labelId)
        feedBackSpeakView.showBackSpeakView(labelUrl)
        dealPreviewPermission()
    }

    /**
     * 发言请求
     */
    fun dealPreviewPermission() {
        if (!PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
            dealAudioPermission()
            return
        }
        if (PermissionCheckUtil.hasAudioPermissions(mContext as FragmentActivity)) {
            hasStartPreviewAndWait = true
            dealAddLocalPreview()
        }
    }

    fun dealAddLocalPreview() {
        // A view can have only one parent, so the preview is detached from any earlier one before
        // it is added to a tile. setZOrder* being called on it shows that startPreview returns a
        // SurfaceView.
        val view = mVideoPresenter.startPreview()
        if(view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        view.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        mLog.i("tag5", "将local view 添加到父布局isBookFeedBack= $isBookFeedBack")
        if(isBookFeedBack) {
            // On API 25 and lower, the replay preview is placed on top of the window; on newer
            // versions it is placed as a media overlay.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                view.setZOrderOnTop(true)
            } else {
                view.setZOrderMediaOverlay(true)
            }
            feedBackSpeakView.book_my_avatar_back_container.addView(view, params)
        } else {
            book_group_my.book_my_avatar.addView(view, params)
        }
    }

    /**
     * 有录音权限时开始推流并监听音量
     */
    fun dealAudioPermission() {
        if (PermissionCheckUtil.hasAudioPermissions(mContext as FragmentActivity)) {
            mLog.i("tag5", "开始音频监听")
            if(!isBookFeedBack){
                mVideoPresenter.startPublish(StreamSource.RTC_MEETING,true,false)
            }
            mVideoPresenter.muteId(false, mUserStatusManager.getOwnUserInfo().streamId, 3)
            mVideoPresenter.startAudioListener(MvpController.publishVoice, null)
        }
    }



    /**
     * 拉取同组的流
     */
    fun dealOtherStream() {
        mLog.i("tag5", "开始拉同组的流")
        mBookChildCount2 = 0
        val list = mUserStatusManager.getOtherUserInfo()
        for (userItem in list) {
            userItem ?: continue
            val student: VideoSpeakStudentView? = when(mBookChildCount2) {
                0 -> book_group_other1
                1 -> book_group_other2
                2 -> book_group_other3
                3 -> book_group_other4
                4 -> book_group_other5
                else -> null
            }
            student?.pullStream(userItem.streamId, mIsUseAsync, userItem.onlineStatus, userItem.streamStatus,
            userItem.uid, userItem.nickName, mUserStatusManager.getLabelUrl(userItem.labelId), userItem.avatar)
            mBookChildCount2++
        }
    }

    /**
     * The first tile whose mLastUid is negative counts as free, checked from other1 to other5;
     * null means all five are occupied.
     */
    val noStudentView: VideoSpeakStudentView?
        get() {
            return if(book_group_other1.mLastUid < 0L) {
                book_group_other1
            } else if (book_group_other2.mLastUid < 0L) {
                book_group_other2
            } else if (book_group_other3.mLastUid < 0L) {
                book_group_other3
            } else if (book_group_other4.mLastUid < 0L) {
                book_group_other4
            } else if (book_group_other5.mLastUid < 0L) {
                book_group_other5
            } else {
                null
            }
        }


    /**
     * Empty ids return null at once. Otherwise the when branches are compared top to bottom, and
     * the first tile whose mLastStreamId equals the id is returned.
     */
    fun getStreamIdView(streamId: String) : VideoSpeakStudentView? {
        if (TextUtil.isEmpty(streamId)) {
            return null
        }
        val view = when(streamId) {
            book_group_other1.mLastStreamId -> book_group_other1
            book_group_other2.mLastStreamId -> book_group_other2
            book_group_other3.mLastStreamId -> book_group_other3
            book_group_other4.mLastStreamId -> book_group_other4
            book_group_other5.mLastStreamId -> book_group_other5
            else -> null
        }
        return view
    }

    /**
     * Posts the submit request with the room id, path info, current interaction id, lesson, course
     * and common class data. Both success and error are only logged. Because hasSubmitMySound
     * stays true, a failed submit is not retried in this session.
     */
    fun submitBookVideoSpeak() {
        mLog.d("tag5","视频集体发言提交接口");
        val roomId = RoomData.getLiveRoomId(courseId, lessonId);
        val videoSpeakId = RoomData.getPathInfo(courseId, lessonId);
        val classCommonData = RoomData.getClassCommonData(courseId, lessonId)
        val intenetIn = BookVideoSpeakSubmit.Input.buildInput(roomId, videoSpeakId, mInteractId,
            lessonId, courseId, classCommonData);
        NetRequestSender.post(mContext, intenetIn, object : Net.SuccessListener<BookVideoSpeakSubmit?>() { override fun onResponse(response: BookVideoSpeakSubmit?) {
            if (response != null) {
                mLog.i("tag5", " BookVideoSpeakSubmit= ${response.status}")
            }
        } },object : Net.ErrorListener() { override fun onErrorResponse(error: com.baidu.homework.common.net.NetError) {
            mLog.i("tag5", " BookVideoSpeakSubmit= onErrorResponse")
        } })
    }



}
