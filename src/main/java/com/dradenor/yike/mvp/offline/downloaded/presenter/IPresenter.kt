/*
 * Declares what the downloaded-videos presenter offers: loading the list, optionally forced, and
 * deleting selected videos.
 */
package com.dradenor.yike.mvp.offline.downloaded.presenter

import com.baidu.homework.livecommon.util.playback.VideoInfo

interface IPresenter {

    /**
     * 加载列表
     */
    fun loadList(forceRefresh: Boolean = false)

    /**
     * 删除
     */
    fun deleteItem(selectedList: ArrayList<VideoInfo>)

}
