package com.baidu.media

class ChannelEmitter<T>(
    private val channel: b06<in T>
) : m51<T> {
    override suspend fun emit(value: T) = channel.`zsgfx$`(value)
}
