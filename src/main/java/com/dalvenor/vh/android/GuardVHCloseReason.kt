package com.dalvenor.vh.android

/**
 * Why a session was closed (mapped one-to-one from the host's close reason). Each entry carries a
 * lowercase wireName, reported as "end_reason" of the finished business session.
 */
enum class GuardVHCloseReason(val wireName: String) {
    NORMAL("normal"),
    INTERRUPT("interrupt"),
    CANCEL("cancel"),
    LEAVE("leave"),
    BACKGROUND("background"),
    FATAL("fatal"),
    TOKEN_FAILURE("token_failure"),
}
