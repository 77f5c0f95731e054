/*
 * Handles messages on the given looper; for what code 101 it asks the seek view wrapper to show
 * its picture and ignores all other codes. The wrapper is held weakly, so once it is collected the
 * message does nothing.
 */
package com.dradenor.course_ai.player.controller

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class PictureHandler constructor(looper: Looper, seekWrapper: AiSeekViewWrapper) :
    Handler(looper) {
    private var mWeakReference: WeakReference<AiSeekViewWrapper>? = WeakReference(seekWrapper)
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            101 -> {
                val wrapper = mWeakReference?.get()
                wrapper?.showSeekBarPicture()
            }
            else -> {
            }
        }
    }
}
