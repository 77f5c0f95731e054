/*
 * Contract of a room built by createRoom, where interrupt's callback may be omitted.
 */
package com.baidu.digitalhuman.entry

import android.view.View

interface IDigitalHumanRoom {

    fun getPlayerView(): View

    fun setup()

    fun setEventHandler(eventHandler: IDigitalHumanEventHandler)

    fun mute(mute: Boolean)

    fun interrupt(callBack: IDigitalInterruptCallBack? = null)

    fun destroy()
}
