/*
 * Defines a synchronous call that turns an audio URL into a String result.
 */
package com.dradenor.yike.mvp.aioral.audio

interface AiOralAsrGateway {
    fun requestAsr(audioUrl: String): String
}
