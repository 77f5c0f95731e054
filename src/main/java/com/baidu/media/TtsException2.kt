package com.baidu.media

/**
 * An internal Exception subclass that is constructed with a message only.
 */
internal class TtsException2(msg: String) : kotlin.Exception(msg)
