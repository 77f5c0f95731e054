/*
 * Builds page-level stat events for one AI oral page. Each public method picks an event ID and its
 * own params, and the private report merges them with the three common params before handing them
 * to the sink. Construction fails on any blank ID, and the KG9_006 event is guarded by a
 * per-instance flag.
 */
package com.dradenor.yike.mvp.aioral.stat

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult

/**
 * AI 口述题页面级埋点上报器。
 *
 * 所有事件统一携带 `lession_id`、`course_id`、`oral_page_id` 公共参数，底层通过 [StatSink] 上报。
 */
class AiOralStatReporter(
    private val lessonId: String,
    private val courseId: String,
    private val oralPageId: String,
    private val sink: StatSink
) {
    /**
     * A blank ID throws IllegalArgumentException here; the factory replaces missing or blank
     * launch extras with a placeholder, so reporters it builds pass these checks.
     */
    init {
        require(lessonId.isNotBlank()) { "lessonId must not be blank" }
        require(courseId.isNotBlank()) { "courseId must not be blank" }
        require(oralPageId.isNotBlank()) { "oralPageId must not be blank" }
    }

    /** `KG9_006` 同一实例只上报一次。 */
    private var finalRetellReported = false

    /** 点击「开始作答」`KG9_002`。该事件无自有参数。 */
    fun startAnswerClicked() = report(EVENT_START_ANSWER)

    /**
     * 提交作答 `KG9_003`，参数 stage 取 2 / 3 / 4。
     *
     * @throws IllegalArgumentException 当 [stage] 不属于 2/3/4
     */
    fun submitAnswer(stage: Int) {
        // Only 2, 3 or 4 pass; stage 1, for example, throws before anything is reported.
        require(stage in setOf(STAGE_FIRST_ANSWER, STAGE_STEP_GUIDE, STAGE_FINAL_RETELL)) {
            "submit answer stage must be 2, 3 or 4, got $stage"
        }
        report(EVENT_SUBMIT_ANSWER, mapOf(PARAM_STAGE to stage.toString()))
    }

    /**
     * 判题结果 `KG9_005`：`nextStage`(出口数字) / `nextStep` / `rightFlag`
     * 来自 controlResult。
     */
    fun answerResult(result: AiOralControlResult) {
        // nextStage is sent as its numeric code, so STEP_GUIDE becomes "3"; rightFlag is
        // result.resultFlag passed unchanged.
        report(
            EVENT_ANSWER_RESULT,
            mapOf(
                PARAM_NEXT_STAGE to nextStageCodeForStat(result).toString(),
                PARAM_NEXT_STEP to result.nextStep.toString(),
                PARAM_RIGHT_FLAG to result.resultFlag
            )
        )
    }

    /** 首次进入 FINAL_RETELL 阶段 `KG9_006`，该事件无自有参数，只上报一次。 */
    fun finalRetellEntered() {
        // The flag is set before reporting, so later calls on the same instance send nothing, even
        // if the sink threw on the first call.
        if (finalRetellReported) return
        finalRetellReported = true
        report(EVENT_FINAL_RETELL)
    }

    /** 点击「再答一次」`KG9_004`。该事件无自有参数。 */
    fun retryAnswerClicked() = report(EVENT_RETRY_ANSWER)

    /** 奖励曝光 `KG9_007`。该事件无自有参数。 */
    fun rewardExposed() = report(EVENT_REWARD_EXPOSURE)

    private fun commonParams(): Map<String, String> = mapOf(
        PARAM_LESSION_ID to lessonId,
        PARAM_COURSE_ID to courseId,
        PARAM_ORAL_PAGE_ID to oralPageId
    )

    /**
     * The common params come first, so on a key clash the event's own value wins under Map plus.
     * For example, KG9_003 sends lession_id, course_id, oral_page_id and stage.
     */
    private fun report(eventId: String, params: Map<String, String> = emptyMap()) =
        sink.report(eventId, commonParams() + params)

    /** 统计事件底层上报接口。 */
    fun interface StatSink {
        fun report(eventId: String, params: Map<String, String>)
    }

    companion object {
        // 公共参数 key
        const val PARAM_LESSION_ID = "lession_id"
        const val PARAM_COURSE_ID = "course_id"
        const val PARAM_ORAL_PAGE_ID = "oral_page_id"
        const val PARAM_STAGE = "stage"
        const val PARAM_NEXT_STAGE = "nextStage"
        const val PARAM_NEXT_STEP = "nextStep"
        const val PARAM_RIGHT_FLAG = "rightFlag"

        // stage 取值
        private const val STAGE_FIRST_ANSWER = 2
        private const val STAGE_STEP_GUIDE = 3
        private const val STAGE_FINAL_RETELL = 4

        // 事件 ID
        /** 点击「开始作答」。 */
        const val EVENT_START_ANSWER = "KG9_002"
        /** 提交作答，参数 stage。 */
        const val EVENT_SUBMIT_ANSWER = "KG9_003"
        /** 点击「再答一次」。 */
        const val EVENT_RETRY_ANSWER = "KG9_004"
        /** 判题结果，参数 nextStage/nextStep/rightFlag。 */
        const val EVENT_ANSWER_RESULT = "KG9_005"
        /** 首次进入 FINAL_RETELL 阶段。 */
        const val EVENT_FINAL_RETELL = "KG9_006"
        /** 奖励曝光。 */
        const val EVENT_REWARD_EXPOSURE = "KG9_007"
    }
}
