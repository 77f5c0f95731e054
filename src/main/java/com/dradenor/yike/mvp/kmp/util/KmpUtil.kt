/*
 * Keeps one shared list of offline course items, finds an item in it by course id, and formats the
 * free space of the app's external cache directory.
 */
package com.dradenor.yike.mvp.kmp.util

import com.baidu.media.LiveCommonHelper
import com.baidu.media.StorageUtils
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper

object KmpUtil {

    var showList: ArrayList<OfflineListItem> = arrayListOf()
        set(value) {
            field = value
        }

    fun getAvailableSpace() : String{
        val context = LiveCommonHelper.getApplication()
        // 获取指定应用程序私有目录下的缓存目录的可用空间
        val cacheDir = context.externalCacheDir

        // externalCacheDir is null when shared storage is unavailable, and the result is then 0
        // bytes.
        val availableSpace = if (cacheDir != null) {
            StorageUtils.getAvailableBytes(cacheDir.absolutePath)
        } else {
            0L
        }

        return FormatFileSizeHelper.format(availableSpace)

    }

    /**
     * The first match wins; with no match a new OfflineListItem(0L) is returned, never null.
     */
    fun getOfflineListItem(courseIdP: Long) : OfflineListItem{
        for (item in showList) {
            if (item.courseId == courseIdP){
                return item
            }
        }
        return OfflineListItem(0L)
    }
}
