/*
 * Declares the chat button controls for the mix room; only getInputBtnParent has a default, which
 * returns null.
 */
package com.dradenor.yike.mvp.mix.service.chat2.func

import android.view.ViewGroup
import com.baidu.media.Marker21

interface IMixChatBtnService : Marker21 {
    fun updateShutUpStatus(isEnable: Boolean)

    fun updateOnlySeeTeacherCtlStatus(onlySeeTeacher: Boolean)

    fun getHtWordBtnParent(): ViewGroup

    fun getInputBtnParent(): ViewGroup?{
        return null
    }
}
