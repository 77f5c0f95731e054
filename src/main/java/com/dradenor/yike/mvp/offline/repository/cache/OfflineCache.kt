/*
 * A single shared cache for the offline page, created lazily, holds the list of items and the item
 * last clicked, next to the download state codes and a 4G download flag. initData replaces the
 * list under the instance lock, and reads of list take the same lock. getTaskState checks a
 * video's state against the media provider before returning it.
 */
package com.dradenor.yike.mvp.offline.repository.cache

import com.baidu.media.ProviderSelector
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.model.OfflineListItem

class OfflineCache {


    companion object {

        var allow4GDownload = false


        const val DOWNLOADING = 99

        const val DOWNLOADED = 100

        const val DOWNLOAD_PAUSE = 101

        const val ERROR = 102

        /**
         * The SYNCHRONIZED mode creates the instance only once, even when several threads ask for
         * it at the same time.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineCache()
        }
        val instance: OfflineCache by instanceDelegate

    }

    /**
     * 保存离线页面数据列表
     */
    @get:Synchronized
    var list: ArrayList<OfflineListItem>? = null
        private set

    /**
     * 目前正在点击的item
     */
    var cacheClickItem: OfflineListItem? = null

    val clickItem: OfflineListItem?
        get() {
            return cacheClickItem
        }

    @Synchronized
    fun initData(list: ArrayList<OfflineListItem>?) {
        this.list = list
    }

    fun saveClickItem(t: OfflineListItem) {
        cacheClickItem = t
    }


    // A state-1 task that is no longer running becomes 2 if the provider still has it, otherwise 3
    fun getTaskState(videoInfo: VideoInfo): Int {
        if (videoInfo.state == 1) {
            if (!ProviderSelector.getProvider().isRunning2(videoInfo.resourceId)) {
                // Writes the new state back into videoInfo, so later calls see 2 or 3 and skip the
                // provider check.
                videoInfo.state =
                    if (ProviderSelector.getProvider().hasTask(videoInfo.resourceId)) 2
                    else 3
            }
        }
        return videoInfo.state
    }

}
