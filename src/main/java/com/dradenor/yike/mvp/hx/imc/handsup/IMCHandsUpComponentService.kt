/*
 * Wires the hand-raise flow for one live room and lesson. The init block creates an
 * IMCHandsUpParser that calls back into this service, creates the plugin, and registers the parser
 * with it as a receiver. Parsed messages reach showHandsUpLottie, which forwards to the plugin.
 * onDestroy unregisters the parser and drops both references, after which both show methods do
 * nothing.
 */
package com.dradenor.yike.mvp.hx.imc.handsup

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ComponentHost
import com.baidu.homework.common.net.model.v1.IMCHandsUpData
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService

class IMCHandsUpComponentService(
    controllerProvider: ComponentHost,
    val liveRoomId: Long,
    val lessonId: Long
) : AbsComponentService(controllerProvider), IMCHandsUpServiceI {

    var plugin: IMCHandsUpPlugin? = null

    var parser: IMCHandsUpParser? = null

    init {
        parser = IMCHandsUpParser(this@IMCHandsUpComponentService).apply {
            initPlugin().registerReceiver(this)
        }
    }

    private fun initPlugin(): IMCHandsUpPlugin {
        if (plugin == null) {
            // Requires the host context to be an Activity; any other context fails the cast.
            plugin = IMCHandsUpPlugin(liveRoomId, lessonId, controllerProvider.context as Activity)
        }
        return plugin!!
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregisters before clearing, since the plugin reference is needed to remove the
        // receiver.
        parser?.let {
            plugin?.unRegisterReceiver(it)
            parser = null
        }
        plugin = null
    }

    override fun showHandsUpLottie(data: IMCHandsUpData) {
        plugin?.showHandsUp(data)
    }

    override fun showHandsUpNativeLottie(uid: Long) {
        plugin?.showHandsUp(null, uid)
    }
}
