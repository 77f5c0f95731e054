/*
 * Immutable holder for four string fields, with data-class equality and copy.
 */
package com.baidu.media

data class FeedbackDialogData(
    val pageSource: String,
    val requestId: String,
    val firstTid: String,
    val tidOrder: String,
)
