/*
 * A closed set of action variants, each carrying only the parameters of one request, so a when
 * over the parent can cover every case.
 */
package com.syronix.iot.aiteacher.composition.correct.domain.model

sealed class CorrectVirtualManPageViewAction {

    /**
     * source is the only field without a default.
     */
    data class FetchInitConfig(val source: Int) : CorrectVirtualManPageViewAction()

    /**
     * Every field defaults to null, so callers may omit any of them.
     */
    data class FetchCorrectDetail(
        val sessionId: String? = null,
        val topic: String? = null,
        val requirement: String? = null,
        val illustration: String? = null,
        val ttsParam: String? = null,
        val ext: String? = null,
    ) : CorrectVirtualManPageViewAction()

    /**
     * Unlike sessionId, the string fields default to empty strings and contentType defaults to 1.
     */
    data class FetchGuideDetail(
        val sessionId: String? = null,
        val subSessionId: String? = "",
        val content: String? = "",
        val imageKey: String? = "",
        val contentType: Int? = 1,
    ) : CorrectVirtualManPageViewAction()

    /**
     * Its fields and defaults match FetchGuideDetail, so handlers can tell the two apart only by
     * type.
     */
    data class RestartGuideDetail(
        val sessionId: String? = null,
        val subSessionId: String? = "",
        val content: String? = "",
        val imageKey: String? = "",
        val contentType: Int? = 1,
    ) : CorrectVirtualManPageViewAction()
}
