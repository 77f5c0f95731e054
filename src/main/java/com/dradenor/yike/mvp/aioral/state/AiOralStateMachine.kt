/*
 * Drives an oral-answer session through a fixed sequence of stages and turns each incoming event
 * into a list of effects for the caller to perform. onEvent passes each event to its own handler.
 * Each handler ignores the event unless the machine is in the stage it expects, so late or
 * repeated events give an empty list. While judging, the machine waits for both a control result
 * and the broadcast-finished signal, in either order; advanceByControl then picks the next stage
 * from the control. Every stage change goes through setStage, which reports real transitions to
 * the observer.
 */
package com.dradenor.yike.mvp.aioral.state

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult
import com.dradenor.yike.mvp.aioral.model.AiOralStage

/** 主线状态机，内部只依赖业务事件和结构化控制指令，不依赖 SDK、页面或服务。 */
class AiOralStateMachine(
    initialStage: AiOralStage = AiOralStage.DOWNLOAD,
    initialStep: Int = 0,
    private val observer: Observer = Observer.NONE,
) {
    /**
     * Callers can read the stage, but it changes only through setStage, so every real transition
     * reaches the observer.
     */
    var stage: AiOralStage = initialStage
        private set

    /**
     * This is the step index passed to PlayStepGuide. It is replaced by the control's nextStep
     * each time the step guide is entered.
     */
    private var currentStep: Int = initialStep
    /**
     * Records which answering stage led into the current judging. enterJudging sets it,
     * clearJudging removes it, and advanceByControl requires it.
     */
    private var judgingOrigin: JudgingOrigin? = null
    /**
     * pendingControl and broadcastFinished are the two conditions judging waits for, and either
     * may arrive first.
     */
    private var pendingControl: AiOralControlResult? = null
    private var broadcastFinished = false
    /**
     * Counts judgings that started from the final retell and were sent back to it. It resets to
     * zero whenever REPORT is entered.
     */
    private var finalRetellFailureCount = 0
    /**
     * Guards NavigateToReport so that repeated RewardFinished events emit it at most once for each
     * entry into REPORT.
     */
    private var reportNavigationDispatched = false

    /**
     * Effects are returned rather than performed, so the caller decides how to run them.
     */
    fun onEvent(event: AiOralEvent): List<AiOralEffect> = when (event) {
        AiOralEvent.DownloadReady -> onDownloadReady()
        AiOralEvent.PageEntered -> onPageEntered()
        AiOralEvent.QuestionReadFinished -> onQuestionReadFinished()
        AiOralEvent.StartAnswerPermissionReady -> onStartAnswerPermissionReady()
        AiOralEvent.FirstAnswerSubmitted -> onFirstAnswerSubmitted()
        AiOralEvent.StepGuideAnswered -> onStepGuideAnswered()
        AiOralEvent.FinalRetellAnswered -> onFinalRetellAnswered()
        AiOralEvent.BroadcastFinished -> onBroadcastFinished()
        AiOralEvent.RewardFinished -> onRewardFinished()
        is AiOralEvent.ControlReceived -> onControlReceived(event.control)
    }

    private fun onDownloadReady(): List<AiOralEffect> {
        if (stage != AiOralStage.DOWNLOAD) return emptyList()
        setStage(AiOralStage.ENTER)
        return listOf(AiOralEffect.EnterPage)
    }

    private fun onPageEntered(): List<AiOralEffect> {
        if (stage != AiOralStage.ENTER) return emptyList()
        setStage(AiOralStage.READ_QUESTION)
        return listOf(AiOralEffect.PlayQuestionTts)
    }

    private fun onQuestionReadFinished(): List<AiOralEffect> {
        if (stage != AiOralStage.READ_QUESTION) return emptyList()
        setStage(AiOralStage.WAIT_START)
        return listOf(AiOralEffect.ShowStartAnswer)
    }

    private fun onStartAnswerPermissionReady(): List<AiOralEffect> {
        if (stage != AiOralStage.WAIT_START) return emptyList()
        setStage(AiOralStage.FIRST_ANSWER)
        return listOf(AiOralEffect.StartFirstAnswer)
    }

    /**
     * Unlike the other two answer handlers, this one moves into judging without emitting any
     * effect.
     */
    private fun onFirstAnswerSubmitted(): List<AiOralEffect> {
        if (stage != AiOralStage.FIRST_ANSWER) return emptyList()
        enterJudging(JudgingOrigin.FIRST_ANSWER)
        return emptyList()
    }

    private fun onStepGuideAnswered(): List<AiOralEffect> {
        if (stage != AiOralStage.STEP_GUIDE) return emptyList()
        enterJudging(JudgingOrigin.STEP_GUIDE)
        return listOf(AiOralEffect.StartStepJudging)
    }

    private fun onFinalRetellAnswered(): List<AiOralEffect> {
        if (stage != AiOralStage.FINAL_RETELL) return emptyList()
        enterJudging(JudgingOrigin.FINAL_RETELL)
        return listOf(AiOralEffect.StartFinalRetellJudging)
    }

    /**
     * This only sets the flag; advancing still needs a stored control.
     */
    private fun onBroadcastFinished(): List<AiOralEffect> {
        if (stage != AiOralStage.JUDGING) return emptyList()
        broadcastFinished = true
        return advanceIfJudgingReady()
    }

    /**
     * A newer control that arrives while still judging overwrites the earlier one.
     */
    private fun onControlReceived(control: AiOralControlResult): List<AiOralEffect> {
        if (stage != AiOralStage.JUDGING) return emptyList()
        pendingControl = control
        return advanceIfJudgingReady()
    }

    /**
     * Every other stage is listed explicitly, which keeps this when exhaustive over the enum, so
     * adding a stage means this branch must be updated.
     */
    private fun onRewardFinished(): List<AiOralEffect> = when (stage) {
        AiOralStage.REPORT -> {
            if (reportNavigationDispatched) {
                emptyList()
            } else {
                reportNavigationDispatched = true
                listOf(AiOralEffect.NavigateToReport)
            }
        }

        AiOralStage.DOWNLOAD,
        AiOralStage.ENTER,
        AiOralStage.READ_QUESTION,
        AiOralStage.WAIT_START,
        AiOralStage.FIRST_ANSWER,
        AiOralStage.JUDGING,
        AiOralStage.STEP_GUIDE,
        AiOralStage.FINAL_RETELL -> emptyList()
    }

    /**
     * Example: a control arrives first, is stored, and an empty list is returned;
     * BroadcastFinished then sets the flag and this call advances.
     */
    private fun advanceIfJudgingReady(): List<AiOralEffect> {
        val control = pendingControl ?: return emptyList()
        if (!broadcastFinished) return emptyList()
        return advanceByControl(control)
    }

    private fun advanceByControl(control: AiOralControlResult): List<AiOralEffect> {
        // A control without nextStage leaves the machine in JUDGING with its stored state intact,
        // so a later control can still advance it.
        val next = control.nextStage ?: return emptyList()
        // enterJudging sets the origin on every entry into JUDGING, the only stage in which this
        // method is called.
        val origin = judgingOrigin ?: throw IllegalStateException("Judging origin is missing")

        return when (next) {
            AiOralStage.STEP_GUIDE -> enterStepGuide(control.nextStep)
            AiOralStage.FINAL_RETELL -> enterFinalRetell(origin)
            AiOralStage.REPORT -> enterRewardBeforeReport()
            AiOralStage.DOWNLOAD,
            AiOralStage.ENTER,
            AiOralStage.READ_QUESTION,
            AiOralStage.WAIT_START,
            AiOralStage.FIRST_ANSWER,
            AiOralStage.JUDGING -> throw IllegalStateException("Unsupported AI oral next stage: $next")
        }
    }

    /**
     * Both waiting conditions are reset so that results left over from an earlier judging cannot
     * advance this one.
     */
    private fun enterJudging(origin: JudgingOrigin) {
        setStage(AiOralStage.JUDGING)
        judgingOrigin = origin
        pendingControl = null
        broadcastFinished = false
    }

    private fun enterStepGuide(nextStep: Int): List<AiOralEffect> {
        currentStep = nextStep
        clearJudging()
        setStage(AiOralStage.STEP_GUIDE)
        return listOf(AiOralEffect.PlayStepGuide(currentStep))
    }

    /**
     * Example with a limit of 2: the first retell judged back to FINAL_RETELL raises the count to
     * 1 and restarts recording. The second raises it to 2, which moves to REPORT with a gentle
     * ending and a reward. A judging from any other origin just plays the retell guide.
     */
    private fun enterFinalRetell(origin: JudgingOrigin): List<AiOralEffect> {
        clearJudging()
        if (origin == JudgingOrigin.FINAL_RETELL) {
            finalRetellFailureCount += 1
            return if (finalRetellFailureCount >= MAX_FINAL_RETELL_FAILURES) {
                setStage(AiOralStage.REPORT)
                finalRetellFailureCount = 0
                reportNavigationDispatched = false
                listOf(AiOralEffect.PlayGentleEnding, AiOralEffect.EnterReward)
            } else {
                setStage(AiOralStage.FINAL_RETELL)
                listOf(AiOralEffect.StartFinalRetellRecording)
            }
        }
        setStage(AiOralStage.FINAL_RETELL)
        return listOf(AiOralEffect.PlayFinalRetellGuide)
    }

    /**
     * Reached when the control jumps straight to the report. It resets the failure count and the
     * navigation guard for this entry into REPORT.
     */
    private fun enterRewardBeforeReport(): List<AiOralEffect> {
        clearJudging()
        setStage(AiOralStage.REPORT)
        finalRetellFailureCount = 0
        reportNavigationDispatched = false
        return listOf(AiOralEffect.EnterReward)
    }

    private fun clearJudging() {
        judgingOrigin = null
        pendingControl = null
        broadcastFinished = false
    }

    /**
     * The old stage is captured before assignment so the observer receives both ends of the
     * change. Setting the same stage again is silent.
     */
    private fun setStage(value: AiOralStage) {
        val changed = stage != value
        val oldStage = stage
        stage = value
        if (changed) observer.onStageChanged(oldStage, value)
    }

    /**
     * Called once for each actual stage change; NONE discards the notifications.
     */
    interface Observer {
        fun onStageChanged(from: AiOralStage, to: AiOralStage)

        companion object {
            val NONE = object : Observer {
                override fun onStageChanged(from: AiOralStage, to: AiOralStage) = Unit
            }
        }
    }

    /**
     * Only FINAL_RETELL makes a FINAL_RETELL control count as a failed retry.
     */
    enum class JudgingOrigin {
        FIRST_ANSWER,
        STEP_GUIDE,
        FINAL_RETELL,
    }

    private companion object {
        @Deprecated("兼容旧常量")
        const val MAX_FINAL_RETELL_FAILURES: Int = 2
    }
}
