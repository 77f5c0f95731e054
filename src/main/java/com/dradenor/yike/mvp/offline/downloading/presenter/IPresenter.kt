/*
 * Presenter contract for the downloading list: load it, optionally forcing a refresh, delete
 * selected videos, and report emptiness.
 */
package com.dradenor.yike.mvp.offline.downloading.presenter

import com.baidu.homework.livecommon.util.playback.VideoInfo

interface IPresenter {

    /**
     * 加载缓存列表
     */
    fun loadList(forceRefresh: Boolean = false)

    /**
     * 删除下载任务
     */
    fun deleteItem(selectedList: ArrayList<VideoInfo>)

    fun isDataEmpty(): Boolean

}
