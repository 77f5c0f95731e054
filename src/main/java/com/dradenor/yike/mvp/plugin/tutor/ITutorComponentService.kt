/*
 * Contract through which components push tutor status into the avatar and query whether the tutor
 * is online.
 */
package com.dradenor.yike.mvp.plugin.tutor

import com.baidu.media.ComponentService
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo

interface ITutorComponentService : ComponentService{
    /**
     * 改变辅导老师状态
     */
    fun changeStatus(data: TutorStateInfo)

    fun changeStatus(isOnline: Boolean)

    fun isOnline():Boolean
}
