/*
 * Private helpers for java.util.regex results: OR-ing flag values together, wrapping a successful
 * find or full match in MatchResultImpl, and turning match or group bounds into IntRange2.
 */
package com.baidu.media

import java.util.regex.MatchResult
import java.util.regex.Matcher

private fun Iterable<IntValue>.orFlags(): Int {
    var r = 0
    for (i in this) r = r or i.value
    return r
}

/**
 * Returns null when no match begins at or after from; find(from) resets the matcher before
 * searching.
 */
private fun Matcher.findAt(from: Int, input: CharSequence): MatchHolder? {
    val find: Boolean = find(from)
    if (find) return MatchResultImpl(this, input)
    return null
}

private fun MatchResult.matchRange(): IntRange2 {
    return MathUtils2.range(start(), end())
}

private fun Matcher.matchEntire(input: CharSequence): MatchHolder? {
    val match: Boolean = matches()
    if (match) return MatchResultImpl(this, input)
    return null
}

private fun MatchResult.groupRange(groupIndex: Int): IntRange2 {
    return MathUtils2.range(start(groupIndex), end(groupIndex))
}
