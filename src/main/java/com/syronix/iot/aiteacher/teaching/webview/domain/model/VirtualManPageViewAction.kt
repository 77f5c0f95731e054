/*
 * Sealed set of page-view requests: one initial-config fetch keyed by source, and two detail
 * fetches sharing one all-optional field set.
 */
package com.syronix.iot.aiteacher.teaching.webview.domain.model

sealed class VirtualManPageViewAction {
    data class FetchInitConfig(
        val source: Int
    ) : VirtualManPageViewAction()

    /**
     * Every field defaults to null, so callers pass only the keys they have.
     */
    data class FetchTiDetail(
        val tid: String? = null,
        val source: Int? = null,
        val tiSource: Int? = null,
        val grade: Int? = null,
        val subject: Int? = null,
        val extra: String? = null
    ) : VirtualManPageViewAction()

    /**
     * Has the same fields as FetchTiDetail, so only the subtype tells the two apart.
     */
    data class FetchGuideDetail(
        val tid: String? = null,
        val source: Int? = null,
        val tiSource: Int? = null,
        val grade: Int? = null,
        val subject: Int? = null,
        val extra: String? = null
    ) : VirtualManPageViewAction()
}
