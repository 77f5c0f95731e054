/*
 * Streaming protocols, each paired with a fixed integer code in raw.
 */
package com.dalvenor.vh.android

enum class GuardVHProtocol(
    val raw: Int,
) {
    RTMP(0),
    TRTC(1),
    WEBRTC(2);
}
