/*
 * Subtitle text that behaves as a CharSequence by delegating to its wrapped text, plus optional
 * ranges to highlight; building one with blank text throws IllegalArgumentException.
 */
package com.dradenor.yike.mvp.aioral.model

data class AiOralSubtitleText(
    val text: CharSequence,
    val highlights: List<HighlightRange> = emptyList()
) : CharSequence by text {

    init {
        require(!text.isBlank()) { "subtitle text must not be blank" }
    }

    /**
     * Gives the plain text only, not the data-class form with highlights.
     */
    override fun toString(): String = text.toString()

    data class HighlightRange(
        val start: Int,
        val end: Int
    ) {
        // An empty range such as (3, 3) passes, while start 4 with end 3 throws
        // IllegalArgumentException.
        init {
            require(start >= 0) { "highlight start must not be negative" }
            require(end >= start) { "highlight end must be greater than or equal to start" }
        }
    }
}
