/*
 * Wraps a stream view in a FrameLayout host and forwards session queries, text and audio sending,
 * driving, stopping and reconnection to it. The inner view exists only after init inflates the
 * layout and looks it up. Calls made before that do nothing: the send, drive and stop methods
 * return false, and isWebSocketConnected reads false. When this view leaves its window and its
 * context is an activity that is finishing or destroyed, close is called on the inner view.
 */
package com.tencent.virtualman

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.tencent.virtualman.data.SendAudioParams
import com.tencent.virtualman.data.SendStreamTextParams
import com.tencent.virtualman.data.SendTextParams
import com.tencent.virtualman.data.TextDriveParams
import com.tencent.virtualman.net.WsListener
import com.tencent.virtualman.view.StreamView
import okhttp3.WebSocketListener

class Virtualman: FrameLayout {
    private lateinit var mContext: Context
    /**
     * Null until init runs; every forwarding method checks it, so it is the only marker of whether
     * init has happened.
     */
    private var mStreamView:StreamView? = null

    @RequiresApi(Build.VERSION_CODES.O)
    fun close(){
        mStreamView?.close()
    }

    val isWebSocketConnected: Boolean
        get() = mStreamView?.isWebSocketConnected() ?: false

    @RequiresApi(Build.VERSION_CODES.O)
    fun listSessionOfProjectid (callback: (Any) -> Unit = {  }) {
        // The callback receives whatever result the inner view hands back; the default callback
        // ignores it.
        mStreamView?.listSessionOfProjectid { callback(it) }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun listSessionOfUin (callback: (Any) -> Unit = {  }){
        mStreamView?.listSessionOfUin { callback(it) }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun statSession (callback: (Any) -> Unit = {  }){
        mStreamView?.statSession { callback(it) }
    }

    constructor(context: Context) : super(context) {
        mContext = context
    }
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        mContext = context
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun init(
        params: VirtualmanParams,
        callback: (Any) -> Unit,
        streamListener: WebSocketListener = WsListener()
    ) {
        // Inflating attaches the layout's children to this view, so the lookup on the next line
        // can find the inner view by its id.
        inflate(mContext, R.layout.layout_virtualman,this)
        mStreamView =  findViewById(R.id.stream_view)
        mStreamView?.init(
            params,
             callback, streamListener)
    }
    fun setSmartActionEnabled(value: Boolean) {
        mStreamView?.setSmartActionEnabled(value)
    }
    fun setTRTCListener(listener: TRTCListener?) {
        mStreamView?.setTRTCListener(listener)
    }
    fun sendAudio(params: SendAudioParams): Boolean? {
        // False here means init has not run; a null or false from the inner view is returned as it
        // is.
        val streamView = mStreamView ?: return false
        return streamView.sendAudio(params)
    }
    fun sendStreamText(params: SendStreamTextParams): Boolean? {
        val streamView = mStreamView ?: return false
        return streamView.sendStreamText(params)
    }
    fun sendText(params: SendTextParams): Boolean? {
        val streamView = mStreamView ?: return false
        return streamView.sendText(params)
    }
    /**
     * Convenience overload; isNewChat defaults to false and is forwarded along with the text.
     */
    fun sendText(text: String, isNewChat: Boolean = false): Boolean? {
        val streamView = mStreamView ?: return false
        return streamView.sendText(text, isNewChat)
    }
    fun textDrive(params: TextDriveParams): Boolean? {
        val streamView = mStreamView ?: return false
        return streamView.textDrive(params)
    }
    fun textDrive(text: String): Boolean? {
        val streamView = mStreamView ?: return false
        return streamView.textDrive(text)
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun reconnectWebSocket() {
        mStreamView?.reconnectWebSocket()
    }
    fun stop(): Boolean? {
        val streamView = mStreamView ?: return false
        return streamView.stop()
    }


    // Release the stream when the hosting activity is finishing or destroyed
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With a non-activity context both checks read false, so the stream is not closed on
        // detach.
        val activity = context as? Activity
        val activityDestroyed = activity?.isFinishing ?: false
        val class2Test = context as? Activity
        val class2Destroyed = class2Test?.isDestroyed ?: false
        if (activityDestroyed || class2Destroyed) {close()}
    }
}
