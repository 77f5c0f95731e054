/*
 * Runs a video-speaking interaction. A consumer registered at construction reports start and end
 * signals, and this service shows or hides three views together: the speak view container, the
 * mic/hand container and the camera permission tips. One flag makes show and hide no-ops when
 * already in that state. Hide shows the end text at once and removes the views 1200 ms later on a
 * main-thread handler, which show and destroy clear. The first start within 10 seconds of
 * creation, when the live check holds, waits for a first-frame LiveData from ChatShutViewModel
 * unless an end signal came first.
 */
package com.dradenor.yike.mvp.allspeak

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.media.ComponentHost
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.read.CameraPermissionTipsView
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class BookSpeakServiceImpl(
    controllerProvider: ComponentHost,
    activity: Activity,
    container: FrameLayout,
    webviewContainer: FrameLayout,
    userStatusManager: UserStatusManager,
    mVideoPresenter: MvpVideoPlayerPresenter,
    val courseId: Long,
    val lessonId: Long
) : AbsComponentService(controllerProvider), IBookSpeakServiceImpl {

    /**
     * Main-looper handler whose only posted work is the delayed hide, so clearing all its
     * callbacks cancels a pending hide.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    private val mLog = TaggedLogger("BookSpeakServiceImpl", true)

    //服务创建的时间
    var startBookServiceTime = System.currentTimeMillis()

    var mActivity: Activity = activity

    //反馈按钮是否开启
    var isBookFeedBack = BigReaderStateUtil.isFeedBackConfig(courseId, lessonId)

    //服务开启视频发言标志位
    var isInServiceBookSpeak = false

    var hasAddedView = false

    //刷新按钮点击中
    var hasInRefreshClicking = false

    //首次进入时的首帧拦截是否已用过
    var hasUserdBookFirstIntercept = false

    //已经接受到首帧标志
    var hasChangedFromFirstModel = false

    //已经结束了
    var hasReceiveEndSignal = false


    /**
     * Routes audio level callbacks from the speak view to the mic/hand container through
     * dealSelfSound.
     */
    var bookSpeakViewContainer: BookSpeakViewContainer =
        BookSpeakViewContainer(mVideoPresenter, userStatusManager, activity, container, webviewContainer, courseId, lessonId).apply {
            setAudioListener(object : AudioSoundListener {
                override fun selfSound(streamId: String, soundLevel: Float) {
                    dealSelfSound(streamId, soundLevel)
                }
            })
        }


    var bookSpeakMicHandContainer: BookSpeakMicHandContainer = BookSpeakMicHandContainer(userStatusManager, activity, container, courseId, lessonId, mVideoPresenter)

    /**
     * The own stream id is read once, at construction.
     */
    var cameraPermissionTipsView: CameraPermissionTipsView = CameraPermissionTipsView(activity, container, mVideoPresenter, userStatusManager.ownUserInfo.streamId, courseId, lessonId)

    //消费者
    var bookConsumer: BookSpeakConsumer =
        BookSpeakConsumer(object : BookSpeakConsumerListener {
            override fun startBookSpeak(interactId: Int) {
                val bookTimeInterval = System.currentTimeMillis() - startBookServiceTime
                val isBookZhanLive = BigReaderStateUtil.isBigReadBookZhanLive(courseId, lessonId)
                mLog.i("tag5", "bookTimeInterval= ${bookTimeInterval}  isBookZhanLive= ${isBookZhanLive}")
                //停止发言标志位未收到
                var interval = 10000
                // Example: created at t=0, a start at 4000 ms gives 4000 < 10000, so with the live
                // check true and no end signal the one-time intercept is used. A start at 12000
                // ms, or any later start, shows at once.
                if (!hasUserdBookFirstIntercept && bookTimeInterval < interval && isBookZhanLive && !hasReceiveEndSignal) {
                    hasUserdBookFirstIntercept = true
                    // Requires the activity to be a FragmentActivity for the view model lookup and
                    // for observing.
                    val chatShutViewModel = ChatShutViewModel.get(mActivity as FragmentActivity)
                    if (chatShutViewModel.hasLiveGetFirstFrame.value == true) {
                        mLog.i("tag5", "已收到首帧，直接开启视频发言")
                        showAllSpeakView(interactId)
                    } else {
                        // The observer is bound to the activity lifecycle.
                        // hasChangedFromFirstModel limits showing to the first delivered value,
                        // and an end signal received before it suppresses the show.
                        chatShutViewModel.hasLiveGetFirstFrame.observe(mActivity as FragmentActivity, Observer {
                            mLog.i("tag5", "视频发言服务收到首帧回调")
                            if (!hasChangedFromFirstModel) {
                                hasChangedFromFirstModel = true
                                mLog.i("tag5", "收到首帧之后开启动画hasReceiveEndSignal= ${hasReceiveEndSignal}")
                                if (!hasReceiveEndSignal) {
                                    showAllSpeakView(interactId)
                                }
                            }
                        })
                    }
                } else {
                    showAllSpeakView(interactId)
                }
            }

            override fun endBookSpeak() {
                // Set before hiding so that a first-frame observer still waiting will not show the
                // views afterwards.
                hasReceiveEndSignal = true
                hideAllSpeakView()
            }
        }).apply {
            register()
        }

    //处理自身的音量视图事件
    fun dealSelfSound(streamId: String?, soundLevel: Float) {
        //设置自身音量动画光圈
        bookSpeakMicHandContainer.setSelfSound(streamId, soundLevel)
    }


    override fun showAllSpeakView(interactId: Int) {
        if (isInServiceBookSpeak) {
            return
        }
        isInServiceBookSpeak = true
        // Cancels a pending delayed hide so that a quick restart is not torn down by the earlier
        // end.
        handler.removeCallbacksAndMessages(null)

        bookSpeakViewContainer.showBookAllSpeakView(interactId)
        bookSpeakMicHandContainer.showMicHandView()
        cameraPermissionTipsView.showAudioCheck()

    }

    override fun hideAllSpeakView() {
        if (!isInServiceBookSpeak) {
            return
        }
        isInServiceBookSpeak = false

        // The end text appears immediately, and the other views are removed after the 1200 ms
        // delay.
        bookSpeakMicHandContainer.showEndText()
        handler.postDelayed({
            bookSpeakViewContainer.hideBookAllSpeakView()
            bookSpeakMicHandContainer.hideMicHandView()
            cameraPermissionTipsView.hideTipsView()
        }, 1200)

    }

    override fun hasInBookRefreshButton(isInReFresh: Boolean) {
        hasInRefreshClicking = isInReFresh
        // The feedback view opens only when all three hold: speaking is active, refresh is in
        // progress, and feedback was configured at construction.
        if (isInServiceBookSpeak && isInReFresh && isBookFeedBack) {
            bookSpeakViewContainer.showBookFeedBackView()
        }
    }

    override fun isInBookRefreshState(): Boolean {
        return hasInRefreshClicking
    }


    override fun hasInBookSpeak(): Boolean {
        return isInServiceBookSpeak
    }


    override fun forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback()
        // Marks the interaction ended even when not speaking, so a waiting first-frame observer
        // will not show the views.
        hasReceiveEndSignal = true
        if (isInServiceBookSpeak) {
            mLog.i("tag5", "大阅读视频发言互动强制结束")
            hideAllSpeakView()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (isInServiceBookSpeak) {
            bookSpeakViewContainer.bookStopLife()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (isInServiceBookSpeak) {
            bookSpeakViewContainer.bookResumeLife()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops any pending hide so it cannot run on views after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
