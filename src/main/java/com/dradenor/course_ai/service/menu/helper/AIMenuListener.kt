/*
 * Callback contract for reacting when a video directory item is clicked.
 */
package com.dradenor.course_ai.service.menu.helper

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo

interface AIMenuListener {

    fun onItemClick(data : LiveAiRoomInfo.VideoDirectoryItem)

}
