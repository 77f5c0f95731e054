/*
 * Runs a group PK contest overlay in a classroom screen as a state machine over PkState.
 * initConfig and onRealNameDismissed move it from IDLE to PREPARING, which shows a matching
 * animation. When matching completes, is closed or is interrupted, a per-lesson MMKV flag is
 * stored and the state becomes ACTIVE, with a score HUD in the course container. Signal handlers
 * push question intros, score changes and the final result; settlement waits on
 * GroupPkAnimDownloadCoordinator.ensure1102Ready, then shows settlement and reward views through
 * SETTLED and DONE. transitTo is the only writer of currentState; matching and HUD display can be
 * delayed after the first resume or blocked by a fullscreen interaction.
 */
package com.dradenor.yike.mvp.plugin.group_pk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.media.ControllerProvider
import com.baidu.media.SignalModel
import com.tencent.mmkv.MMKV
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.plugin.group_pk.data.GroupPkConfig
import com.dradenor.yike.mvp.plugin.group_pk.data.PkSettlePayload
import com.dradenor.yike.mvp.plugin.group_pk.data.PkState
import com.dradenor.yike.mvp.plugin.group_pk.data.PkStopUpdatePayload
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimDownloadCoordinator
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimRequest
import com.dradenor.yike.mvp.plugin.group_pk.view.GroupPkMatchingView
import com.dradenor.yike.mvp.plugin.group_pk.view.GroupPkRewardView
import com.dradenor.yike.mvp.plugin.group_pk.view.GroupPkSettlementView
import com.dradenor.yike.mvp.plugin.group_pk.view.PkHudView
import com.dradenor.yike.mvp.plugin.group_pk.view.PkQuestionIntroView
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

/**
 * The presenter's base receives the context only when it is an Activity; canHandleDownloadCallback
 * relies on that activity reference to decide whether late callbacks may still touch views.
 */
class GroupPkPlugin(private val context: Context) :
    PluginPresenterV2<Activity>(context as? Activity) {

    companion object {
        /**
         * Minimum gap between the recorded first resume and showing matching or the HUD;
         * scheduleAfterFirstResumeDelayIfNeeded waits out whatever part of it remains.
         */
        private const val FIRST_RESUME_DISPLAY_DELAY_MS = 500L

        /**
         * Fractions of the room width given to the HUD. For example, a 1000 px room gives a 367 px
         * collapsed HUD or a 509 px expanded one (the result is truncated by toInt).
         */
        private const val COLLAPSED_WIDTH_RATIO = 0.3672f
        private const val EXPANDED_WIDTH_RATIO = 0.5093f
    }

    private var lessonId: Long = 0L
    private var groupPkConfig: GroupPkConfig? = null
    private var currentStudentUid: Long = 0L

    private var courseId: Long = 0L
    /**
     * courseId, lessonId and fileId together feed currentAnimRequest; a blank fileId or a
     * non-positive id means no animated view can be built.
     */
    private var fileId: String = ""

    /**
     * Set once in onSettle after the member is found. It then blocks further score updates and
     * repeated settlements; only resetStateToIdleForTest clears it.
     */
    private var isSettled = false
    /**
     * Remembers the dismissal, so an initConfig that arrives later can still start PREPARING. The
     * two calls may come in either order.
     */
    private var isRealNameDismissed = false
    /**
     * The member-specific settle payload being shown. It is cleared when the settlement or reward
     * chain closes, and when DONE is exited.
     */
    private var pendingSettlePayload: PkSettlePayload? = null

    /**
     * Volatile so that the write in onDestroy is visible to callback code that may read it on
     * another thread.
     */
    @Volatile
    private var isDestroyed = false

    /**
     * Last display mode reported by the observer. It picks the HUD top margin: the full-screen
     * video top margin or 0.
     */
    private var isFullscreen = false
    private var fullScreenObserver: androidx.lifecycle.Observer<LivingRoomViewModel.DisplayMode>? = null

    /**
     * The only write is inside transitTo, so every change runs the matching exitState and
     * enterState and notifies onStateChange.
     */
    var currentState: PkState = PkState.IDLE
        private set

    /**
     * Invoked after enterState has run, with the state just entered.
     */
    var onStateChange: ((PkState) -> Unit)? = null

    private var matchingView: GroupPkMatchingView? = null
    private var hudView: PkHudView? = null
    private var settlementView: GroupPkSettlementView? = null
    private var rewardView: GroupPkRewardView? = null
    private var questionIntroView: PkQuestionIntroView? = null

    /**
     * Delayed display runnables are posted here, on the main thread. Each pending runnable is kept
     * so it can be cancelled; there is one slot per DisplayAction, and a newer post replaces the
     * older one.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * elapsedRealtime at the first resume; it is the base for the display delay and is never
     * overwritten after the first record.
     */
    private var firstResumeAtMs = 0L
    private var hasRecordedFirstResume = false
    private var pendingMatchingShowRunnable: Runnable? = null
    private var pendingHudShowRunnable: Runnable? = null

    /** Set while a fullscreen interaction hides the PK views */
    private var isInteractFullscreenBlockingPk = false

    /**
     * Chooses which pending-runnable slot a delayed display uses, so that re-scheduling matching
     * never cancels a pending HUD show or the other way round.
     */
    enum class DisplayAction {
        MATCHING,
        HUD
    }

    /**
     * Stores the config, lesson and uid, then picks a state. A null config, pkEnabled false or
     * pkState 2 gives DISABLED, which runs cleanup. A lesson whose matching flag is already stored
     * goes to ACTIVE without replaying matching. Otherwise PREPARING starts only if the state is
     * still IDLE, real-name dismissal was already seen and pkState is 0 or 1. For example, pkState
     * 1 with no stored flag and no dismissal yet stays IDLE until onRealNameDismissed.
     */
    fun initConfig(config: GroupPkConfig?, lessonId: Long, currentStudentUid: Long = 0L) {
        this.groupPkConfig = config
        this.lessonId = lessonId
        this.currentStudentUid = currentStudentUid

        if (config == null) {
            transitTo(PkState.DISABLED)
            return
        }
        if (!config.pkEnabled) {
            transitTo(PkState.DISABLED)
            return
        }

        when (config.pkState) {
            2 -> {
                transitTo(PkState.DISABLED)
                return
            }
        }

        // Matching was already seen for this lesson, for example after re-entering the room, so
        // the HUD is shown directly.
        if (config.pkState != 2 && isMatchingShown(lessonId)) {
            restoreFromSnapshot(config)
            transitTo(PkState.ACTIVE)
            return
        }

        if (isMatchingShown(lessonId)) {
            transitTo(PkState.ACTIVE)
            return
        }

        if (currentState == PkState.IDLE && isRealNameDismissed && isPkFlowAllowed()) {
            transitTo(PkState.PREPARING)
        }
    }

    /**
     * Returns early when the state is unchanged, so enter side effects never repeat. exitState
     * runs while currentState still holds the old value, so it removes the old state's view before
     * enterState builds the new one; the listener is told last.
     */
    fun transitTo(newState: PkState) {
        if (currentState == newState) return
        GroupPkLog.i("State transition: $currentState -> $newState")
        exitState(currentState)
        currentState = newState
        enterState(newState)
        onStateChange?.invoke(newState)
    }

    /**
     * Starts PREPARING only from IDLE, and only when the stored config allows the flow and has
     * pkEnabled; if no config is stored yet, initConfig makes this decision later using the stored
     * flag.
     */
    fun onRealNameDismissed() {
        isRealNameDismissed = true
        if (!isPkFlowAllowed()) return
        if (currentState != PkState.IDLE) return
        groupPkConfig?.let { config ->
            if (config.pkEnabled) {
                transitTo(PkState.PREPARING)
            }
        }
    }

    /**
     * Only the first call counts. Until it is called, scheduleAfterFirstResumeDelayIfNeeded runs
     * blocks immediately.
     */
    fun recordFirstResumeIfNeeded() {
        if (hasRecordedFirstResume) return
        firstResumeAtMs = SystemClock.elapsedRealtime()
        hasRecordedFirstResume = true
    }

    /**
     * PREPARING and ACTIVE schedule their display. The block checks the state, pkState and the
     * fullscreen block again when it runs, because it may run up to 500 ms later, after another
     * transition. DISABLED releases all views. IDLE, SETTLED and DONE do nothing here; their views
     * are built by showSettlementView and showRewardView.
     */
    private fun enterState(state: PkState) {
        when (state) {
            PkState.PREPARING -> {
                // While blocked, the state stays PREPARING with no view; showHudView later moves
                // it straight to ACTIVE, and matching is never shown.
                if (isInteractFullscreenBlockingPk) {
                    GroupPkLog.i("enterState PREPARING: blocked by interact fullscreen, skip matching and wait for showHudView")
                    return
                }
                scheduleAfterFirstResumeDelayIfNeeded(DisplayAction.MATCHING) {
                    if (currentState != PkState.PREPARING || !isPkFlowAllowed()) {
                        return@scheduleAfterFirstResumeDelayIfNeeded
                    }
                    if (isInteractFullscreenBlockingPk) {
                        return@scheduleAfterFirstResumeDelayIfNeeded
                    }
                    groupPkConfig?.let { config ->
                        if (config.pkEnabled) {
                            showMatchingView()
                        }
                    }
                }
            }
            PkState.ACTIVE -> {
                scheduleAfterFirstResumeDelayIfNeeded(DisplayAction.HUD) {
                    if (currentState != PkState.ACTIVE || !isPkFlowAllowed()) {
                        return@scheduleAfterFirstResumeDelayIfNeeded
                    }
                    if (isInteractFullscreenBlockingPk) {
                        return@scheduleAfterFirstResumeDelayIfNeeded
                    }
                    groupPkConfig?.let { config ->
                        if (config.pkEnabled) {
                            attachHudView()
                        }
                    }
                }
            }
            PkState.DISABLED -> {
                cleanup()
            }
            else -> {}
        }
    }

    /**
     * Removes only the view owned by the state being left. Leaving DONE also drops the pending
     * payload; IDLE and DISABLED have nothing to tear down.
     */
    private fun exitState(state: PkState) {
        when (state) {
            PkState.PREPARING -> {
                matchingView?.let {
                    it.stop()
                    it.release()
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                matchingView = null
            }
            PkState.ACTIVE -> {
                hudView?.let {
                    it.release()
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                hudView = null
            }
            PkState.SETTLED -> {
                settlementView?.let {
                    it.release()
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                settlementView = null
            }
            PkState.DONE -> {
                rewardView?.let {
                    it.release()
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                rewardView = null
                pendingSettlePayload = null
            }
            else -> {}
        }
    }

    /**
     * Tries the room container first, then the course container. Without a complete anim request
     * nothing is shown, and the state stays PREPARING until a question, a settlement, a stop or an
     * interrupt ends it.
     */
    private fun showMatchingView() {
        val config = groupPkConfig ?: return
        val container = getRoomContainer() ?: getCourseContainer() ?: return
        val animRequest = currentAnimRequest()
        if (animRequest == null) {
            GroupPkLog.e("[ERROR] showMatchingView resource context unavailable")
            return
        }

        val view = GroupPkMatchingView(context)
        view.lessonId = lessonId
        view.animRequest = animRequest
        view.groupSize = config.groupSize
        view.setGroupIcons(config.myGroupIcon, config.opponentGroupIcon)
        // Both callbacks compare the current view by identity, so a late callback from a view that
        // was replaced or already removed cannot move the state.
        view.onMatchingComplete = {
            if (currentState == PkState.PREPARING && matchingView === view) {
                closeMatchingViewAndEnterActive()
            } else {
                GroupPkLog.i("onMatchingComplete: ignore stale callback, currentState=$currentState")
            }
        }
        view.onClose = {
            if (currentState == PkState.PREPARING && matchingView === view) {
                closeMatchingViewAndEnterActive()
            } else {
                GroupPkLog.i("onClose matching: ignore stale callback, currentState=$currentState")
            }
        }
        // A missing own-group name falls back to a fixed label; a missing opponent name falls back
        // to an empty string, and missing avatar lists become empty lists.
        view.startMatching(
            config.myGroupName ?: "我方",
            config.myGroupAvatars ?: emptyList(),
            config.opponentGroupName ?: "",
            config.opponentGroupAvatars ?: emptyList()
        )

        // The field is assigned before the view is attached, so the identity checks in the
        // callbacks match from the start.
        matchingView = view
        container.addView(view)
    }

    /**
     * Builds the HUD once and reuses it when it is shown again. On first creation it also
     * registers the fullscreen observer, so margin and width then follow display-mode changes.
     */
    private fun attachHudView() {
        if (isInteractFullscreenBlockingPk) {
            GroupPkLog.i("attachHudView: blocked by interact fullscreen, skip HUD attach")
            return
        }
        val container = getCourseContainer() ?: return
        if (hudView == null) {
            val view = PkHudView(context)
            // Toggling expansion resizes the HUD width between the two ratios, while keeping the
            // current top margin.
            view.onExpandStateChanged = { expanded ->
                val ratio = if (expanded) EXPANDED_WIDTH_RATIO else COLLAPSED_WIDTH_RATIO
                updateHudWidth(container, ratio)
            }
            hudView = view
            initFullscreenObserver()
        }
        val view = hudView ?: return
        // Binds the stored scores, personal score, rank and question count; a config with pkState
        // 2 leaves the view's current data as it is.
        groupPkConfig?.let { config ->
            if (config.pkState != 2) {
                view.bindData(config.myScore, config.opponentScore, config.myPersonalScore, config.myRank, config.questionCount)
            }
        }
        // A newly attached HUD takes the top margin for the current mode; an HUD that is already
        // attached only has its margin updated.
        if (view.parent == null) {
            val topMargin = if (isFullscreen) RcdInClassSizeUtils.getInstance().videoFullScreenSize.topMargin else 0
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                this.topMargin = topMargin
            }
            container.addView(view, params)
        } else {
            updateHudViewTopMargin(isFullscreen)
        }
        // Posted so that it runs after the view is attached. The width is always reset to the
        // expanded ratio here, whatever the HUD's current expansion.
        view.post {
            updateHudWidth(container, EXPANDED_WIDTH_RATIO)
            view.startFirstShowSequenceIfNeeded()
        }
    }

    /**
     * Registers at most once, and only when the context is a FragmentActivity.
     * removeFullScreenObserver undoes this in cleanup.
     */
    private fun initFullscreenObserver() {
        val activity = context as? androidx.fragment.app.FragmentActivity ?: return
        if (fullScreenObserver != null) return
        val observer = androidx.lifecycle.Observer<LivingRoomViewModel.DisplayMode> { mode ->
            val isFull = mode == LivingRoomViewModel.DisplayMode.full
            // Reacts only to actual changes, so repeated emissions of the same mode cause no
            // relayout.
            if (isFullscreen != isFull) {
                isFullscreen = isFull
                updateHudLayoutForScreenMode(isFull)
            }
        }
        fullScreenObserver = observer
        LivingRoomViewModel.getInstance(activity).displayMode.observe(activity, observer)
    }

    /**
     * Applies the margin first, then re-applies the width for the HUD's current expansion, after
     * the view has been through its next layout pass.
     */
    private fun updateHudLayoutForScreenMode(isFull: Boolean) {
        updateHudViewTopMargin(isFull)
        val view = hudView ?: return
        val container = getCourseContainer() ?: return
        val ratio = if (view.isExpanded) EXPANDED_WIDTH_RATIO else COLLAPSED_WIDTH_RATIO
        view.post {
            updateHudWidth(container, ratio)
        }
    }

    /**
     * Rewrites layoutParams only when the margin really changes, which avoids extra layout
     * requests on repeated calls.
     */
    private fun updateHudViewTopMargin(isFull: Boolean) {
        val view = hudView ?: return
        val params = view.layoutParams as? FrameLayout.LayoutParams ?: return
        val newTopMargin = if (isFull) RcdInClassSizeUtils.getInstance().videoFullScreenSize.topMargin else 0
        if (params.topMargin != newTopMargin) {
            params.topMargin = newTopMargin
            view.layoutParams = params
            GroupPkLog.i("updateHudViewTopMargin: isFull=$isFull, topMargin=$newTopMargin")
        }
    }

    /**
     * The base width comes from the room size in RcdInClassSizeUtils. If that is 0, the room
     * container's width is used, falling back to the given container's width; a base of 0 or less
     * leaves the HUD unchanged. Example: a base of 1200 with the expanded ratio gives (1200 ×
     * 0.5093).toInt() = 611 px.
     */
    private fun updateHudWidth(container: ViewGroup, ratio: Float) {
        var baseContainerWidth = RcdInClassSizeUtils.getInstance().roomSize.getWidth()
        if (baseContainerWidth == 0) {
            val roomContainer = getRoomContainer() ?: container
            baseContainerWidth = roomContainer.width
        }
        GroupPkLog.i("updateHudWidth: isFullscreen=$isFullscreen, baseContainerWidth=$baseContainerWidth, ratio=$ratio")
        if (baseContainerWidth > 0) {
            val newWidth = (baseContainerWidth * ratio).toInt()
            hudView?.let { view ->
                val oldParams = view.layoutParams as? FrameLayout.LayoutParams
                // New params are built rather than edited in place; the earlier top margin is
                // carried over so a width change never undoes the fullscreen offset.
                val params = FrameLayout.LayoutParams(
                    newWidth,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    topMargin = oldParams?.topMargin ?: 0
                }
                view.layoutParams = params
            }
        }
    }

    /**
     * The trace call is wrapped so that a tracing failure cannot stop the question from being
     * handled; tracing happens even when the PK flow is not allowed.
     */
    fun onPkQuestion(messageModel: SignalModel? = null) {
        if (messageModel != null) {
            try {
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
            } catch (_: Exception) {
            }
        }
        if (!isPkFlowAllowed()) return
        GroupPkLog.i("onPkQuestion: currentState=$currentState")
        // A question arriving during matching ends the matching and enters ACTIVE, so the intro
        // can still be shown.
        if (currentState == PkState.PREPARING) {
            GroupPkLog.i("onPkQuestion: force close matching view via unified cleanup entry")
            closeMatchingViewAndEnterActive()
        }
        // Only ACTIVE shows intros. For example, a question that arrives after settlement is
        // ignored.
        if (currentState != PkState.ACTIVE) return
        val container = getCourseContainer() ?: return

        // Only one intro exists at a time; an intro still showing is dismissed before the new one
        // is added.
        questionIntroView?.dismiss()
        questionIntroView = null

        val view = PkQuestionIntroView(context)
        view.onComplete = {
            questionIntroView = null
        }
        questionIntroView = view
        container.addView(view)
        questionIntroView?.showAtTopThird(container.height)
    }

    /**
     * Ignored after settlement, outside ACTIVE, or when this student is not in the payload. The
     * old scores are read from the config before it is overwritten and used as the start of the
     * progress animation.
     */
    fun onScoreUpdate(payload: PkStopUpdatePayload, messageModel: SignalModel?) {
        if (messageModel != null) {
            try {
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
            } catch (_: Exception) {
            }
        }
        if (!isPkFlowAllowed()) return
        if (isSettled) return
        if (currentState != PkState.ACTIVE) return
        val member = payload.findMember(currentStudentUid) ?: run {
            GroupPkLog.e("onScoreUpdate: current member not found, uid=$currentStudentUid")
            return
        }
        val oldMyScore = groupPkConfig?.myScore ?: 0
        val oldOpponentScore = groupPkConfig?.opponentScore ?: 0
        hudView?.bindData(
            payload.myScore,
            payload.opponentScore,
            member.personalScore,
            member.rank,
            payload.questionCount
        )
        hudView?.animateScoreUpdateProgress(
            oldMyScore, oldOpponentScore,
            payload.myScore, payload.opponentScore
        )
        // Keeps the config in line with the latest payload, so the next update animates from these
        // values and a re-attached HUD binds them.
        groupPkConfig = groupPkConfig?.copy(
            myScore = payload.myScore,
            opponentScore = payload.opponentScore,
            myPersonalScore = member.personalScore,
            myRank = member.rank,
            questionCount = payload.questionCount
        )
        // The group float appears only for a positive delta, while the personal float also appears
        // for a zero delta.
        if (payload.groupScoreDelta > 0) {
            hudView?.showGroupScoreFloat(payload.groupScoreDelta)
        }
        if (member.scoreDelta >= 0) {
            hudView?.showPersonalScoreFloat(member.scoreDelta)
        }
    }

    /**
     * Unlike the other signal handlers, it does not check isPkFlowAllowed. Matching that is on
     * screen is removed without entering ACTIVE; the state then moves straight to SETTLED or DONE
     * once the resources are ready.
     */
    fun onSettle(
        payload: PkSettlePayload,
        messageModel: SignalModel?,
        tid: Long,
        signalType: Int
    ) {
        if (messageModel != null) {
            try {
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
            } catch (_: Exception) {
            }
        }
        if (isSettled) return
        if (currentState == PkState.PREPARING) {
            if (matchingView?.parent != null) {
                GroupPkLog.i("onSettle: interrupt matching before settlement")
                closeMatchingViewForInterrupt()
            }
        }
        // Returning here leaves isSettled false, so a later settle message that contains this
        // student can still be processed.
        val member = payload.findMember(currentStudentUid) ?: run {
            GroupPkLog.e("onSettle: current member not found, uid=$currentStudentUid")
            return
        }
        isSettled = true
        // Copies this student's rank, coins, breakdown, MVP flag and tie rank into the top-level
        // fields that the settlement and reward views read.
        val effectivePayload = payload.copy(
            rank = member.rank,
            coinAmount = member.coinAmount,
            coinBreakdown = member.coinBreakdown,
            isMVP = member.isMVP,
            tieNextRank = member.tieNextRank
        )
        pendingSettlePayload = effectivePayload
        ensure1102ReadyAndShowSettlement(effectivePayload, messageModel, tid, signalType)
    }

    /**
     * Entering SETTLED first exits the previous state's view, for example the HUD when coming from
     * ACTIVE. Dismissing the view continues to the reward dialog; closing it ends the chain with
     * no reward, and the state stays SETTLED.
     */
    private fun showSettlementView(
        payload: PkSettlePayload,
        messageModel: Any?,
        tid: Long,
        signalType: Int
    ) {
        if (!canHandleDownloadCallback()) {
            GroupPkLog.i("[STATE] skip showSettlementView after destroy")
            return
        }
        val animRequest = currentAnimRequest()
        if (animRequest == null) {
            GroupPkLog.e("[ERROR] showSettlementView resource context unavailable")
            return
        }
        transitTo(PkState.SETTLED)

        val view = GroupPkSettlementView(context)
        view.animRequest = animRequest
        view.displayConfig = groupPkConfig
        view.onDismiss = {
            showRewardDialog(payload, messageModel, tid, signalType)
        }
        view.onClose = {
            closeSettlementViewAndStopRewardChain()
        }
        view.bindAndPlay(payload)

        settlementView = view
        getRoomContainer()?.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * The reward view waits for the same resource check. A failed check skips the reward view but
     * still moves the state to DONE; a destroyed host drops every callback.
     */
    private fun showRewardDialog(
        payload: PkSettlePayload,
        messageModel: Any?,
        tid: Long,
        signalType: Int
    ) {
        val animRequest = currentAnimRequest()
        if (animRequest == null) {
            GroupPkLog.e("[ERROR] reward resource context unavailable")
            return
        }
        GroupPkAnimDownloadCoordinator.ensure1102Ready(
            request = animRequest,
            messageModel = messageModel,
            tid = tid,
            signalType = signalType,
            onReady = {
                pendingSettlePayload = payload
                showRewardViewIfAlive(payload)
            },
            onFailed = {
                if (!canHandleDownloadCallback()) {
                    GroupPkLog.i("[STATE] skip reward fallback after destroy")
                    return@ensure1102Ready
                }
                GroupPkLog.e("[ERROR] reward 1102 resource unavailable, skip reward view")
                pendingSettlePayload = null
                transitTo(PkState.DONE)
            },
            onDownloadSuccess = object : ILoadSuccessCallback {
                // The download-success path repeats the liveness check, because the download may
                // finish after the host is gone.
                override fun onLoadSuccess(lastModel: SignalModel) {
                    if (!canHandleDownloadCallback()) {
                        GroupPkLog.i("[STATE] skip reward download callback after destroy")
                        return
                    }
                    pendingSettlePayload = payload
                    showRewardView(payload)
                }
            }
        )
    }

    /**
     * Entering DONE exits SETTLED, which removes the settlement view before the reward view is
     * added on top of the room container.
     */
    private fun showRewardView(payload: PkSettlePayload) {
        if (!canHandleDownloadCallback()) {
            GroupPkLog.i("[STATE] skip showRewardView after destroy")
            return
        }
        val animRequest = currentAnimRequest()
        if (animRequest == null) {
            GroupPkLog.e("[ERROR] showRewardView resource context unavailable")
            return
        }
        transitTo(PkState.DONE)

        val view = GroupPkRewardView(context)
        view.animRequest = animRequest
        // Dismiss and close both end the chain the same way: the view is released and removed, and
        // the payload is cleared.
        view.onDismiss = {
            closeRewardViewAndFinish()
        }
        view.onClose = {
            closeRewardViewAndFinish()
        }
        view.bindAndPlay(payload)

        rewardView = view
        getRoomContainer()?.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Sets the block and cancels any delayed show before anything else. Matching that is on screen
     * is removed, but the state stays PREPARING. An ACTIVE HUD is only hidden, not removed, so its
     * data and observer stay in place.
     */
    fun hideHudView() {
        isInteractFullscreenBlockingPk = true
        cancelPendingDisplayRunnables()
        if (currentState == PkState.PREPARING && matchingView?.parent != null) {
            GroupPkLog.i("hideHudView: interrupt matching for fullscreen interact")
            closeMatchingViewForInterrupt()
            return
        }
        if (currentState == PkState.ACTIVE) {
            GroupPkLog.i("hideHudView: hiding HUD for fullscreen interact")
            hudView?.visibility = View.GONE
        }
    }

    /**
     * Clears the block first, even when the later checks return early, so future state entries can
     * display normally.
     */
    fun showHudView() {
        val blockedBeforeUpdate = isInteractFullscreenBlockingPk
        isInteractFullscreenBlockingPk = false
        if (!isPkFlowAllowed()) return
        val config = groupPkConfig ?: return
        if (!config.pkEnabled) return
        // If the block had caught PK in IDLE or PREPARING, matching is skipped for good: the flag
        // is stored so it is not replayed later, and the state goes straight to ACTIVE.
        if (blockedBeforeUpdate && (currentState == PkState.IDLE || currentState == PkState.PREPARING)) {
            GroupPkLog.i("showHudView: resume PK HUD after fullscreen block, skip matching and enter ACTIVE")
            markMatchingShown(lessonId)
            transitTo(PkState.ACTIVE)
        }
        if (currentState != PkState.ACTIVE) return
        // Visibility is restored through the same first-resume delay, and only if no new block was
        // set and the state is still ACTIVE by then.
        scheduleAfterFirstResumeDelayIfNeeded(DisplayAction.HUD) {
            if (currentState != PkState.ACTIVE || !isPkFlowAllowed()) return@scheduleAfterFirstResumeDelayIfNeeded
            if (isInteractFullscreenBlockingPk) return@scheduleAfterFirstResumeDelayIfNeeded
            val config = groupPkConfig ?: return@scheduleAfterFirstResumeDelayIfNeeded
            if (!config.pkEnabled) return@scheduleAfterFirstResumeDelayIfNeeded
            if (hudView == null) {
                GroupPkLog.i("showHudView: HUD not initialized, attach now")
                attachHudView()
            }
            GroupPkLog.i("showHudView: showing HUD after interact closed")
            hudView?.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the stored matching flag and the settle and dismissal flags; moving to IDLE exits the
     * current state's view. The resource ids and the config are kept.
     */
    fun resetStateToIdleForTest() {
        clearMatchingShown(lessonId)
        isSettled = false
        isRealNameDismissed = false
        pendingSettlePayload = null
        transitTo(PkState.IDLE)
    }

    /**
     * Must be called with positive ids and a non-blank fileId before matching, settlement or
     * reward can be shown, because currentAnimRequest returns null otherwise.
     */
    fun updateResourceContext(courseId: Long, lessonId: Long, fileId: String) {
        this.courseId = courseId
        this.lessonId = lessonId
        this.fileId = fileId
    }

    /**
     * Reward is checked before settlement. Returns true when an overlay consumed the back press,
     * and false otherwise so the host can handle it.
     */
    fun handleBackPressed(): Boolean {
        if (rewardView?.parent != null) {
            GroupPkLog.i("handleBackPressed: dismiss rewardView")
            rewardView?.dismiss()
            return true
        }
        if (settlementView?.parent != null) {
            GroupPkLog.i("handleBackPressed: close settlementView and stop reward chain")
            closeSettlementViewAndStopRewardChain()
            return true
        }
        return false
    }

    /**
     * Closes at most one overlay per call, from the top down. Closing matching here also stores
     * the flag and enters ACTIVE.
     */
    fun handleHostPauseOrStop() {
        if (rewardView?.parent != null) {
            GroupPkLog.i("handleHostPauseOrStop: close rewardView")
            closeRewardViewAndFinish()
            return
        }
        if (settlementView?.parent != null) {
            GroupPkLog.i("handleHostPauseOrStop: close settlementView and stop reward chain")
            closeSettlementViewAndStopRewardChain()
            return
        }
        if (matchingView?.parent != null) {
            GroupPkLog.i("handleHostPauseOrStop: close matchingView and enter ACTIVE")
            closeMatchingViewAndEnterActive()
        }
    }

    /**
     * Acts only during PREPARING, and ends matching the same way a matching completion would.
     */
    fun onP4Interrupt() {
        if (!isPkFlowAllowed()) return
        if (currentState != PkState.PREPARING) return
        closeMatchingViewAndEnterActive()
    }

    /**
     * Overlays are closed before the base presenter handles the stop.
     */
    override fun onStop(owner: LifecycleOwner) {
        handleHostPauseOrStop()
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Set before cleanup, so download callbacks that arrive during or after teardown are
        // dropped by canHandleDownloadCallback.
        isDestroyed = true
        cleanup()
        super.onDestroy(owner)
    }

    /**
     * Cancels delayed shows, removes the observer, releases the views and clears every view
     * reference and the pending payload; currentState is not changed here.
     */
    private fun cleanup() {
        cancelPendingDisplayRunnables()
        removeFullScreenObserver()
        matchingView?.release()
        hudView?.release()
        settlementView?.let {
            it.release()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        rewardView?.let {
            it.release()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        questionIntroView?.dismiss()

        matchingView = null
        hudView = null
        settlementView = null
        rewardView = null
        questionIntroView = null
        pendingSettlePayload = null
    }

    /**
     * Only pkState 0 or 1 allows the PK flow; a missing config allows nothing.
     */
    private fun isPkFlowAllowed(): Boolean {
        val config = groupPkConfig ?: return false
        val pkState = config.pkState
        return pkState == 0 ||
                pkState == 1
    }

    private fun closeRewardViewAndFinish() {
        rewardView?.let { view ->
            try {
                view.release()
            } catch (e: Exception) {
                GroupPkLog.e("closeRewardViewAndFinish release failed", e)
            }
            (view.parent as? ViewGroup)?.removeView(view)
        }
        rewardView = null
        pendingSettlePayload = null
    }

    /**
     * The matching view is removed and the flag stored before the transition, so
     * exitState(PREPARING) finds nothing left to remove and a restart of the lesson skips
     * matching.
     */
    private fun closeMatchingViewAndEnterActive() {
        closeMatchingViewForInterrupt()
        markMatchingShown(lessonId)
        transitTo(PkState.ACTIVE)
    }

    /**
     * Also cancels a pending delayed matching show, so it cannot add a view again after this call.
     * A release error is logged and the view is still detached.
     */
    private fun closeMatchingViewForInterrupt() {
        pendingMatchingShowRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingMatchingShowRunnable = null
        matchingView?.let { view ->
            try {
                view.stop()
                view.release()
            } catch (e: Exception) {
                GroupPkLog.e("closeMatchingViewForInterrupt release failed", e)
            }
            (view.parent as? ViewGroup)?.removeView(view)
        }
        matchingView = null
    }

    /**
     * Ends the settlement without a reward; the state stays SETTLED.
     */
    private fun closeSettlementViewAndStopRewardChain() {
        settlementView?.let { view ->
            try {
                view.release()
            } catch (e: Exception) {
                GroupPkLog.e("closeSettlementViewAndStopRewardChain release failed", e)
            }
            (view.parent as? ViewGroup)?.removeView(view)
        }
        settlementView = null
        pendingSettlePayload = null
    }

    /**
     * Both slots are cleared, so a later schedule starts with nothing pending.
     */
    private fun cancelPendingDisplayRunnables() {
        pendingMatchingShowRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingHudShowRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingMatchingShowRunnable = null
        pendingHudShowRunnable = null
    }

    private fun removeFullScreenObserver() {
        fullScreenObserver?.let { observer ->
            val activity = context as? androidx.fragment.app.FragmentActivity ?: return@let
            LivingRoomViewModel.getInstance(activity).displayMode.removeObserver(observer)
        }
        fullScreenObserver = null
    }

    /**
     * Returns false after onDestroy, and when the activity reference is missing, finishing or
     * destroyed.
     */
    private fun canHandleDownloadCallback(): Boolean {
        if (isDestroyed) return false
        val activityInstance = activity ?: return false
        return !activityInstance.isFinishing && !activityInstance.isDestroyed
    }

    /**
     * Example: first resume at 10000 ms. A call at 10200 ms posts the block with a 300 ms delay; a
     * call at 10600 ms gives -100 and runs it at once.
     */
    private fun scheduleAfterFirstResumeDelayIfNeeded(action: DisplayAction, block: () -> Unit) {
        // Before the first resume is recorded there is nothing to wait for, so the block runs
        // synchronously.
        if (!hasRecordedFirstResume) {
            block()
            return
        }
        val delay = FIRST_RESUME_DISPLAY_DELAY_MS - (SystemClock.elapsedRealtime() - firstResumeAtMs)
        if (delay <= 0L) {
            block()
            return
        }

        val runnable = Runnable { block() }
        when (action) {
            DisplayAction.MATCHING -> {
                // A new post for the same action replaces the earlier one, so at most one delayed
                // show per action is pending.
                pendingMatchingShowRunnable?.let { mainHandler.removeCallbacks(it) }
                pendingMatchingShowRunnable = runnable
            }
            DisplayAction.HUD -> {
                pendingHudShowRunnable?.let { mainHandler.removeCallbacks(it) }
                pendingHudShowRunnable = runnable
            }
        }
        mainHandler.postDelayed(runnable, delay)
    }

    /**
     * Ready leads to the settlement view if the host is alive. A failed check skips the settlement
     * and goes on to the reward chain. A finished download also shows the settlement view. Each
     * path checks liveness before touching views.
     */
    private fun ensure1102ReadyAndShowSettlement(
        payload: PkSettlePayload,
        messageModel: Any?,
        tid: Long,
        signalType: Int
    ) {
        val animRequest = currentAnimRequest()
        if (animRequest == null) {
            GroupPkLog.e("[ERROR] settlement resource context unavailable")
            return
        }
        GroupPkAnimDownloadCoordinator.ensure1102Ready(
            request = animRequest,
            messageModel = messageModel,
            tid = tid,
            signalType = signalType,
            onReady = {
                pendingSettlePayload = payload
                showSettlementViewIfAlive(payload, messageModel, tid, signalType)
            },
            onFailed = {
                if (!canHandleDownloadCallback()) {
                    GroupPkLog.i("[STATE] skip settlement fallback after destroy")
                    return@ensure1102Ready
                }
                GroupPkLog.e("[ERROR] settlement 1102 resource unavailable, skip settlement view")
                showRewardDialog(payload, messageModel, tid, signalType)
            },
            onDownloadSuccess = object : ILoadSuccessCallback {
                override fun onLoadSuccess(lastModel: SignalModel) {
                    if (!canHandleDownloadCallback()) {
                        GroupPkLog.i("[STATE] skip settlement download callback after destroy")
                        return
                    }
                    pendingSettlePayload = payload
                    showSettlementView(payload, messageModel, tid, signalType)
                }
            }
        )
    }

    /**
     * The same liveness guard as the download callbacks, for the onReady path.
     */
    private fun showSettlementViewIfAlive(
        payload: PkSettlePayload,
        messageModel: Any?,
        tid: Long,
        signalType: Int
    ) {
        if (!canHandleDownloadCallback()) {
            GroupPkLog.i("[STATE] skip settlement ready callback after destroy")
            return
        }
        showSettlementView(payload, messageModel, tid, signalType)
    }

    private fun showRewardViewIfAlive(payload: PkSettlePayload) {
        if (!canHandleDownloadCallback()) {
            GroupPkLog.i("[STATE] skip reward ready callback after destroy")
            return
        }
        showRewardView(payload)
    }

    private fun restoreFromSnapshot(config: GroupPkConfig) {
        GroupPkLog.i("restoreFromSnapshot: config=$config")
    }

    /**
     * Returns null unless lessonId and courseId are positive and fileId is not blank; each call
     * builds a fresh request.
     */
    private fun currentAnimRequest(): GroupPkAnimRequest? {
        if (lessonId <= 0L || courseId <= 0L || fileId.isBlank()) return null
        return GroupPkAnimRequest(
            lessonId = lessonId,
            courseId = courseId,
            fileId = fileId
        )
    }

    /**
     * Looks up the room container through ControllerProvider; any exception is logged and treated
     * as having no container.
     */
    private fun getRoomContainer(): ViewGroup? {
        return try {
            val containerService = ControllerProvider.getInstance()
                .getManager(IClassRoomContainerService::class.java)
            containerService?.roomContainer
        } catch (e: Exception) {
            GroupPkLog.e("getRoomContainer failed", e)
            null
        }
    }

    /**
     * Same lookup as getRoomContainer, but for the course container that holds the HUD and
     * question intros.
     */
    private fun getCourseContainer(): ViewGroup? {
        return try {
            val containerService = ControllerProvider.getInstance()
                .getManager(IClassRoomContainerService::class.java)
            containerService?.courseContainer
        } catch (e: Exception) {
            GroupPkLog.e("getCourseContainer failed", e)
            null
        }
    }

    private fun isMatchingShown(lessonId: Long): Boolean {
        // The key is per lesson, so each lesson shows matching at most once until
        // clearMatchingShown; a missing key reads as false.
        return MMKV.defaultMMKV().decodeBool("pk_matching_shown_$lessonId", false)
    }

    private fun markMatchingShown(lessonId: Long) {
        MMKV.defaultMMKV().encode("pk_matching_shown_$lessonId", true)
        GroupPkLog.i("markMatchingShown: lessonId=$lessonId")
    }

    private fun clearMatchingShown(lessonId: Long) {
        MMKV.defaultMMKV().remove("pk_matching_shown_$lessonId")
        GroupPkLog.i("clearMatchingShown: lessonId=$lessonId")
    }
}
