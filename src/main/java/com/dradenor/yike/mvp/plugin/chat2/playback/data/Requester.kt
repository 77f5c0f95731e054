package com.dradenor.yike.mvp.plugin.chat2.playback.data

import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

/**
 * Supplies the chat service and the play-controller service to the code that uses it. Either may
 * be null while that service is not registered.
 */
abstract class Requester {
    abstract fun getChatService(): IMixChat2Service?

    abstract fun getVideoService(): IPlayControllerComponentService?
}
