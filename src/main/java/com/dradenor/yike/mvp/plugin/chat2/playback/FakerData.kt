/*
 * Builds a generated table of chat messages, keyed by minute index, that getData reads back.
 * initData fills minutes 0 through minMax, each with 61 messages whose video times run from the
 * minute's start in one-second steps.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback

import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgListInfo

object FakerData {

    /**
     * Entries are added and overwritten by initData but never removed, so calling it again
     * replaces the same keys.
     */
    var map: HashMap<Int, MsgListInfo> = hashMapOf()

    fun getData(min: Int): MsgListInfo? {
        return map.get(min);
    }

    fun initData(minMax: Int, userStatusManager: UserStatusManager) {
        if(minMax<0){
            return
        }
        // For minMax 2 this writes keys 0, 1 and 2 with times 0, 60 and 120.
        for (i in 0 .. minMax){
            val data = MsgListInfo();
            val actualTime = 1 * 60 * i
            data.time = actualTime
            val list = mutableListOf<ChatMsgInfo>()
            // k runs from 0 to 60 inclusive, so minute 1 gets video times 60 through 120.
            for (k in 0 .. 60){
                val chatMsgInfo = ChatMsgInfo()
                chatMsgInfo.name = "第${k}人"
                chatMsgInfo.uid = (i+k)
                chatMsgInfo.uname = "uName$i"
                chatMsgInfo.avatar = ""
                chatMsgInfo.videoTime = (actualTime + k)
                chatMsgInfo.attrType = k%3
                chatMsgInfo.content = "消息第${i}分钟第${k}秒"
                // Label ids cycle 0 to 9 by minute, and each is resolved to a URL through
                // userStatusManager.
                chatMsgInfo.labelId = (i%10).toLong()
                chatMsgInfo.labelUrl = userStatusManager.getLabelUrl(chatMsgInfo.labelId.toInt())
                list.add(chatMsgInfo)
            }
            data.msgList = list

            map.put(i,data)
        }
    }
}
