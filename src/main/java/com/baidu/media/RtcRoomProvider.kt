package com.baidu.media

import com.baidu.rtc.nps.plugin.impl.IRtcPluginManager

/**
 * RTC房间提供者，负责管理RTC房间实例的创建
 */
internal object RtcRoomProvider {
    /**
     * 创建RTC房间实例
     * @return IRtcRoomEntry RTC房间实例
     */
    fun createRoomEntry() = IRtcPluginManager.getInstance().createRtcRoom()
}
