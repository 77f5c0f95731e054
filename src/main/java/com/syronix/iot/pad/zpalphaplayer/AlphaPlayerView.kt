/*
 * Implements the alpha player view, inflating its layout into itself and using itself as the video
 * container. initPlayerController builds a GL texture-view render host tied to a lifecycle owner,
 * combines it with expPlayerImpl through PlayerControllerWrap.factory and registers the base
 * class's listeners. Until that call, the playback methods do nothing because playerController is
 * null. startVideo wraps a URI in a DataSource2 that uses it as both primary and fallback.
 * startVideos plays a first URI once and stores the second for the base class to loop.
 */
package com.syronix.iot.pad.zpalphaplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import com.baidu.media.DataSource2
import com.baidu.media.RenderHost
import com.baidu.media.RenderType
import com.baidu.media.ScaleMode3
import com.baidu.media.VideoInfo

@UnstableApi
class AlphaPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBaseAlphaPlayerView(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(getResourceLayout(), this)
        // Lets onAttachedToWindow attach the controller to this view.
        videoContainer = this
    }

    private fun startUriDataSource(dataSource: DataSource2) {
        // An invalid source is logged and dropped, leaving the current playback and the loop flag
        // unchanged.
        if (!dataSource.isValid) {
            Log.e(TAG, "startUriDataSource: dataSource is invalid.")
            return
        }
        // Reset so that the next end event can switch to secondUri again.
        isOnPlayingBreath = false
        playerController?.setDataSource(dataSource)
    }

    private fun getResourceLayout(): Int {

        return R.layout.layout_video_player_alpha
    }

    fun initBaseConfigParams() {
        isOnPlayingBreath = false
        secondUri = null
    }


    override fun initPlayerController(context: Context, owner: LifecycleOwner) {
        initBaseConfigParams()
        val renderView = RenderHost(context, owner).apply {
            setRenderMode(RenderType.GL_TEXTURE_VIEW)
        }
        playerController =
            PlayerControllerWrap.factory.create(renderView, expPlayerImpl).apply {
                setPlayerActionListener(playAction)
                setPlayMonitorCallback(monitor)
            }
    }

    fun isPlaying(): Boolean {
        return playerController?.isPlaying ?: false
    }

    fun pause() {
        playerController?.pause()
    }

    fun play() {
        playerController?.play()
    }

    fun playWhenReady(playWhenReady: Boolean) {
        playerController?.setPlayWhenReady(playWhenReady)
    }

    fun resume() {
        playerController?.resume()
    }

    override fun startVideo(videoUri: Uri, needLoop: Boolean, videoInfo: VideoInfo?) {
        // A direct call cancels any pending loop video; startVideos restores it after this call
        // returns.
        secondUri = null
        // Example: with canRePlaySameVideo false, calling startVideo(a) twice while a plays makes
        // the second call return here. Once a ends, playingFileUri is null and a can start again.
        if (playingFileUri != null && videoUri == playingFileUri && !canRePlaySameVideo()) {
            return
        }

        playingFileUri = videoUri
        DataSource2()
            .setPrimaryUri(videoUri, ScaleMode3.ScaleAspectFitCenter.ordinal)
            .setFallbackUri(videoUri, ScaleMode3.ScaleAspectFitCenter.ordinal)
            .setLoop(needLoop)
            .apply {
                setVideoInfo(videoInfo)
            }
            .run { startUriDataSource(this) }
    }

    override fun startVideos(firstUri: Uri?, secondUri: Uri?, videoInfo: VideoInfo?) {
        firstUri?.let {
            startVideo(it, false, videoInfo)
        }
        // Stored after startVideo because startVideo clears it. If firstUri is null, nothing
        // starts and the stored URI waits for the next end event.
        this.secondUri = secondUri
    }

    fun stopPlay() {
        playerController?.stop()

    }
}
