/*
 * Declares the events of a recognition run: start status, partial text, full text and end status.
 */
package com.dradenor.live_asr.interfaces

interface AIInteractionASRCallbacks {
    fun onASRStarted(statusNo: Int)

    fun onASRText(text: String)

    fun onASRFullText(text: String)

    fun onASREnd(status: Int)
}
