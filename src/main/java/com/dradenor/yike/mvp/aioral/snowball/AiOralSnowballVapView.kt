/*
 * Plays a queue of VAP animation assets through two stacked AnimView players. The active player is
 * shown at full alpha while the standby player starts the next asset hidden at alpha 0, and the
 * two swap roles when the current segment ends. Each play() bumps a session id and rebuilds both
 * views, and every completion, failure and posted block checks that id and is dropped once a newer
 * play(), stop() or release() has happened. SetupAnimListener drives the visible segment and
 * starts the preload, PreloadNextAnimListener watches the hidden one, and the transition flags
 * keep the swap from being posted twice. Render and completion callbacks pass through runOnMain
 * before they touch view state.
 */
package com.dradenor.yike.mvp.aioral.snowball

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.baidu.media.TaggedLogger
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

/**
 * Both AnimViews fill the layout, centered, and use vapScaleType; whichever child was added or
 * brought to front last draws on top.
 */
class AiOralSnowballVapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val vapScaleType: ScaleType = ScaleType.FIT_CENTER
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ai口述题ui"
        /**
         * Loop counts handed to AnimView.setLoop: one pass, or an effectively endless count.
         */
        private const val PLAY_ONCE = 1
        private const val LOOP_FOREVER = Int.MAX_VALUE
        /**
         * With 60 total frames, the next asset is preloaded from frame 44 on, where 60 - 44 - 1 =
         * 15 frames remain.
         */
        private const val PRELOAD_BEFORE_END_FRAMES = 15
        private val logger = TaggedLogger(TAG, true)
        /** The view's logger, shared with the snowball task classes of this package. */
        internal val L: TaggedLogger get() = logger
    }

    /**
     * The visible player at alpha 1; replaced on each play() and swapped with the standby in
     * switchToStandby.
     */
    private var activeVapView: AnimView = createVapView()
    /**
     * Kept at alpha 0 so it can start the next asset unseen; it becomes the active view on a swap.
     */
    private var standbyVapView: AnimView = createVapView().apply { alpha = 0f }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read by PreloadNextAnimListener, through canStopVapImmediately, when the hidden asset
     * completes; null before the first play and after release.
     */
    internal var currentAsset: AiOralSnowballVapAsset? = null
    /**
     * Never cleared once set; play() and every callback guard return early afterwards.
     */
    internal var released = false
    /**
     * True after stop(), and briefly inside play() while the old views are replaced; play() clears
     * it again.
     */
    internal var stopping = false
    /**
     * Cleared on its first call in notifyCompleteOnMain, so completion is reported at most once
     * per play.
     */
    private var onComplete: (() -> Unit)? = null
    private var onFailed: ((String) -> Unit)? = null
    /**
     * Incremented by each play(); listeners and posted blocks capture the value and do nothing
     * once it no longer matches.
     */
    internal var playSessionId = 0
    /**
     * Transition flags for the current segment: started means the next asset's preload was begun,
     * ready is set when a hold-last-frame standby reaches its end or completes, and
     * switch-requested and committed guard the swap. switchToStandby and play() reset all four.
     */
    internal var transitionStarted = false
    internal var transitionReady = false
    internal var transitionSwitchRequested = false
    internal var transitionCommitted = false
    /**
     * Grows by one per play(); the old active view is queued under the new value and removed when
     * a listener holding that value cleans up.
     */
    private var cleanupToken = 0
    /**
     * Old active views that are still attached, waiting for removal; entries leave the list only
     * through cleanupPendingVapViewsOnMain.
     */
    private val pendingCleanupVapViews = mutableListOf<PendingCleanupVapView>()

    /**
     * The standby is added second, so it sits above the active view until play() brings the active
     * one to the front; its alpha of 0 keeps it invisible meanwhile.
     */
    init {
        addVapView(activeVapView)
        addVapView(standbyVapView)
    }

    fun isReleased(): Boolean = released

    /**
     * Leaving the window releases the players for good; any later play() on this instance does
     * nothing.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Replaces any running queue; an empty list or a released view leaves everything as it is.
     * onComplete fires at most once, either when the last asset finishes or when a looping asset
     * starts, while onFailed may fire for each failure of the session.
     */
    fun play(
        assets: List<AiOralSnowballVapAsset>,
        onComplete: (() -> Unit)? = null,
        onFailed: ((String) -> Unit)? = null,
        onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)? = null,
        onActionShown: ((AiOralSnowballAction) -> Unit)? = null
    ) {
        runOnMain {
            if (released || assets.isEmpty()) return@runOnMain
            val firstAsset = assets.first()
            // Stays true while the views are rebuilt and the session id moves on, so guards that
            // run in between ignore the old session.
            stopping = true
            // The new token tags the old active view for deferred removal. The first asset's
            // listener carries the same token and removes that view once the asset draws its first
            // frame or completes.
            cleanupToken += 1
            resetVapViewsForNewPlay(cleanupToken)
            // Captured here and by every listener of this play; any callback from an earlier play
            // now fails its sessionId check.
            val sessionId = ++playSessionId
            transitionStarted = false
            transitionReady = false
            transitionSwitchRequested = false
            transitionCommitted = false
            currentAsset = firstAsset
            this.onComplete = onComplete
            this.onFailed = onFailed
            stopping = false

            activeVapView.visibility = VISIBLE
            standbyVapView.visibility = VISIBLE
            activeVapView.alpha = 1f
            standbyVapView.alpha = 0f
            // The fresh views were added active first, then standby, so the active one is raised
            // above the hidden standby.
            activeVapView.bringToFront()

            logger.e(
                TAG,
                "[VAP] 准备播放雪球队列 actions=${assets.map { it.action }}, sessionId=$sessionId"
            )
            // The first asset hides on completion only if it is the only asset and does not hold
            // its last frame; otherwise its final frame stays until the swap.
            activeVapView.setHideOnComplete(shouldHideOnComplete(firstAsset, assets.getOrNull(1)))
            activeVapView.setLoop(if (firstAsset.loop) LOOP_FOREVER else PLAY_ONCE)
            // Only the active view gets a listener here; the standby gets its own when preloadNext
            // starts it.
            setupAnimListener(activeVapView, assets, 0, sessionId, cleanupToken, onLoopRoundComplete, onActionShown)
            startPlay(activeVapView, firstAsset, sessionId)
        }
    }

    /**
     * Starts assets[index] on the hidden standby; SetupAnimListener calls it near the end of a
     * segment or on its completion. It skips stale sessions, a stop in progress and indexes
     * outside the list.
     */
    internal fun preloadNext(
        assets: List<AiOralSnowballVapAsset>,
        index: Int,
        sessionId: Int,
        onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
        onActionShown: ((AiOralSnowballAction) -> Unit)?
    ) {
        runOnMain {
            if (released || stopping || sessionId != playSessionId || index !in assets.indices) {
                return@runOnMain
            }
            val nextAsset = assets[index]
            val afterNext = assets.getOrNull(index + 1)
            logger.e(
                TAG,
                "[VAP] 预启动下一段雪球 action=${nextAsset.action}, sessionId=$sessionId"
            )
            // Visible but transparent, so it plays while hidden until switchToStandby raises its
            // alpha to 1.
            standbyVapView.visibility = VISIBLE
            standbyVapView.alpha = 0f
            standbyVapView.setHideOnComplete(shouldHideOnComplete(nextAsset, afterNext))
            standbyVapView.setLoop(if (nextAsset.loop) LOOP_FOREVER else PLAY_ONCE)
            standbyVapView.setAnimListener(
                PreloadNextAnimListener(
                    nextAsset = nextAsset,
                    assets = assets,
                    index = index,
                    afterNext = afterNext,
                    sessionId = sessionId,
                    onLoopRoundComplete = onLoopRoundComplete,
                    onActionShown = onActionShown
                )
            )
            startPlay(standbyVapView, nextAsset, sessionId)
        }
    }

    /**
     * Removes pending old views, stops both players and detaches their listeners; unlike stop(),
     * it makes later play() calls do nothing. Player errors are logged, not thrown.
     */
    fun release() {
        runOnMain {
            if (released) return@runOnMain
            released = true
            stopping = true
            logger.e(TAG, "[VAP] 释放雪球 VAP action=${currentAsset?.action}")
            currentAsset = null
            onComplete = null
            onFailed = null

            try {
                // A null token removes every pending view, whatever its token.
                cleanupPendingVapViewsOnMain(null)
                activeVapView.setHideOnComplete(true)
                standbyVapView.setHideOnComplete(true)
                activeVapView.stopPlay()
                standbyVapView.stopPlay()
                activeVapView.setAnimListener(null)
                standbyVapView.setAnimListener(null)
            } catch (e: Throwable) {
                logger.e(TAG, "[ERROR] 雪球 VAP 释放失败 error=${e.message}")
            }
        }
    }

    /**
     * Keeps the listeners and the view usable: a later play() clears stopping and starts over,
     * while callbacks arriving meanwhile are dropped by the stopping check.
     */
    fun stop() {
        runOnMain {
            if (released) return@runOnMain
            stopping = true
            logger.e(TAG, "[VAP] 停止雪球 VAP action=${currentAsset?.action}")
            try {
                cleanupPendingVapViewsOnMain(null)
                activeVapView.setHideOnComplete(true)
                standbyVapView.setHideOnComplete(true)
                activeVapView.stopPlay()
                standbyVapView.stopPlay()
            } catch (e: Throwable) {
                logger.e(TAG, "[ERROR] 雪球 VAP 停止失败 error=${e.message}")
            }
        }
    }

    /**
     * Runs inline on the main thread and otherwise posts to the main looper; a posted action runs
     * later, so its effect is not visible right after the call.
     */
    internal fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    /**
     * Promotes the preloaded standby: the references swap, the new active goes to alpha 1 and the
     * front, and the old active drops to alpha 0 and is stopped for reuse as the next standby.
     * Called only from posted blocks that re-check the session.
     */
    private fun switchToStandby(
        nextAsset: AiOralSnowballVapAsset,
        sessionId: Int,
        onActionShown: ((AiOralSnowballAction) -> Unit)?
    ) {
        logger.e(TAG, "[VAP] 切换到预启动雪球 action=${nextAsset.action}")
        val previousActive = activeVapView
        standbyVapView.visibility = VISIBLE
        standbyVapView.alpha = 1f
        standbyVapView.bringToFront()
        activeVapView = standbyVapView
        standbyVapView = previousActive
        standbyVapView.alpha = 0f
        try {
            standbyVapView.stopPlay()
        } catch (e: Throwable) {
            logger.e(TAG, "[ERROR] 停止旧雪球 VAP 失败 error=${e.message}")
        }
        currentAsset = nextAsset
        // The preload listener does not report its action on start, so it is reported here when
        // the asset becomes visible.
        onActionShown?.invoke(nextAsset.action)
        transitionStarted = false
        transitionReady = false
        transitionSwitchRequested = false
        transitionCommitted = false
        // A looping asset never completes, and this view's start went to PreloadNextAnimListener,
        // so queue completion is reported at the swap.
        if (nextAsset.loop) {
            notifyCompleteOnMain(sessionId)
        }
    }

    /**
     * Player errors are caught; they reach onFailed only while this session is still current, so
     * failures of superseded plays are dropped silently.
     */
    private fun startPlay(vapView: AnimView, asset: AiOralSnowballVapAsset, sessionId: Int) {
        try {
            vapView.startPlay(File(asset.mp4Path))
        } catch (e: Throwable) {
            if (!released && !stopping && sessionId == playSessionId) {
                val error = e.message ?: "startPlay failed"
                logger.e(TAG, "[ERROR] 雪球 VAP 启动失败 action=${asset.action}, error=$error")
                notifyFailedOnMain(error, sessionId)
            }
        }
    }

    /**
     * Takes the callback and clears the field before invoking it, so a second call, even one made
     * from inside the callback, finds null.
     */
    internal fun notifyCompleteOnMain(sessionId: Int) {
        runOnMain {
            if (released || stopping || sessionId != playSessionId) return@runOnMain
            val callback = onComplete
            onComplete = null
            callback?.invoke()
        }
    }

    /**
     * onFailed is kept, so each failure in the session is reported.
     */
    internal fun notifyFailedOnMain(error: String, sessionId: Int) {
        runOnMain {
            if (released || stopping || sessionId != playSessionId) return@runOnMain
            onFailed?.invoke(error)
        }
    }

    /**
     * For queue [A, B], A gets false because B follows; B gets true unless its action holds the
     * last frame.
     */
    private fun shouldHideOnComplete(
        asset: AiOralSnowballVapAsset,
        nextAsset: AiOralSnowballVapAsset?
    ): Boolean = nextAsset == null && !shouldHoldLastFrame(asset.action)

    /**
     * Returns the new value of the caller's loopRoundNotified flag. With 30 frames, frames 0 to 28
     * return false, frame 29 invokes the callback and returns true, and the next round's early
     * frames reset it to false. An unknown total of 0 makes every frame count as last, so the
     * callback fires once and the flag stays true. For non-looping assets or a missing callback,
     * the flag is returned unchanged.
     */
    internal fun notifyLoopRoundCompleteIfNeeded(
        asset: AiOralSnowballVapAsset,
        frameIndex: Int,
        totalFrameCount: Int,
        loopRoundNotified: Boolean,
        onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?
    ): Boolean {
        if (!asset.loop || onLoopRoundComplete == null) return loopRoundNotified
        if (frameIndex < totalFrameCount - 1) return false
        if (!loopRoundNotified) {
            logger.e(
                TAG,
                "[STATE] 雪球 VAP 循环单轮完成 action=${asset.action}, frame=$frameIndex, totalFrames=$totalFrameCount"
            )
            onLoopRoundComplete.invoke(asset.action)
        }
        return true
    }

    // Commits the switch only once, on a later pass of the main loop.
    internal fun switchToStandbyIfReady(
        nextAsset: AiOralSnowballVapAsset,
        sessionId: Int,
        onActionShown: ((AiOralSnowballAction) -> Unit)?
    ) {
        // Needs a standby marked ready, a requested switch and no earlier commit; committing first
        // blocks any other path from posting a second swap.
        if (!transitionReady || !transitionSwitchRequested || transitionCommitted) return
        transitionCommitted = true
        mainHandler.post {
            // Re-checked because play(), stop() or release() may run before the posted block does.
            if (!released && !stopping && sessionId == playSessionId) {
                switchToStandby(nextAsset, sessionId, onActionShown)
            }
        }
    }

    /**
     * These two actions keep their final frame: they are not hidden on completion, never start a
     * preload from their own render callbacks, and as a standby they are marked ready at their
     * last frame.
     */
    internal fun shouldHoldLastFrame(action: AiOralSnowballAction): Boolean =
        action == AiOralSnowballAction.INTRO_STAND || action == AiOralSnowballAction.INTRO_TO_LISTEN

    private fun createVapView(): AnimView = AnimView(context).apply {
        setScaleType(vapScaleType)
    }

    private fun addVapView(vapView: AnimView) {
        addView(
            vapView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    /**
     * The old standby is stopped and removed at once; the old active stays attached at alpha 1
     * until its token is cleaned up.
     */
    private fun resetVapViewsForNewPlay(cleanupToken: Int) {
        val oldActive = activeVapView
        val oldStandby = standbyVapView
        activeVapView = createVapView()
        standbyVapView = createVapView().apply { alpha = 0f }
        addVapView(activeVapView)
        addVapView(standbyVapView)
        deferCleanupOldVapView(oldActive, cleanupToken)
        cleanupDetachedOldVapView(oldStandby)
    }

    /**
     * Binds the segment listener for assets[index]; play() binds index 0, and each swap rebinds
     * the new active view for the following index, which carries the chain through the queue.
     */
    private fun setupAnimListener(
        vapView: AnimView,
        assets: List<AiOralSnowballVapAsset>,
        index: Int,
        sessionId: Int,
        cleanupToken: Int,
        onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
        onActionShown: ((AiOralSnowballAction) -> Unit)?
    ) {
        val asset = assets[index]
        val nextIndex = index + 1
        val afterNext = assets.getOrNull(nextIndex)
        vapView.setAnimListener(
            SetupAnimListener(
                asset = asset,
                assets = assets,
                index = index,
                afterNext = afterNext,
                sessionId = sessionId,
                cleanupToken = cleanupToken,
                onLoopRoundComplete = onLoopRoundComplete,
                onActionShown = onActionShown
            )
        )
    }

    // Keeps the old view attached until the pending views of its token are cleaned up.
    private fun deferCleanupOldVapView(vapView: AnimView, cleanupToken: Int) {
        try {
            vapView.setAnimListener(null)
            vapView.alpha = 1f
            pendingCleanupVapViews += PendingCleanupVapView(vapView, cleanupToken)
        } catch (e: Throwable) {
            logger.e(TAG, "[ERROR] 暂存旧雪球 VAP 失败 error=${e.message}")
        }
    }

    /**
     * The listener is removed first, so stopping this player reaches no queue callback; the view
     * is then detached.
     */
    private fun cleanupDetachedOldVapView(vapView: AnimView) {
        try {
            vapView.setAnimListener(null)
            vapView.setHideOnComplete(true)
            vapView.stopPlay()
            removeView(vapView)
        } catch (e: Throwable) {
            logger.e(TAG, "[ERROR] 清理旧雪球 VAP 失败 error=${e.message}")
        }
    }

    private fun cleanupPendingVapViews(cleanupToken: Int? = null) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cleanupPendingVapViewsOnMain(cleanupToken)
        } else {
            mainHandler.post { cleanupPendingVapViewsOnMain(cleanupToken) }
        }
    }

    // A null token cleans up every pending view.
    internal fun cleanupPendingVapViewsOnMain(cleanupToken: Int?) {
        // Tokens up to and including the given one are removed: with pending tokens 1 and 2, a
        // call with 2 removes both and a call with 1 removes only the first. Entries leave the
        // list before their views are stopped.
        val selected = pendingCleanupVapViews.filter { cleanupToken == null || it.cleanupToken <= cleanupToken }
        pendingCleanupVapViews.removeAll(selected)
        selected.forEach { cleanupDetachedOldVapView(it.vapView) }
    }

    /**
     * Pairs an old active view with the token of the play that replaced it.
     */
    data class PendingCleanupVapView(
        val vapView: AnimView,
        val cleanupToken: Int
    )

    /**
     * Listener of the visible segment at assets[index]. It reports the action, starts the next
     * asset's preload near the end, and on completion swaps to the standby and rebinds the new
     * active view for index + 1. Its cleanupToken is the one the chain received from play().
     */
    private inner class SetupAnimListener(
        private val asset: AiOralSnowballVapAsset,
        private val assets: List<AiOralSnowballVapAsset>,
        private val index: Int,
        private val afterNext: AiOralSnowballVapAsset?,
        private val sessionId: Int,
        private val cleanupToken: Int,
        private val onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
        private val onActionShown: ((AiOralSnowballAction) -> Unit)?
    ) : IAnimListener {

        /**
         * Reset on each start, so every loop round can be reported.
         */
        private var loopRoundNotified = false

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) = runOnMain { onVideoRenderOnMain(frameIndex, config) }

        private fun onVideoRenderOnMain(frameIndex: Int, config: AnimConfig?) {
            // Once the first frame is drawn, the views left from earlier plays are removed.
            if (frameIndex == 0) {
                cleanupPendingVapViews(cleanupToken)
            }
            loopRoundNotified = notifyLoopRoundCompleteIfNeeded(
                asset = asset,
                frameIndex = frameIndex,
                totalFrameCount = config?.totalFrames ?: 0,
                loopRoundNotified = loopRoundNotified,
                onLoopRoundComplete = onLoopRoundComplete
            )
            // Preload is skipped when already begun, at the end of the queue, for a looping asset,
            // when neither the asset nor its load mode asks for preloading, or when this asset
            // holds its last frame; for non-looping assets, completion still starts the next
            // asset.
            if (transitionStarted || assets.getOrNull(index + 1) == null ||
                asset.loop || (!asset.preloadNext && asset.loadMode != AiOralSnowballVapLoadMode.PRELOAD_ALL) ||
                shouldHoldLastFrame(asset.action)
            ) {
                return
            }
            val totalFrames = config?.totalFrames ?: 0
            // Without a known frame count the remaining frames cannot be computed, so preloading
            // waits for completion.
            if (totalFrames <= 0) {
                return
            }
            val remainingFrames = totalFrames - frameIndex - 1
            if (remainingFrames <= PRELOAD_BEFORE_END_FRAMES) {
                // Set before the call, so later frames of this segment do not start the preload
                // again.
                transitionStarted = true
                preloadNext(assets, index + 1, sessionId, onLoopRoundComplete, onActionShown)
            }
        }

        /**
         * Not routed through runOnMain, so onActionShown runs on the thread the player reports
         * from; notifyCompleteOnMain moves itself to the main thread. Looping assets report
         * completion at start because they never finish.
         */
        override fun onVideoStart() {
            loopRoundNotified = false
            logger.e(TAG, "[VAP] 雪球 VAP 开始 index=$index action=${asset.action}")
            onActionShown?.invoke(asset.action)
            if (asset.loop) {
                notifyCompleteOnMain(sessionId)
            }
        }

        override fun onVideoComplete() = runOnMain { onVideoCompleteOnMain() }

        private fun onVideoCompleteOnMain() {
            if (released || stopping || sessionId != playSessionId) return
            // Hops to the main thread if needed. Views tagged with this listener's token or an
            // earlier one are removed.
            cleanupPendingVapViews(cleanupToken)
            val nextIndex = index + 1
            if (nextIndex in assets.indices) {
                // A looping asset that has a follower never finishes by itself, so nothing here
                // advances the queue.
                if (asset.loop) {
                    return
                }
                if (transitionCommitted) return
                // If the render path never reached the preload window, the next asset is started
                // now, inline, before the swap is posted.
                if (!transitionStarted) {
                    transitionStarted = true
                    preloadNext(assets, nextIndex, sessionId, onLoopRoundComplete, onActionShown)
                }
                // Committed before posting, so PreloadNextAnimListener's switchAndRebind cannot
                // post a swap of its own.
                transitionCommitted = true
                mainHandler.post {
                    if (!released && !stopping && sessionId == playSessionId) {
                        switchToStandby(assets[nextIndex], sessionId, onActionShown)
                        // Runs right after the swap, so it binds the view that has just become
                        // active.
                        setupAnimListener(activeVapView, assets, nextIndex, sessionId, cleanupToken, onLoopRoundComplete, onActionShown)
                    }
                }
            } else {
                // Last asset finished: completion of the whole queue is reported.
                notifyCompleteOnMain(sessionId)
            }
        }

        override fun onVideoDestroy() {
            logger.e(TAG, "[VAP] 雪球 VAP 销毁 index=$index action=${asset.action}")
        }

        /**
         * Not routed through runOnMain; these guards read the flags on the calling thread, and
         * notifyFailedOnMain checks them again on the main thread.
         */
        override fun onFailed(errorType: Int, errorMsg: String?) {
            if (released || stopping || sessionId != playSessionId) return
            logger.e(TAG, "[ERROR] 雪球 VAP 播放失败 action=${asset.action}, error=$errorMsg")
            notifyFailedOnMain(errorMsg ?: "animView failed: $errorType", sessionId)
        }
    }

    /**
     * Listener of the hidden standby playing assets[index]. It reports loop rounds, marks a
     * hold-last-frame asset ready at its last frame, and on completion may request the swap. A
     * commit made here is followed by a rebind to a SetupAnimListener for the same index.
     */
    private inner class PreloadNextAnimListener(
        private val nextAsset: AiOralSnowballVapAsset,
        private val assets: List<AiOralSnowballVapAsset>,
        private val index: Int,
        private val afterNext: AiOralSnowballVapAsset?,
        private val sessionId: Int,
        private val onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
        private val onActionShown: ((AiOralSnowballAction) -> Unit)?
    ) : IAnimListener {
        private var loopRoundNotified = false

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) = runOnMain { onVideoRenderOnMain(frameIndex, config) }

        private fun onVideoRenderOnMain(frameIndex: Int, config: AnimConfig?) {
            loopRoundNotified = notifyLoopRoundCompleteIfNeeded(
                asset = nextAsset,
                frameIndex = frameIndex,
                totalFrameCount = config?.totalFrames ?: 0,
                loopRoundNotified = loopRoundNotified,
                onLoopRoundComplete = onLoopRoundComplete
            )
            // With 40 total frames, frame 39 marks the standby ready and logs the end, while a
            // later index such as 41 is logged as past the end; a total of 0 lets any frame
            // qualify.
            if (!transitionReady && shouldHoldLastFrame(nextAsset.action)) {
                val totalFrames = config?.totalFrames ?: 0
                if (frameIndex >= totalFrames - 1) {
                    transitionReady = true
                    if (frameIndex != totalFrames - 1) {
                        logger.e(
                            TAG,
                            "[STATE] 预启动雪球 VAP 视频帧回调超过尾帧 action=${nextAsset.action}, frame=$frameIndex, totalFrames=$totalFrames"
                        )
                    } else {
                        logger.e(
                            TAG,
                            "[STATE] 预启动雪球 VAP 已到达尾帧 action=${nextAsset.action}, frame=$frameIndex"
                        )
                    }
                    switchAndRebind()
                }
            }
        }

        override fun onVideoStart() {
            loopRoundNotified = false
        }

        override fun onVideoComplete() = runOnMain { onVideoCompleteOnMain() }

        private fun onVideoCompleteOnMain() {
            // After a commit the segment listener takes over, so a late completion changes nothing
            // here.
            if (transitionCommitted) return
            // True only for hold-last-frame actions; other assets are not marked ready when they
            // complete.
            transitionReady = shouldHoldLastFrame(nextAsset.action)
            if (transitionSwitchRequested) {
                switchAndRebind()
                return
            }
            if (shouldHoldLastFrame(nextAsset.action)) {
                return
            }
            val action = currentAsset?.action
            // switchAndRebind commits only if transitionReady and transitionSwitchRequested are
            // both set at this point.
            if (action == null || action.canStopVapImmediately) {
                transitionSwitchRequested = true
                switchAndRebind()
            }
        }

        override fun onVideoDestroy() = Unit

        /**
         * Posts the rebind only when this call did the commit: wasCommitted catches an earlier
         * commit, and a flag still false means the swap conditions were not met. The swap and the
         * rebind both go through mainHandler, so the rebind runs after switchToStandby has made
         * the standby active.
         */
        private fun switchAndRebind() {
            val wasCommitted = transitionCommitted
            switchToStandbyIfReady(nextAsset, sessionId, onActionShown)
            if (wasCommitted || !transitionCommitted) return
            mainHandler.post {
                if (!released && !stopping && sessionId == playSessionId) {
                    // cleanupToken here is the view's field, the token of the latest play.
                    setupAnimListener(activeVapView, assets, index, sessionId, cleanupToken, onLoopRoundComplete, onActionShown)
                }
            }
        }

        override fun onFailed(errorType: Int, errorMsg: String?) {
            // Failures are dropped once the swap is committed or the session is stale; a stop in
            // progress is not checked here and is left to notifyFailedOnMain.
            if (transitionCommitted || sessionId != playSessionId) return
            logger.e(
                TAG,
                "[ERROR] 预启动雪球 VAP 播放失败 action=${nextAsset.action}, error=$errorMsg"
            )
            notifyFailedOnMain(errorMsg ?: "preload animView failed: $errorType", sessionId)
        }
    }
}
