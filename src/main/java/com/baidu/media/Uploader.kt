/*
 * Contract for an uploader that is configured with WAV info, started, fed byte chunks and retried.
 */
package com.baidu.media

interface Uploader {
    fun setConfig(config: TtsGenerator.WavInfo)
    fun start()
    fun upload(data: ByteArray?)
    fun scheduleRetry(delayTime: Long, retryTime: Int, shouldWait: Boolean)
    fun setTag(tag: String?)
}
