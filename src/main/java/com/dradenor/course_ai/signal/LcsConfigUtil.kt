/*
 * Finds the long-connection config for a live room and copies it into the IM SDK's LcsConfigModel.
 * getLcConfig selects the item, and convertLcsConfig maps it field by field, including the nested
 * idc block and its host list. A null at any level leaves the model's own defaults for everything
 * below it.
 */
package com.dradenor.course_ai.signal

import com.baidu.homework.imsdk.common.net.model.LcsConfigModel
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo

class LcsConfigUtil {

    companion object {

        /**
         * 按liveRoomId查找对应的长连接配置
         */
        @JvmStatic
        fun getLcConfig(
            liveRoomId: Long,
            configList: List<LiveAiRoomInfo.LcsConfigItem>?
        ): LiveAiRoomInfo.LcsConfigItem? {
            // A null or empty list returns null without scanning.
            if (configList.isNullOrEmpty()) {
                return null
            }
            // Returns the first item whose liveRoomId matches, so later duplicates are ignored;
            // for room ids [5, 7, 7] and a lookup of 7, the second element is returned.
            configList.forEach {
                if (liveRoomId == it.liveRoomId) {
                    return it
                }
            }
            return null
        }

        @JvmStatic
        fun convertLcsConfig(lcsConfigItem: LiveAiRoomInfo.LcsConfigItem?): LcsConfigModel? {
            // Null input gives null, not an empty model.
            if (lcsConfigItem == null) {
                return null
            }
            val longConnSign = lcsConfigItem.longConnSign
            // When longConnSign is null only lcsChannelId is copied, and every other field keeps
            // LcsConfigModel's default.
            val lcsConfig = LcsConfigModel().apply {

                lcsChannelId = lcsConfigItem.lcsChannelId
                if (longConnSign != null) {
                    imUserType = longConnSign.imUserType
                    connSign = longConnSign.connSign
                    pingInterval = longConnSign.pingInterval
                    checkInterval = longConnSign.checkInterval
                    ackSyncInterval = longConnSign.ackSyncInterval
                    signAvailableTime = longConnSign.signAvailableTime
                    scsInterval = longConnSign.scsInterval
                    product = longConnSign.product
                    lcsversion = longConnSign.lcsversion
                    checkNoteInterval = longConnSign.checkNoteInterval
                    ackNoteSyncInterval = longConnSign.ackNoteSyncInterval
                    scsNoteInterval = longConnSign.scsNoteInterval
                    waitNotetime = longConnSign.waitNotetime
                    notePingInterval = longConnSign.notePingInterval
                    notePongTimeout = longConnSign.notePongTimeout
                    // The idc values are written onto the idc object the new model already holds
                    // rather than onto a new one.
                    if (longConnSign.idc != null) {
                        idc.enabled = longConnSign.idc!!.enabled
                        idc.idcIdx = longConnSign.idc!!.idcIdx
                        idc.oldIdcIdx = longConnSign.idc!!.oldIdcIdx
                        idc.failTimes = longConnSign.idc!!.failTimes
                        idc.getconfinterval = longConnSign.idc!!.getconfinterval
                        if (longConnSign.idc!!.idcList != null) {
                            // Each source entry yields one new IdcListItem, appended in source
                            // order; for example, two source hosts add two items.
                            for (i in longConnSign.idc!!.idcList.indices) {
                                idc.idcList.add(
                                    LcsConfigModel.Idc.IdcListItem().apply {
                                        val item = longConnSign.idc!!.idcList[i]
                                        wsHost = item.wsHost
                                        wsPort = item.wsPort
                                        wssHost = item.wssHost
                                        wssPort = item.wssPort
                                        idcTag = item.idcTag
                                        scsUrl = item.scsUrl
                                        noteUrl = item.noteUrl
                                        getsignalsUrl = item.getsignalsUrl
                                        getlastsignalUrl = item.getlastsignalUrl
                                        fetchsignalsUrl = item.fetchsignalsUrl
                                        messageUrl = item.messageUrl
                                        atsAddr = item.atsAddr
                                        atsMinInterval = item.atsMinInterval
                                        atsTimerInterval = item.atsTimerInterval
                                    })
                            }
                        }
                    }
                }
            }
            // The model is returned even when only the channel id was filled.
            return lcsConfig
        }
    }
}
