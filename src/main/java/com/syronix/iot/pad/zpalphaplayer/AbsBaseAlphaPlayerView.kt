/*
 * Provides a FrameLayout base for a video player whose playback is delegated to a PlayerControl
 * that subclasses create in initPlayerController. The controller is attached to videoContainer
 * when the view enters the window and detached when it leaves. The shared playAction listener runs
 * a two-stage sequence: when a video ends it fires the end callback and then, once, starts
 * secondUri in a loop, with isOnPlayingBreath recording that switch. releasePlayerController
 * detaches and releases the controller and sets isReleased, after which queued end events do
 * nothing. These callbacks reach the view only if the subclass registers playAction and monitor on
 * its controller, as AlphaPlayerView does.
 */
package com.syronix.iot.pad.zpalphaplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import com.baidu.media.PlayMonitorCallback
import com.baidu.media.PlayerActionListener
import com.baidu.media.PlayerControl
import com.baidu.media.ScaleMode3
import com.baidu.media.VideoInfo
import com.baidu.media.VideoPlayer
import com.syronix.iot.union.mod.logclient.LogFacade

@UnstableApi
abstract class AbsBaseAlphaPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoPlayer {
    companion object {
        const val TAG = "VideoGiftView"
    }

    /**
     * Built on first access, which in AlphaPlayerView is when initPlayerController wraps it in a
     * controller.
     */
    val expPlayerImpl: ExoPlayerImpl by lazy {
        ExoPlayerImpl(context)
    }

    var playerController: PlayerControl? = null

    var videoContainer: ViewGroup? = null

    /**
     * Holds the URI most recently started, so a repeated start of the same video can be skipped;
     * it is cleared when that video ends.
     */
    var playingFileUri: Uri? = null

    abstract fun initPlayerController(context: Context, owner: LifecycleOwner)

    abstract override fun startVideo(videoUri: Uri, needLoop: Boolean, videoInfo: VideoInfo?)

    open fun setPlayEndCall(playEndCall: () -> Unit) {
        this.playEndCall = playEndCall
    }

    open fun setPrepareCall(prepareCall: () -> Unit) {
        this.prepareCall = prepareCall
    }

    /**
     * Video played in a loop once the current video has ended.
     */
    var secondUri: Uri? = null

    abstract fun startVideos(firstUri: Uri?, secondUri: Uri?, videoInfo: VideoInfo?)

    /**
     * Returning false makes startVideo ignore a request for the URI already playing; subclasses
     * override this to allow a restart.
     */
    open fun canRePlaySameVideo(): Boolean {
        return false
    }

    private var playEndCall: (() -> Unit)? = null
    private var prepareCall: (() -> Unit)? = null

    /**
     * Nothing here resets this flag, so once it is set every later end event is dropped.
     */
    private var isReleased: Boolean = false

    /**
     * True while the looping second video plays, which stops later end events from restarting it.
     */
    var isOnPlayingBreath: Boolean = false

    val playAction = object : PlayerActionListener {
        override fun endAction() {
            // The isReleased check runs when the posted block executes, so an end event queued
            // just before release is still dropped.
            post {
                if (!isReleased) {
                    playEndCall?.invoke()
                    // Cleared before startVideo so that its same-URI guard cannot skip the second
                    // video even when it equals the first.
                    playingFileUri = null

                    // switch to the looping second video only once
                    if (!isOnPlayingBreath) {
                        secondUri?.let {
                            startVideo(it, true)
                            // Set after startVideo because AlphaPlayerView's startUriDataSource
                            // resets this flag to false; doing it first would let the next end
                            // event start the loop again.
                            isOnPlayingBreath = true
                        }
                    }
                }
            }
            LogFacade.logDebugTagged(TAG, "===idVideoGift===endAction====")
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleMode3) {
            // Invoked directly on the listener's calling thread, not posted like endAction,
            // whenever the video size is reported.
            prepareCall?.invoke()
            LogFacade.logDebugTagged(
                TAG,
                "===idVideoGift===onVideoSizeChanged==videoWidth $videoWidth =videoHeight $videoHeight===scaleType==$scaleType"
            )
        }

        override fun startAction() {
            LogFacade.logDebugTagged(TAG, "===idVideoGift===startAction====")
        }

    }

    private fun attachView() {
        videoContainer?.let {
            playerController?.attachTo(it)
        }
    }

    private fun detachView() {
        videoContainer?.let {
            playerController?.detachFrom(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachView()
    }

    /**
     * Detaches before release, and marks the view released even when no controller exists.
     */
    open fun releasePlayerController() {
        playerController?.run {
            videoContainer?.let {
                detachFrom(it)
            }

            release()
        }
        isReleased = true
    }

    val monitor: PlayMonitorCallback = PlayerMonitor()

    /**
     * Only logs each result; it changes no player state.
     */
    class PlayerMonitor : PlayMonitorCallback {
        override fun onPlayResult(
            result: Boolean,
            playType: String,
            what: Int,
            extra: Int,
            errorInfo: String
        ) {
            if (result) {
                LogFacade.logDebugTagged(TAG, "=====播放完成====")
            }
            LogFacade.logDebugTagged(
                TAG,
                "===idVideoGift===monitor===result $result==playType $playType==what$what===extra $extra ==errorInfo $errorInfo="
            )
        }
    }
}
