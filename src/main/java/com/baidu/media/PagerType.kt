package com.baidu.media

/**
 * State codes of an offline-cache lesson video, as the download list JSON carries them ("state").
 * 4 is a fully downloaded video: the downloaded list shows it with the "ok" icon, the loading list
 * leaves it out, and only videos in this state are played or deleted.
 */
object PagerType {
    const val doneType = 4

    object Codes {
        fun completed(): Int = doneType
    }
}
