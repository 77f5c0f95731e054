package com.dradenor.yike.mvp.util

import android.content.Context
import com.baidu.media.k85
import com.baidu.media.qw
import com.baidu.media.yc
import com.baidu.media.TaggedLogger
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.u7h
import com.google.android.exoplayer2.`zsgfx$`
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
  private var exoPlayer: `zsgfx$`? = null

  init {
    exoPlayer = `zsgfx$`.j7i9(context!!).qn9uj86()
    val mediaSource = yc()
    val factory = qw(context, "exoplayer-demo")
    // 每个地址生成一个媒体源，依次拼接到同一个播放列表
    for (url in audioUrls) {
      val mediaItem = MediaItem.fromUri(url)
      val progressMediaSource = k85.j7i9(factory).ddddd(mediaItem)
      mediaSource.e6s(progressMediaSource)
    }
    exoPlayer?.RXbReb_r(mediaSource)
    exoPlayer?.prepare()
    exoPlayer?.kxT(this)
  }

  fun play() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 78171, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
    exoPlayer?.q0c2y5()
    L.e("play", "开始播放")
  }

  fun release() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 78174, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
    try {
      if (exoPlayer != null) {
        exoPlayer?.ddddd(this)
        exoPlayer?.c_h()
        exoPlayer?.n_p()
        exoPlayer = null
      }
    } catch (ignored: Throwable) {
    }
  }

  override fun onPlaybackStateChanged(state: Int) {
    if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 78172, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) return
    super.onPlaybackStateChanged(state)
    if (state == 4) {
      listener?.onPlaySuccess()
      L.e("onPlaybackStateChanged", "播放结束")
      release()
    }
  }

  override fun onPlayerError(error: u7h) {
    if (PatchProxy.proxy(arrayOf<Any>(error), this, changeQuickRedirect, false, 78173, arrayOf<Class<*>>(u7h::class.java), Void.TYPE).isSupported) return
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
