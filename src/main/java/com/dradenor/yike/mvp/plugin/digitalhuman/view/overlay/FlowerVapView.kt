/*
 * Plays a full-screen VAP MP4 from assets on top of whatever is behind this layout, one animation
 * at a time. play removes any AnimView still running, then adds a new one and starts it. Normal
 * completion, failure and a throwing startPlay all go through finishAndRelease, which posts to the
 * main thread, removes the view and fires that run's SingleShot. currentVap and currentOnce track
 * the run in progress, so a newer play or detaching from the window can cut it short and still
 * deliver its pending callback.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

/**
 * 送花 VAP 光效（全屏覆盖）。
 *
 *   - 每次 [play] 先释放上一个 [AnimView]，再新建一个播放；
 *   - 完成与失败都通过 [mainHandler] 投递到主线程清理，onComplete 只回调一次。
 */
class FlowerVapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), FlowerVapPlayer {

    /**
     * Every SingleShot.fire in this class is posted through this handler, so the done flag is only
     * read and written on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentVap: AnimView? = null
    /**
     * Set in play and cleared in releaseCurrent together with currentVap, so it always belongs to
     * the AnimView in currentVap.
     */
    private var currentOnce: SingleShot? = null

    override fun play(onComplete: () -> Unit) {
        // 释放上一个 AnimView 后新建一个
        releaseCurrent()

        val newVap = AnimView(context).apply {
            // 撑满由 LayoutParams.MATCH_PARENT 决定，FIT_CENTER 让 MP4 内容按比例居中显示
            scaleType = ScaleType.FIT_CENTER
        }
        currentVap = newVap
        addView(
            newVap,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            },
        )

        // 统一结束出口：onComplete 与 onFailed 都会调到这里，单次保护避免重复回调
        val once = SingleShot(onComplete)
        // Kept so that a run cut short by a later play or by detach still delivers its onComplete
        // through releaseCurrent.
        currentOnce = once

        // The listener captures newVap and once, not the fields, so a late callback from a
        // replaced instance cleans up only that instance and fires only its own callback.
        newVap.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
                Log.e(TAG, "flower vap started")
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                return true
            }

            override fun onVideoComplete() {
                Log.e(TAG, "flower vap completed")
                finishAndRelease(newVap, once)
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                Log.e(TAG, "flower vap failed type=$errorType, msg=$errorMsg")
                // VAP 失败也要走完成回调
                finishAndRelease(newVap, once)
            }

            override fun onVideoDestroy() {
            }
        })

        // A synchronous exception from startPlay is handled like onFailed, so the caller's
        // onComplete still runs.
        try {
            newVap.startPlay(context.assets, ASSET_PATH)
        } catch (t: Exception) {
            Log.e(TAG, "flower vap startPlay error", t)
            finishAndRelease(newVap, once)
        }
    }

    /**
     * 完成 / 失败的统一收尾：
     *  - 投递到主线程清理 AnimView
     *  - 清理后回调 onComplete
     */
    private fun finishAndRelease(vap: AnimView, once: SingleShot) {
        mainHandler.post {
            if (currentVap === vap) {
                releaseCurrent()
            } else {
                // 已经被新一轮 play 覆盖，单独释放旧实例
                releaseInstance(vap)
            }
            // When the branch above called releaseCurrent, it has already posted a fire of this
            // same once; that fire runs later and does nothing because done is already true.
            once.fire()
        }
    }

    private fun releaseCurrent() {
        // Returns before touching currentOnce when nothing is playing, for example when play is
        // called for the first time.
        val old = currentVap ?: return
        releaseInstance(old)
        currentVap = null
        // The superseded run's callback is posted rather than called directly. Example: calling
        // play twice quickly still runs the first caller's onComplete, on a later main-thread
        // turn.
        currentOnce?.let { pending -> mainHandler.post { pending.fire() } }
        currentOnce = null
    }

    private fun releaseInstance(vap: AnimView) {
        // Errors from stopping the player or clearing its listener are only logged, so removeView
        // below always runs.
        try {
            vap.stopPlay()
            vap.setAnimListener(null)
        } catch (t: Exception) {
            Log.e(TAG, "flower vap release error", t)
        }
        removeView(vap)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops the animation, and any pending onComplete is still posted.
        releaseCurrent()
    }

    /** "只触发一次"单次执行器，避免重复回调 */
    class SingleShot(private val action: () -> Unit) {
        private var done = false
        fun fire() {
            if (done) return
            done = true
            action()
        }
    }

    companion object {
        private const val TAG = "FlowerVapView"

        /** AnimView 从 assets 中读取的 VAP MP4 相对路径。 */
        private const val ASSET_PATH = "dh_reward_flower/vap.mp4"
    }
}
