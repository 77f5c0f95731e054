package com.baidu.media

/**
 * reportSubSpan names the parent span alongside its sub-span (null: none).
 */
interface SpanReporter {
    fun reportTag(tag: String);
    fun reportSpan(span: String);
    fun reportSubSpan(span: String, subSpan: String?);
}
