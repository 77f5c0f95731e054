/*
 * The view contract the presenter drives: it receives a possibly null video list and is switched
 * in or out of management mode.
 */
package com.dradenor.yike.mvp.offline.downloaded.view

import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.base.IBaseView

interface IView :IBaseView{
    /**
     * 刷新界面数据
     */
    fun showList(list:ArrayList<VideoInfo>?)
    /**
     * 切换管理模式
     */
    fun manage(manageState:Boolean)

}
