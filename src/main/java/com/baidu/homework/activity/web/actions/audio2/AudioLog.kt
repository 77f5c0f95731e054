package com.baidu.homework.activity.web.actions.audio2

import com.baidu.media.TaggedLogger

/**
 * All audio actions log through this one instance, created with the "commonAudioLog" name.
 */
val L = TaggedLogger("commonAudioLog", true)

/**
 * The same logger under the short name the audio sub-packages import. Its JVM getter is renamed
 * because getL() already belongs to [L].
 */
@get:JvmName("getShortL")
val l: TaggedLogger
    get() = L
