/*
 * View contract for the downloading screen: switch edit mode on or off and show a possibly null
 * list of videos.
 */
package com.dradenor.yike.mvp.offline.downloading.view

import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.base.IBaseView

interface IDownloadingView : IBaseView {

    /**
     * 编辑、不编辑
     */
    fun manage(manageState: Boolean)

    /**
     * 展示列表
     *
     */
    fun showList(list: ArrayList<VideoInfo>?)

}
