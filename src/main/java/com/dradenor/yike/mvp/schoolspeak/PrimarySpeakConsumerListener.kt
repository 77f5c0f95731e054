/*
 * Start and end callbacks that the service hands to PrimarySchoolSpeakConsumer.
 */
package com.dradenor.yike.mvp.schoolspeak

interface PrimarySpeakConsumerListener {
    /**
     * 开始发言
     */
    fun startPrimarySpeak(interactId: Int)
    /**
     * 结束发言
     */
    fun endPrimarySpeak()
}
