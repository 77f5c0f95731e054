package com.dradenor.yike.mvp.allspeak

interface BookSpeakConsumerListener {
    /**
     * 同意教材连麦
     * @param interactId 互动Id
     */
    fun startBookSpeak(interactId: Int)

    /**
     * Called for signal 36124; unlike startBookSpeak, it gets no interact id.
     */
    fun endBookSpeak()
}
