/*
 * Plays a staged sequence of video clips through a PlayerController and fades fadeInTargetView out
 * or in alongside them. The public calls startInitAnimation, playReadyFinish and
 * startExitAnimation set stage and then request a clip. The listener's endAction calls
 * handleVideoEnd, which reads stage to choose the next clip or to stop and hide videoPlaceHolder.
 * stage is the shared state that links those calls to the end and first-frame callbacks, so it is
 * set before each clip starts. initPlayer must have built a controller first, because
 * playInitVideo plays nothing while controller is null; release tears everything down so that a
 * later initPlayer builds a fresh controller.
 */
package com.baidu.media

import android.animation.ObjectAnimator
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ss.ugc.android.alpha_player.controller.PlayerController
import java.io.File

/**
 * 虚拟人初始化动画控制器：按阶段播放 virtualman 视频，并控制目标 View 的淡入淡出。
 *
 * 状态流转（每段视频播放结束时推进）：
 * PLAYING_IN → LOOPING → LOOPING ...
 * PLAYING_READY_FINISH → PLAYING_FINISHED → 停止并隐藏
 * PLAYING_OUT → 停止并隐藏，回调退出回调
 */
class VirtualManInitAnimationController(
    private val context: Context,
    private val videoPlaceHolder: ViewGroup,
    private val fadeInTargetView: View,
    private val getScaleType: () -> Int,
) {

    /**
     * Read by handleVideoEnd and by the first-frame listener. IDLE, or any value without its own
     * branch, makes a clip end do nothing.
     */
    private var stage: PlaybackState2 = PlaybackState2.IDLE
    private var controller: PlayerController? = null
    private var fadeInAnimator: ObjectAnimator? = null
    private var fadeOutAnimator: ObjectAnimator? = null
    private var exitCallback: (() -> Unit)? = null

    /**
     * PLAYING_IN moves to LOOPING, and LOOPING replays the same loop clip, so looping goes on
     * until a public call changes stage.
     */
    private fun handleVideoEnd() {
        Logger.d(TAG, "handleVideoEnd: current stage=$stage")
        when (stage) {
            PlaybackState2.PLAYING_IN -> {
                Logger.d(TAG, "PLAYING_IN")
                videoPlaceHolder.setBackgroundResource(R.drawable.virtual_man_loop_end_bg)
                stage = PlaybackState2.LOOPING
                playInitVideo("vitualman_loop_batch.mp4")
            }

            PlaybackState2.LOOPING -> {
                Logger.d(TAG, "LOOPING")
                videoPlaceHolder.setBackgroundResource(R.drawable.virtual_man_loop_end_bg)
                playInitVideo("vitualman_loop_batch.mp4")
            }

            // Switching to PLAYING_FINISHED before the clip starts lets that clip's first frame
            // trigger the fade-in.
            PlaybackState2.PLAYING_READY_FINISH -> {
                videoPlaceHolder.setBackgroundResource(R.drawable.virtual_man_loop_end_bg_end)
                Logger.d(TAG, "PLAYING_READY_FINISH")
                stage = PlaybackState2.PLAYING_FINISHED
                playInitVideo("virtualman_finished_batch.mp4")
            }

            PlaybackState2.PLAYING_FINISHED -> {
                Logger.d(TAG, "PLAYING_FINISHED")
                controller?.stop()
                videoPlaceHolder.visibility = View.GONE
            }

            // The exit callback is cleared after one call, so a repeated end event cannot run it
            // twice.
            PlaybackState2.PLAYING_OUT -> {
                Logger.d(TAG, "PLAYING_OUT finished")
                controller?.stop()
                videoPlaceHolder.visibility = View.GONE
                exitCallback?.invoke()
                exitCallback = null
            }

            else -> {}
        }
    }

    /**
     * Builds the source from a fixed base directory and a scale type that is queried again for
     * each clip.
     */
    private fun playInitVideo(videoName: String) {
        Logger.d(TAG, "playInitVideo: videoName=$videoName, stage=$stage")
        val baseFilePath = File("/system/etc/zybres/mp4/").absolutePath
        val scaleType = getScaleType()
        val dataSource = DataSourceBuilder()
            .setBaseFilePath(baseFilePath)
            .setToFullScreen(videoName, scaleType)
            .setFitFullView(videoName, scaleType)
            .setMuteVolume(false)
        // An invalid source is only logged; no clip starts, and stage keeps the value the caller
        // already set.
        if (!dataSource.isValid) {
            Logger.e(TAG, "playInitVideo: invalid dataSource for $videoName")
            return
        }
        controller?.fffff(dataSource)
    }

    /**
     * initPlayer runs first so that controller exists before the first clip is requested.
     */
    fun startInitAnimation() {
        Logger.d(TAG, "startInitAnimation")
        initPlayer()
        stage = PlaybackState2.PLAYING_IN
        playInitVideo("virtualman_in_batch.mp4")
    }

    /**
     * Does not call initPlayer; with no controller, only stage changes.
     */
    fun playReadyFinish() {
        stage = PlaybackState2.PLAYING_READY_FINISH
        playInitVideo("vitualman_ready_finish_batch.mp4")
    }

    /**
     * Resets stage to IDLE, so a later end event falls into the empty else branch; controller and
     * exitCallback are kept.
     */
    fun stopInitAnimation() {
        Logger.d(TAG, "stopInitAnimation")
        controller?.stop()
        fadeInAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator?.cancel()
        fadeOutAnimator = null
        stage = PlaybackState2.IDLE
    }

    /**
     * Returns early once a controller exists. context must be a FragmentActivity, otherwise the
     * cast throws ClassCastException.
     */
    fun initPlayer() {
        if (controller != null) return
        val activity = context as FragmentActivity
        val renderHost = RenderHost(context, activity)
        renderHost.setRenderMode(RenderType.GL_TEXTURE_VIEW)
        val playerHolder = VideoPlayerHolder()
        controller = PlayerController.ddddd(renderHost, playerHolder)
        // endAction is the only path into handleVideoEnd.
        controller?.gtk(object : PlayerActionListener {
            override fun endAction() {
                Logger.d(TAG, "endAction: stage=$stage")
                handleVideoEnd()
            }

            override fun startAction() {
                Logger.d(TAG, "startAction: stage=$stage")
            }

            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleMode3) {
                Logger.d(TAG, "onVideoSizeChanged: width=$videoWidth, height=$videoHeight")
            }
        })
        controller?.pxja(PlayMonitorListener())
        // The MediaPlayer is only available once the player is attached, so hook the first-frame event afterwards.
        videoPlaceHolder.post {
            val ivp = playerHolder.getMediaPlayer()
            // On the first rendered frame, this forwards to the holder's first-frame listener,
            // then queues a background color change and, only in PLAYING_FINISHED, the fade-in.
            ivp?.setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    Logger.d(TAG, "firstFrame: stage=$stage")
                    playerHolder.getFirstFrameListener()?.onFirstFrame()
                    videoPlaceHolder.post {
                        videoPlaceHolder.setBackgroundColor(
                            ResourceUtils2.getColor(R.color.qb_selection_mask)
                        )
                        if (stage == PlaybackState2.PLAYING_FINISHED) {
                            startFadeInAnimation()
                        }
                    }
                }
                // Returning false reports the info event as not handled.
                false
            }
        }
        // The block posted above is queued, so it runs after this attach call when the method is
        // called on the UI thread.
        controller?.ddddd(videoPlaceHolder)
    }

    /**
     * A later call replaces any pending callback. The fade-out starts at once while the out clip
     * plays, and PLAYING_OUT makes that clip's end hide the video and run the callback.
     */
    fun startExitAnimation(callback: () -> Unit) {
        Logger.d(TAG, "startExitAnimation")
        exitCallback = callback
        if (controller == null) {
            initPlayer()
        }
        videoPlaceHolder.visibility = View.VISIBLE
        startFadeOutAnimation()
        stage = PlaybackState2.PLAYING_OUT
        playInitVideo("vitualman_out_batch.mp4")
    }

    private fun startFadeOutAnimation() {
        Logger.d(TAG, "startFadeOutAnimation")
        fadeOutAnimator?.cancel()
        fadeInAnimator?.cancel()
        // Forcing alpha to 1 makes the fade always run the full 1 to 0 over 1000 ms, even if, for
        // example, a fade-in was cancelled at 0.4.
        if (fadeInTargetView.alpha != 1f) {
            fadeInTargetView.alpha = 1f
        }
        val animator = ObjectAnimator.ofFloat(fadeInTargetView, "alpha", 1f, 0f)
        animator.duration = 1000L
        animator.start()
        fadeOutAnimator = animator
    }

    /**
     * Resets alpha to 0 before animating to 1 over 1000 ms, and cancels any earlier fade-in first.
     */
    private fun startFadeInAnimation() {
        Logger.d(TAG, "startFadeInAnimation")
        fadeInAnimator?.cancel()
        fadeInTargetView.alpha = 0f
        val animator = ObjectAnimator.ofFloat(fadeInTargetView, "alpha", 0f, 1f)
        animator.duration = 1000L
        animator.start()
        fadeInAnimator = animator
    }

    /**
     * stopInitAnimation already cancels and clears both animators; controller is released and set
     * to null so that initPlayer can create a new one.
     */
    fun release() {
        Logger.d(TAG, "release")
        stopInitAnimation()
        exitCallback = null
        fadeOutAnimator = null
        controller?.release()
        controller = null
    }


    /**
     * Only failed playback results are logged; successful ones are ignored.
     */
    private class PlayMonitorListener : PlayMonitorCallback {
        override fun onPlaybackResult(
            result: Boolean,
            playType: String,
            what: Int,
            extra: Int,
            errorInfo: String
        ) {
            if (!result) {
                Logger.e(
                    TAG,
                    "monitor error: playType=$playType, what=$what, extra=$extra, errorInfo=$errorInfo"
                )
            }
        }
    }

    companion object {
        private const val TAG = "iot_vm_VirtualManInitAnimationController"
    }
}
