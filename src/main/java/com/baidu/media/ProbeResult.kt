/*
 * Immutable holder pairing a ProbeDetail with its text and an optional count.
 */
package com.baidu.media

class ProbeResult(
    val result: ProbeDetail,
    val text: String,
    val count: Int?
)
