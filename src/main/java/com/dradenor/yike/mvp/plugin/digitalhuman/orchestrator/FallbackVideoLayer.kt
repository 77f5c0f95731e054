/*
 * Shows a fallback video looping in a TextureView that fills the given container, and tears it
 * down again. attach resolves the address through FallbackVideoPreloader.resolve, which gives a
 * local cached file or the online URL. It then adds the view and waits for its SurfaceTexture.
 * startPlayback wraps that texture in a Surface and prepares a looping MediaPlayer in the
 * background, starting it once prepared. Creation or playback errors go to detach, which releases
 * the player and surface, removes the view and clears the fields so that attach can run again.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog

/**
 * 兜底视频层：在容器中铺满一个 TextureView 循环播放兜底视频。
 *
 *  - Surface / MediaPlayer / TextureView 的释放全部在 detach 中完成，且 detach 可重复调用。
 *  - 所有埋点走 DhLog.L_LOGIC。
 */
class FallbackVideoLayer {

    companion object {
        private const val TAG = "FallbackVideo"
    }

    /**
     * A non-null view marks the layer as attached: attach returns early while it is set, and
     * detach clears it.
     */
    private var textureView: TextureView? = null
    private var surface: Surface? = null
    private var player: MediaPlayer? = null
    /**
     * elapsedRealtime stamps for the cost logs, e.g. attach at 1000 ms and surface ready at 1120
     * ms logs cost=120ms.
     */
    private var attachStartMs: Long = 0L
    private var surfaceReadyMs: Long = 0L

    fun attach(container: ViewGroup, url: String?) {
        // 避免重复 attach
        if (textureView != null) {
            return
        }
        // resolve returns null for a null or blank url, so nothing is added and the layer stays
        // detached.
        val playUrl = FallbackVideoPreloader.resolve(container.context, url) ?: return

        attachStartMs = SystemClock.elapsedRealtime()
        surfaceReadyMs = 0L
        DhLog.L_LOGIC.i(TAG, "attach url=${playUrl.take(24)} container=${container.javaClass.simpleName}")
        val view = TextureView(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Playback needs a live SurfaceTexture, so it is deferred to onSurfaceTextureAvailable
            // instead of starting inside attach.
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                    surfaceReadyMs = SystemClock.elapsedRealtime()
                    DhLog.L_LOGIC.i(
                        TAG,
                        "surface available width=$w height=$h cost=${surfaceReadyMs - attachStartMs}ms"
                    )
                    startPlayback(st, playUrl)
                }
                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) = Unit
                // Returning true lets the TextureView release its SurfaceTexture itself when
                // destroyed.
                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean = true
                override fun onSurfaceTextureUpdated(st: SurfaceTexture) = Unit
            }
        }
        container.addView(view)
        textureView = view
    }

    private fun startPlayback(st: SurfaceTexture, url: String) {
        surface = Surface(st)
        val playbackScheduledMs = SystemClock.elapsedRealtime()
        DhLog.L_LOGIC.i(TAG, "startPlayback url=${url.take(24)} surfaceCost=${playbackScheduledMs - attachStartMs}ms")
        runCatching {
            MediaPlayer().apply {
                // Stored before setDataSource so that if a later call throws, detach can still
                // stop and release this instance.
                player = this
                setSurface(surface)
                isLooping = true
                setOnPreparedListener { mp ->
                    val prepareReadyMs = SystemClock.elapsedRealtime()
                    DhLog.L_LOGIC.i(
                        TAG,
                        "prepared, start looping playback totalCost=${prepareReadyMs - attachStartMs}ms" +
                            " prepareCost=${prepareReadyMs - playbackScheduledMs}ms"
                    )
                    // A throw from start is swallowed here, leaving the view attached without
                    // playback.
                    runCatching { mp.start() }
                }
                setOnErrorListener { _, what, extra ->
                    DhLog.L_LOGIC.e(TAG, "\u515c\u5e95\u89c6\u9891\u64ad\u653e\u51fa\u9519 what=$what extra=$extra\uff0c\u64a4\u5c42\u964d\u7ea7")
                    detach()
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    true
                }
                setDataSource(url)
                DhLog.L_LOGIC.i(TAG, "prepareAsync begin")
                // Returns at once; the prepared listener above starts playback when preparation
                // finishes.
                prepareAsync()
            }
        }.onSuccess { player = it }
            .onFailure {
                DhLog.L_LOGIC.e(TAG, "\u515c\u5e95\u89c6\u9891\u521b\u5efa\u5931\u8d25\uff0c\u64a4\u5c42\u964d\u7ea7: ${it.message}")
                detach()
            }
    }

    /**
     * Each step tolerates fields that are already null, so repeated calls only log again.
     */
    fun detach() {
        DhLog.L_LOGIC.i(TAG, "detach hasTexture=${textureView != null} hasPlayer=${player != null}")
        // stop can throw IllegalStateException in states such as not yet prepared, so its failure
        // must not block the release below.
        runCatching { player?.stop() }
        runCatching { player?.release() }.getOrThrow()
        player = null
        surface?.release()
        surface = null
        textureView?.let { tv ->
            val parent = tv.parent as? ViewGroup
            parent?.removeView(tv)
        }
        textureView = null
        // Cleared so the next attach measures its costs from its own start.
        attachStartMs = 0L
        surfaceReadyMs = 0L
    }
}
