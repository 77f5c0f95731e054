/*
 * Holds either a segment or the closed marker without extra boxing; reading segment on the marker
 * throws IllegalStateException.
 */
package com.baidu.media

@Suppress("UNCHECKED_CAST")
@JvmInline
internal value class SegmentOrClosed<S : Segment<S>>(private val value: Any?) {
    val isClosed: Boolean
        get() = value === SegmentMarkers.closed()

    val segment: S
        get() {
            check(value !== SegmentMarkers.closed()) { "Does not contain segment" }
            return value as S
        }
}
