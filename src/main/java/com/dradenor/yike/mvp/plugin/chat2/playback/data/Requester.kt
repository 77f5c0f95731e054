package com.dradenor.yike.mvp.plugin.chat2.playback.data

import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

/**
 * Supplies the chat service and the play-controller service to the code that uses it.
 */
interface Requester {
    val chatService : IMixChat2Service

    val videoService : IPlayControllerComponentService
}
