/*
 * Closed set of page actions as data classes: each carries a source code, and all but
 * SdkInitAction add a custom string with nullable grade and subject, so a when over them needs no
 * else branch.
 */
package com.syronix.iot.aiteacher.question.domain.model

import com.syronix.iot.aiteacher.question.data.model.LinePointBean

sealed class CircleVirtualManPageViewAction {

    data class SdkInitAction(
        val source: Int
    ): CircleVirtualManPageViewAction()


    data class ScreenInitAction(
        val source: Int,
        val filePath: String,
        val custom: String,
        val grade: Int?,
        val subject: Int?
    ): CircleVirtualManPageViewAction()


    /**
     * Only this action has circleWords, which may be null, alongside the required query.
     */
    data class ReqLLMAction(
        val query: String,
        val circleWords: String?,
        val custom: String,
        val source: Int,
        val grade: Int?,
        val subject: Int?
    ): CircleVirtualManPageViewAction()

    data class CircleDrawAction(
        val lines: List<LinePointBean>,
        val custom: String,
        val source: Int,
        val grade: Int?,
        val subject: Int?
    ): CircleVirtualManPageViewAction()
}
