/*
 * Keys for the texts shown while loading, preparing resources, or after failure.
 */
package com.dradenor.yike.mvp.aioral.download

internal enum class AiOralDownloadText {
    LOADING_INIT,
    PREPARING_RESOURCE,
    FAILED
}
