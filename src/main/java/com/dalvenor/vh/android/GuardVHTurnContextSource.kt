/*
 * Lists where a turn context came from, each with its wire name.
 */
package com.dalvenor.vh.android

enum class GuardVHTurnContextSource(val wireName: String) {
    LCS("lcs"),
    HOST("host"),
    MICROPHONE("microphone"),
}
