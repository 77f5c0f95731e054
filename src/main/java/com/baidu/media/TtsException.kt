package com.baidu.media

/**
 * Carries only a message; no cause is attached.
 */
class TtsException(msg: String) : Exception(msg)
