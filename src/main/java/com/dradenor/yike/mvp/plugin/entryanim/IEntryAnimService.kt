/*
 * Service contract through which the entry animation reports that playback ended.
 */
package com.dradenor.yike.mvp.plugin.entryanim

import com.baidu.media.ComponentService

interface IEntryAnimService : ComponentService {
    /**
     * isError true means playback failed.
     */
    fun animEnd(isError:Boolean)
}
