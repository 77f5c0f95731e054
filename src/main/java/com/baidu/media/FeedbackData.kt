/*
 * One feedback text option plus a mutable flag marking it selected.
 */
package com.baidu.media

data class FeedbackData(val content: String, var isSelect: Boolean = false)
