package com.baidu.media

/**
 * Gives the size an image should be loaded at, suspending until it is known (e.g. until a view has been laid out).
 */
interface SizeProvider {
    suspend fun awaitSize(): Size2
}
