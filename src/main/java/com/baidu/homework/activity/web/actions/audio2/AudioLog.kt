package com.baidu.homework.activity.web.actions.audio2

import com.baidu.media.TaggedLogger

/**
 * All audio actions log through this one instance, created with the "commonAudioLog" name.
 */
val L = TaggedLogger("commonAudioLog", true)
