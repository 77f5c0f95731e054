/*
 * Runs the classroom "ready" button round. Start and end signals from a registered receiver are
 * moved to the main thread and fed to a round state object, which decides whether a button should
 * be on screen. Rendering attaches a button view to the course container and fades it in; only
 * after that does it enable taps and report a one-time show event. A tap takes a submit token from
 * the round state and hands it to a submit gateway, whose callbacks come back through runOnMain.
 * Views leave either by a shared fade-out request or by immediate hard removal, and phase changes
 * are reported with the round, generation and view status.
 */
package com.dradenor.yike.mvp.plugin.iamready

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.StateChangeReporter
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.h5.H5MessageManager
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver
import com.dradenor.yike.mvp.plugin.iamready.data.IAmReadyEndPayload
import com.dradenor.yike.mvp.plugin.iamready.data.IAmReadyStartPayload
import com.dradenor.yike.mvp.plugin.iamready.skin.IAmReadySkinConfig
import com.dradenor.yike.mvp.plugin.iamready.state.IAmReadyRoundPhase
import com.dradenor.yike.mvp.plugin.iamready.state.IAmReadyRoundSnapshot
import com.dradenor.yike.mvp.plugin.iamready.state.IAmReadyRoundState
import com.dradenor.yike.mvp.plugin.iamready.state.IAmReadySubmitToken
import com.dradenor.yike.mvp.plugin.iamready.submit.IAmReadySubmitGateway
import com.dradenor.yike.mvp.plugin.iamready.view.IAmReadyButtonView
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.view.LottieAnimationType

/**
 * elapsedRealtimeProvider is the clock read when a submit token is taken; it defaults to
 * SystemClock.elapsedRealtime and can be swapped for a fixed source.
 */
class IAmReadyComponentServiceImpl(
    controllerProvider: ComponentHost,
    private val context: Context,
    private val courseId: Long,
    private val lessonId: Long,
    private val userStatusManager: UserStatusManager,
    private val commonData: CommonInteractBaseData,
    private val elapsedRealtimeProvider: () -> Long = SystemClock::elapsedRealtime
) : AbsComponentServiceV2(controllerProvider), IAmReadyComponentService {

    private val log = TaggedLogger("IAmReadyService", true)
    /**
     * Every thread hop goes through this handler, so onDestroy can drop all queued work with one
     * removeCallbacksAndMessages(null).
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the round phase and generation; generation checks against it let late fade, post and
     * submit callbacks from an older round be ignored.
     */
    private val roundState = IAmReadyRoundState()
    private val submitGateway = IAmReadySubmitGateway(context, commonData)
    private var buttonView: IAmReadyButtonView? = null
    /**
     * At most one fade-out is tracked; a second dismissal of the same view adds its callback here
     * instead of starting another animation.
     */
    private var activeDismiss: DismissRequest? = null
    /**
     * The view whose show event has already been sent, so statShow fires at most once per attached
     * view.
     */
    private var reportedShowView: IAmReadyButtonView? = null
    /**
     * Increases with each new dismiss request, so a fade-out that finishes after being replaced or
     * hard-removed can see that its token is stale.
     */
    private var nextDismissToken = 0L
    /**
     * Set first in onDestroy and checked by runOnMain and the deferred callbacks, so nothing
     * touches views after teardown.
     */
    private var destroyed = false
    private var signalConsumer: IAmReadySignalConsumer? = null

    init {
        // The consumer is registered at construction; its callbacks may arrive on any thread, so
        // each one is wrapped in runOnMain.
        signalConsumer = IAmReadySignalConsumer().also { consumer ->
            consumer.onStart = { payload, packageId, receivedAtMs ->
                runOnMain { handleStart(payload, packageId, receivedAtMs) }
            }
            consumer.onEnd = { payload ->
                runOnMain { handleEnd(payload) }
            }
            registerReceiver(consumer)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Retries rendering because the course container may not have existed when START arrived.
        runOnMain { renderReadyRoundIfNeeded() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The flag is set before anything else so work already queued on the handler or the view
        // is skipped.
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        signalConsumer?.let { unRegisterReceiver(it) }
        signalConsumer = null
        roundState.forceEnd()
        // Dismissal callbacks are not run here, so no exit animation or hidden report is produced
        // during teardown.
        hardRemoveButtons(notifyDismissCallbacks = false)
        super.onDestroy(owner)
    }

    // 测试专用：在主线程挂载按钮，生产链路仍由 START 驱动渲染。
    override fun showButtonForTest() {
        runOnMain {
            // Clears any existing button first. The test button gets a no-op click handler and
            // never enables interaction or reports a show event, because it bypasses the round
            // state.
            hardRemoveButtons(notifyDismissCallbacks = true)
            val container = getCourseContainer() ?: return@runOnMain
            val view = IAmReadyButtonView(context)
            view.bind(TEST_BUTTON_CONTENT, IAmReadySkinConfig.load()) {}
            view.prepareForAppear()
            try {
                container.setClipChildren(false)
                container.setClipToPadding(false)
                container.addView(view, IAmReadyButtonView.parentLayoutParams(context))
                buttonView = view
                view.fadeIn {
                    runOnMain {
                        // The halo starts only if this is still the mounted button and it is still
                        // attached when the fade-in ends.
                        if (!destroyed && buttonView === view && view.parent != null) {
                            view.startHaloAfterAppear()
                        }
                    }
                }
                return@runOnMain
            } catch (e: Exception) {
                // Reverts the clipping changes made just before addView, and frees the view that
                // never got a parent.
                restoreContainerClipping(container)
                view.release()
                log.e("showButtonForTest", "按钮挂载失败: ${e.message}")
                return@runOnMain
            }
        }
    }

    // 测试专用：在主线程走统一移除管线。
    override fun removeButtonForTest() {
        runOnMain {
            removeButton()
        }
    }

    private fun handleStart(payload: IAmReadyStartPayload, packageId: Long, receivedAtMs: Long) {
        // When roundState.onStart returns true, any attached or fading button is dropped at once,
        // but callbacks waiting on a fade-out still run.
        if (roundState.onStart(payload, packageId, receivedAtMs)) {
            hardRemoveButtons(notifyDismissCallbacks = true)
        }
        renderReadyRoundIfNeeded()
    }

    private fun handleEnd(payload: IAmReadyEndPayload) {
        // End signals that the round state rejects, for example for another interactId, change
        // nothing.
        if (!roundState.onEnd(payload.interactId)) return
        // The snapshot is taken before dismissal so the later "hidden" report describes the round
        // that ended, even if state moves on during the fade.
        val snapshot = roundState.getSnapshot()
        val view = buttonView
        reportStateChanged(
            phase = "ended",
            source = "signal_end",
            snapshot = snapshot,
            view = view,
            details = mapOf("dismissReason" to "signal_end")
        )
        // With no button on screen, the result status is exited at once; otherwise this waits
        // until the fade-out has removed the view.
        if (view == null) {
            exitResultStatus()
            return
        }
        dismissButton(view) {
            exitResultStatus()
            reportStateChanged(
                phase = "hidden",
                source = "signal_end",
                snapshot = snapshot,
                view = null,
                details = mapOf("dismissReason" to "signal_end")
            )
        }
    }

    private fun renderReadyRoundIfNeeded() {
        val snapshot = roundState.getSnapshot()
        // Renders only in READY_VISIBLE with a round present and no button yet, so repeated START
        // signals or onResume calls never stack a second view.
        if (snapshot.phase != IAmReadyRoundPhase.READY_VISIBLE) return
        val round = snapshot.round ?: return
        if (buttonView != null) return
        val container = getCourseContainer() ?: run {
            log.e("render", "courseContainer 尚未就绪，等待后续生命周期或重复 START 重试")
            return
        }

        val view = IAmReadyButtonView(context)
        view.bind(round.content, IAmReadySkinConfig.load()) {
            handleButtonClick(view)
        }
        view.prepareForAppear()
        try {
            container.setClipChildren(false)
            container.setClipToPadding(false)
            container.addView(view, IAmReadyButtonView.parentLayoutParams(context))
            buttonView = view
            // Captured so the fade-in callback can tell whether the round was replaced. For
            // example, if generation 3 is fading in and a START moves state to generation 4, the
            // completion sees 4 != 3, and taps stay disabled.
            val generation = snapshot.generation
            view.fadeIn {
                runOnMain {
                    if (destroyed || buttonView !== view) return@runOnMain
                    val current = roundState.getSnapshot()
                    if (current.generation != generation || current.phase != IAmReadyRoundPhase.READY_VISIBLE) return@runOnMain
                    if (view.parent == null) return@runOnMain
                    view.setInteractionEnabled(true)
                    view.startHaloAfterAppear()
                    // Reached only after every check above passes, so a view that was removed or
                    // superseded during the fade never reports a show.
                    scheduleShowEvent(view, generation, round.interactId)
                }
            }
        } catch (e: Exception) {
            restoreContainerClipping(container)
            view.release()
            log.e("render", "按钮挂载失败: ${e.message}")
        }
    }

    private fun handleButtonClick(view: IAmReadyButtonView) {
        runOnMain {
            // Clicks from a view that is no longer the current button are ignored.
            if (buttonView !== view) return@runOnMain
            // A null token from beginSubmit means the round cannot submit now, and the tap does
            // nothing.
            val token = roundState.beginSubmit(elapsedRealtimeProvider()) ?: return@runOnMain
            runCatching { IAmReadyEvent.statClick() }
                .onFailure { log.e("statClick", "KCS_003 上报失败: ${it.message}") }
            // Disabled before the request so repeat taps cannot start a second submit while one is
            // in flight.
            view.setInteractionEnabled(false)
            reportStateChanged(
                phase = "submit_started",
                source = "user_tap",
                snapshot = roundState.getSnapshot(),
                view = view,
                details = mapOf("durationSeconds" to token.durationSeconds.toString())
            )
            try {
                submitGateway.submit(
                    token.interactId,
                    token.durationSeconds,
                    { runOnMain { handleSubmitSuccess(token) } },
                    { error ->
                        log.e("submit", "提交失败: $error")
                        runOnMain { handleSubmitFailure(token, error.javaClass.simpleName) }
                    }
                )
            } catch (e: Exception) {
                log.e("submit", "提交发起异常: ${e.message}")
                // This path is already on the main thread, so the failure handler is called
                // directly instead of through runOnMain.
                handleSubmitFailure(token, e.javaClass.simpleName)
            }
        }
    }

    private fun handleSubmitSuccess(token: IAmReadySubmitToken) {
        // Persistence runs before the generation check, so the answer status may be saved even
        // when the round state then rejects this token.
        val persisted = saveAnswerStatusIfNeeded(token)
        if (!roundState.onSubmitSuccess(token.generation)) return
        reportStateChanged(
            phase = "submit_succeeded",
            source = "submit_callback",
            snapshot = roundState.getSnapshot(),
            view = buttonView,
            details = mapOf(
                "durationSeconds" to token.durationSeconds.toString(),
                "answerStatusPersisted" to persisted.toString()
            )
        )
        val view = buttonView
        if (view == null) {
            // With no view, the round is marked hidden straight away. The onFadeCompleted guard
            // keeps a stale generation from producing a "hidden" report.
            if (roundState.onFadeCompleted(token.generation)) {
                reportStateChanged(
                    phase = "hidden",
                    source = "submit_success",
                    snapshot = roundState.getSnapshot(),
                    view = null,
                    details = mapOf("dismissReason" to "submit_success")
                )
            }
            return
        }
        dismissButton(view) {
            if (!roundState.onFadeCompleted(token.generation)) return@dismissButton
            reportStateChanged(
                phase = "hidden",
                source = "submit_success",
                snapshot = roundState.getSnapshot(),
                view = null,
                details = mapOf("dismissReason" to "submit_success")
            )
        }
    }

    private fun handleSubmitFailure(token: IAmReadySubmitToken, errorType: String) {
        // A failure for a superseded generation is dropped. Otherwise the button is re-enabled so
        // the user can tap again.
        if (!roundState.onSubmitFailure(token.generation)) return
        buttonView?.setInteractionEnabled(true)
        reportStateChanged(
            phase = "submit_failed",
            source = "submit_callback",
            snapshot = roundState.getSnapshot(),
            view = buttonView,
            details = mapOf(
                "durationSeconds" to token.durationSeconds.toString(),
                "errorType" to errorType
            )
        )
    }

    /**
     * Merges dismissals per view. If an end signal and a submit success both dismiss the same
     * view, there is one fadeOut and both callbacks run after removal.
     */
    private fun dismissButton(view: IAmReadyButtonView, onRemoved: (() -> Unit)?) {
        val current = activeDismiss?.takeIf { it.view === view }
        if (current != null) {
            if (onRemoved != null) current.callbacks += onRemoved
            return
        }

        nextDismissToken += 1
        val request = DismissRequest(nextDismissToken, view)
        if (onRemoved != null) request.callbacks += onRemoved
        activeDismiss = request

        view.fadeOut {
            runOnMain {
                val latest = activeDismiss ?: return@runOnMain
                // A completion whose token no longer matches, or which finds activeDismiss cleared
                // by hard removal, does nothing.
                if (latest.token != request.token) return@runOnMain
                removeButtonImmediately(latest.view)
                activeDismiss = null
                // activeDismiss is cleared before the callbacks run, so a callback that dismisses
                // again starts a fresh request; it iterates a copy of the list.
                latest.callbacks.toList().forEach { it() }
            }
        }
    }

    private fun removeButton() {
        buttonView?.let { view -> dismissButton(view, onRemoved = null) }
    }

    private fun hardRemoveButtons(notifyDismissCallbacks: Boolean) {
        // activeDismiss is cleared first so the pending fade-out completion finds nothing to do.
        // When the dismissing view is also buttonView, the first removal nulls buttonView and the
        // second line then skips it.
        val dismissing = activeDismiss
        activeDismiss = null
        dismissing?.let { removeButtonImmediately(it.view) }
        buttonView?.let { removeButtonImmediately(it) }
        if (notifyDismissCallbacks) {
            dismissing?.callbacks.orEmpty().toList().forEach { it() }
        }
    }

    /**
     * The parent is read before release so the view can still be detached afterwards. Container
     * clipping is restored only when the removed view was the current button.
     */
    private fun removeButtonImmediately(view: IAmReadyButtonView) {
        val isCurrent = buttonView === view
        if (isCurrent) buttonView = null
        if (reportedShowView === view) reportedShowView = null
        val container = view.parent as? ViewGroup
        view.release()
        container?.removeView(view)
        if (isCurrent) restoreContainerClipping(container)
    }

    private fun restoreContainerClipping(container: ViewGroup?) {
        container?.clipChildren = true
        container?.clipToPadding = true
    }

    private fun exitResultStatus() {
        // Sends an empty result bean with the exit animation type to close the result display.
        userStatusManager.updateInteractResultStaus(
            InteractResultLcsBean(),
            LottieAnimationType.RESULT_EXIT_ANIMATOR,
            true
        )
    }

    /**
     * Returns true only when packageId is positive, isRealLive holds, the H5 message lesson and
     * room match this service, and the save does not throw. The value is reported as
     * answerStatusPersisted.
     */
    private fun saveAnswerStatusIfNeeded(token: IAmReadySubmitToken): Boolean {
        if (token.packageId <= 0L || !isRealLive()) return false
        val h5Message = H5MessageManager.getInstance()
        if (h5Message.lessonId != lessonId || h5Message.liveRoomId != commonData.liveRoomId) {
            log.e(
                "saveAnswerStatus",
                "课堂上下文不匹配，跳过本地状态: expected=$lessonId/${commonData.liveRoomId}, actual=${h5Message.lessonId}/${h5Message.liveRoomId}"
            )
            return false
        }
        return runCatching {
            InteractStatusSaver.saveAnswerStatus(token.packageId)
        }.onFailure {
            log.e("saveAnswerStatus", "本地状态写入失败: ${it.message}")
        }.isSuccess
    }

    private fun getCourseContainer(): ViewGroup? {
        // A missing manager, a null container or a thrown exception all give null; callers then
        // skip rendering.
        return runCatching {
            ControllerProvider.getInstance()
                .getManager(IClassRoomContainerService::class.java)
                ?.videoComponentContainer
        }.onFailure {
            log.e("getCourseContainer", "课件容器读取失败: ${it.message}")
        }.getOrNull()
    }

    private fun isRealLive(): Boolean {
        return runCatching {
            val tplConf = InitRoomCache.getInstance().getValue_2(courseId, lessonId)?.studentTplConf
            val styleConfig = tplConf?.styleConfigDTO
            // True only when the live config type equals 1 and the fake-live check is false; a
            // missing config or an exception gives false.
            styleConfig?.isliveConf?.type == 1 && !BigReaderStateUtil.isBigReadBookFakeLive(courseId, lessonId)
        }.onFailure {
            log.e("isRealLive", "课堂形态读取失败: ${it.message}")
        }.getOrDefault(false)
    }

    private fun isStandingLive(): Boolean {
        return runCatching { BigReaderStateUtil.isBigReadBookZhanLive(courseId, lessonId) }
            .onFailure { log.e("isStandingLive", "站播状态读取失败: ${it.message}") }
            .getOrDefault(false)
    }

    private fun runOnMain(action: () -> Unit) {
        // destroyed is checked both when called and when the posted action runs, because onDestroy
        // can run in between.
        if (destroyed) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post {
                if (!destroyed) action()
            }
        }
    }

    private fun scheduleShowEvent(view: IAmReadyButtonView, generation: Long, interactId: String) {
        // Both checks are needed: a repeated fade-in can queue two posts for the same view, and
        // only the first one that passes should report.
        if (reportedShowView === view) return
        // Posting to the view defers the check until after the attach and layout pass, so isShown
        // reflects whether the view really became visible.
        view.post {
            if (destroyed || buttonView !== view) return@post
            val current = roundState.getSnapshot()
            // The round must still match by generation and interactId, so a show is never
            // attributed to a newer round.
            if (current.generation != generation || current.round?.interactId != interactId) return@post
            if (current.phase != IAmReadyRoundPhase.READY_VISIBLE || view.parent == null || !view.isShown) return@post
            if (reportedShowView === view) return@post
            reportedShowView = view
            runCatching { IAmReadyEvent.statShow() }
                .onFailure { log.e("statShow", "KCS_002 上报失败: ${it.message}") }
            reportStateChanged(
                phase = "presented",
                source = "ui_fade_in",
                snapshot = roundState.getSnapshot(),
                view = view
            )
        }
    }

    private fun reportStateChanged(
        phase: String,
        source: String,
        snapshot: IAmReadyRoundSnapshot,
        view: IAmReadyButtonView?,
        details: Map<String, String> = emptyMap()
    ) {
        // Nothing is reported when the snapshot has no round. Because details are merged last, a
        // key in details overrides the base field of the same name.
        val round = snapshot.round ?: return
        val merged = linkedMapOf(
            "roundPhase" to snapshot.phase.name,
            "content" to round.content,
            "viewAttached" to (view?.parent != null).toString(),
            "interactionEnabled" to (view != null && view.isEnabled && view.isClickable).toString()
        )
        merged.putAll(details)
        StateChangeReporter.report(
            phase,
            source,
            courseId,
            lessonId,
            commonData.liveRoomId,
            round.interactId,
            round.packageId,
            snapshot.generation,
            merged
        )
    }

    /**
     * One pending fade-out: token identifies the request, view is the button being faded, and
     * callbacks run once the view has been removed.
     */
    class DismissRequest(
        val token: Long,
        val view: IAmReadyButtonView,
        val callbacks: MutableList<() -> Unit> = mutableListOf()
    )

    private companion object {
        const val TEST_BUTTON_CONTENT = "我想好了"
    }
}
