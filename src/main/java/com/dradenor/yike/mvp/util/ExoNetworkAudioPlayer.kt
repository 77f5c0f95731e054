/*
 * Plays a list of network audio addresses back to back through one ExoPlayer and reports the
 * outcome to an optional callback. The constructor builds the player, joins one progressive source
 * per address into a single concatenated playlist and prepares it, so play only has to start it.
 * The instance is also the player's listener. Reaching the ended state fires onPlaySuccess and
 * then releases the player, while an error fires onPlayFail. After release the player reference is
 * null, so a later release does nothing and play only logs.
 */
package com.dradenor.yike.mvp.util

import android.content.Context
import com.baidu.media.TaggedLogger
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @desc: Exo播放网络音频数组
 */
class ExoNetworkAudioPlayer(
        private var context: Context?,
        audioUrls: Array<String>,
        private var listener: PlayCallBack? = null
) : Player.Listener {
  private var exoPlayer: ExoPlayer? = null

  init {
    exoPlayer = ExoPlayer.Builder(context!!).build()
    val mediaSource = ConcatenatingMediaSource()
    val factory = DefaultDataSourceFactory(context!!, "exoplayer-demo")
    // 每个地址生成一个媒体源，依次拼接到同一个播放列表
    for (url in audioUrls) {
      val mediaItem = MediaItem.fromUri(url)
      val progressMediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem)
      mediaSource.addMediaSource(progressMediaSource)
    }
    exoPlayer?.setMediaSource(mediaSource)
    exoPlayer?.prepare()
    exoPlayer?.addListener(this)
  }

  fun play() {
    // When the patch proxy reports the call as handled, the method returns before touching the
    // player; every method in this class opens with the same guard.
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 78171, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
    exoPlayer?.play()
    L.e("play", "开始播放")
  }

  fun release() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 78174, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
    try {
      if (exoPlayer != null) {
        exoPlayer?.removeListener(this)
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
      }
    } catch (ignored: Throwable) {
    }
  }

  override fun onPlaybackStateChanged(state: Int) {
    if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 78172, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) return
    super.onPlaybackStateChanged(state)
    // State 4 is ExoPlayer's ended state, reached after the last concatenated source finishes;
    // success is reported before release, which also removes this listener.
    if (state == 4) {
      listener?.onPlaySuccess()
      L.e("onPlaybackStateChanged", "播放结束")
      release()
    }
  }

  override fun onPlayerError(error: ExoPlaybackException) {
    if (PatchProxy.proxy(arrayOf<Any>(error), this, changeQuickRedirect, false, 78173, arrayOf<Class<*>>(ExoPlaybackException::class.java), Void.TYPE).isSupported) return
    super.onPlayerError(error)
    listener?.onPlayFail()
    L.e("onPlayerError", "播放错误, err: ${error.message}")
  }

  interface PlayCallBack {
    fun onPlaySuccess()
    fun onPlayFail()
  }
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmStatic
    val L: TaggedLogger = TaggedLogger("ExoPlayer", true)
  }
}
