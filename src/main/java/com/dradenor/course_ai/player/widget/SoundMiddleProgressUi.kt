/*
 * Shows a centered volume overlay in the parent group and removes it once 1.5 s pass without a
 * fresh show call. Each show call goes through dealMessage, which queues message 100 on a
 * main-looper handler, and that message calls hide. The view is built only on the first show after
 * a hide, which also hides the AI controller bar. setProgress updates whichever view is currently
 * attached.
 */
package com.dradenor.course_ai.player.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.course_ai.player.interfacePlayer.IAiAddedView
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import java.lang.ref.WeakReference

class SoundMiddleProgressUi(val context: Context, private val parentGroup: ViewGroup) :
    IAiAddedView {

    private var contentView: View? = null
    private var aiSoundIcon: ImageView? = null
    private var aiSoundProgress: SeekBar? = null
    private var soundCoverView: View? = null

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread whatever thread called
     * show.
     */
    var handler: Handler = SoundHandler(Looper.getMainLooper(), this)
    /**
     * Time in ms of the last show call, rejected calls included; 0 means there has been no call
     * since the last hide.
     */
    var lastTime: Long = 0

    private val mLog = TaggedLogger("SoundMiddleProgressUi",true)

    class SoundHandler(looper: Looper, element: SoundMiddleProgressUi) : Handler(looper) {

        // Held weakly so that a pending delayed message does not keep the overlay and its context
        // reachable.
        private val mWeakReference: WeakReference<SoundMiddleProgressUi> = WeakReference(
            element
        )

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 100 is the auto-hide message queued by dealMessage; if the overlay has already
                // been collected, the message does nothing.
                100 -> mWeakReference.get()?.hide()
            }
        }
    }


    override fun show() {
        dealMessage()
        // Only the first show after a hide builds and attaches the view; later calls just push the
        // timer back.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_ai_sound, null)
            aiSoundIcon = contentView?.findViewById(R.id.iv_ai_sound_icon)
            aiSoundProgress = contentView?.findViewById(R.id.sb_ai_sound)
            soundCoverView = contentView?.findViewById(R.id.ai_sound_cover_view)
            soundCoverView?.setOnClickListener {
                mLog.i("", "sound cover click")

            }
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER

            parentGroup.addView(contentView, params)

            hideControllerBar()
        }
    }

    // Ignores calls coming faster than 400 ms; otherwise restarts the 1.5 s auto-hide timer
    private fun dealMessage() {
        // Rejected calls still move lastTime, so calls spaced under 400 ms apart never reset the
        // timer: calls at 0, 300 and 600 ms leave the hide from the 0 ms call due at 1500 ms.
        val current = System.currentTimeMillis()
        if (current - lastTime < 400) {
            lastTime = current
            mLog.i("", "声音回调频繁被拦截")
            return
        }
        lastTime = current
        handler.removeMessages(100)
        handler.sendEmptyMessageDelayed(100, 1500)
    }

    private fun hideControllerBar() {
        ControllerProvider.getInstance()
            .getManager(IAiControllerBarServiceImpl::class.java).hideView()
    }

    override fun hide() {
        parentGroup.removeView(contentView)
        contentView = null
        // Clearing the timestamp lets the next show pass the 400 ms check.
        lastTime = 0
        mLog.i("", "隐藏声音栏")
    }


    /**
     * Does nothing until show has built the views; a currentVolume of 0 picks the muted icon, and
     * any other value picks the sound icon.
     */
    fun setProgress(maxVolume: Int, currentVolume: Int) {
        mLog.i("", "maxVolume=  $maxVolume   currentVolume=  $currentVolume")
        aiSoundProgress?.max = maxVolume;
        aiSoundProgress?.progress = currentVolume;
        if (currentVolume == 0) {
            aiSoundIcon?.setImageResource(R.mipmap.ic_ai_sound_off)
        } else {
            aiSoundIcon?.setImageResource(R.mipmap.ic_ai_sound_on)
        }
    }


}
