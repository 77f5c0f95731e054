/*
 * Plays one audio source at a time through one shared MediaPlayer, taking a URL or path, an asset
 * file, or a raw resource. A public startPlay stores the PlayCallbackSubject and attaches a fresh
 * MediaPlayerCallback. A private overload then resets the player, sets the data source and
 * prepares it asynchronously. Once the player is prepared, the callback starts playback and a
 * main-thread handler reports progress every second. Completion or error releases the player, and
 * the instance getter builds a new one on the next access.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.play

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.media.AppContext2
import com.baidu.homework.activity.web.actions.audio2.impl.record.PlayError
import com.baidu.homework.activity.web.actions.audio2.l
import java.io.FileDescriptor
import java.lang.ref.WeakReference

class FEMediaPlayer private constructor() {

    /**
     * Holds the last source given to the player: the path or URL, the asset path, or the raw id in
     * decimal. It is cleared on release.
     */
    var playUrl: String? = null
        private set

    private var feCallBack: PlayCallbackSubject? = null

    private var mediaPlayer: MediaPlayer? = MediaPlayer()

    /**
     * Runs on the main looper. While the player is playing, each MSG_PROGRESS reports position and
     * percent, then posts itself again 1000 ms later. In any other state it clears the queue,
     * which ends the loop.
     */
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_PROGRESS) {
                mediaPlayer?.let {
                    if (it.isPlaying) {
                        val time: Long = it.currentPosition.toLong()
                        // Percent played, e.g. 1500 ms of 6000 ms gives 1.0f * 1500 / 6000 * 100 =
                        // 25. The float factor keeps integer division from giving 0.
                        val progress = (1.0f * it.currentPosition / it.duration * 100).toInt()
                        feCallBack?.notifyOnPlaying(time, progress)
                        l.d(TAG, " 播放中,时间 [ $time ] 进度 progress [ $progress ]")
                        sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
                        return
                    }
                }
                // Player gone or not playing: stop progress updates
                removeCallbacksAndMessages(null)
            }
        }
    }

    private fun initListener() {
        mediaPlayer?.let {
            // Each start gets a new callback, so its error flag begins cleared. The callback holds
            // only weak references to the subject and the handler.
            val callback = MediaPlayerCallback(feCallBack, handler)
            it.setOnPreparedListener(callback)
            it.setOnCompletionListener(callback)
            it.setOnErrorListener(callback)
            it.setOnBufferingUpdateListener(callback)
        }
    }

    /**
     * @param isAssets 是否资源文件
     * @param url url 或者本地存在路径
     */
    fun startPlay(
        isAssets: Boolean,
        url: String,
        feCallBack: PlayCallbackSubject?
    ) {
        this.feCallBack = feCallBack
        if (mediaPlayer != null) {
            initListener()
        }
        if (isAssets) {
            // openFd returns an AssetFileDescriptor, so this call goes to the offset-and-length
            // overload, which closes it.
            AppContext2.getApplication().assets.openFd(url)
                .let {
                    startPlay(it, url)
                }
        } else {
            startPlay(url)
        }
    }

    fun startPlay(
        rawId: Int,
        feCallBack: PlayCallbackSubject?
    ) {
        this.feCallBack = feCallBack
        if (mediaPlayer != null) {
            initListener()
        }
        AppContext2.getApplication().resources.openRawResourceFd(rawId)
            .let {
                startPlay(it, rawId.toString())
            }
    }


    fun pausePlay() {
        l.d(TAG, " pausePlay")
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }


    /**
     * release()后将不能再使用
     */
    fun releasePlayer() {
        l.d(TAG, " releasePlayer")
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            // Listeners are removed before reset and release, so no prepared or completion event
            // arrives after the player is gone.
            it.setOnCompletionListener(null)
            it.setOnPreparedListener(null)
            it.reset()
            it.release()
            playUrl = null
            // Once this is null every method skips its work, until the instance getter creates a
            // new player.
            mediaPlayer = null
            feCallBack = null
            handler.removeCallbacksAndMessages(null)
        }
    }

    class MediaPlayerCallback(
        callBack: PlayCallbackSubject?,
        handler: Handler
    ) :
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        private var isError: Boolean = false

        private val feCallBackWeakReference: WeakReference<PlayCallbackSubject?> =
            WeakReference(callBack)

        private val handlerRef: WeakReference<Handler> = WeakReference(handler)

        /**
         * Preparation is asynchronous, so playback really begins here: observers get the duration,
         * the progress loop starts, and then start is called.
         */
        override fun onPrepared(mp: MediaPlayer) {
            val duration = mp.duration
            isError = false
            l.d(TAG, " 播放器准备完成, 时长 [ $duration ] ")
            handlerRef.get()?.sendEmptyMessage(MSG_PROGRESS)
            feCallBackWeakReference.get()
                ?.notifyOnPrepared(duration)
            mp.start()
        }

        /**
         * Sends a final 100 percent tick before the completion notice, which also empties the
         * subject's observers. It then stops the progress loop and releases the shared player.
         */
        override fun onCompletion(mp: MediaPlayer) {
            isError = false
            feCallBackWeakReference.get()
                ?.notifyOnPlaying(mp.duration.toLong(), 100)

            feCallBackWeakReference.get()
                ?.notifyOnPlayCompleted()

            handlerRef.get()?.removeCallbacksAndMessages(null)
            instance.releasePlayer()
            l.d(TAG, "================ 播放完成啦 ================")
        }

        override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
            val time: Long = mp.currentPosition.toLong()
            val progress = (1.0f * mp.currentPosition / mp.duration * 100).toInt()
            feCallBackWeakReference.get()
                ?.notifyOnPlaying(time, progress)
            l.d(TAG, " 播放中,时间 [ $time ] 进度 progress [ $progress ] 缓冲 [ $percent ]")
        }

        /**
         * isError lets only the first error of a playback notify observers and release the player.
         * The false return marks the error as unhandled, but releasePlayer has already removed the
         * completion listener.
         */
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            if (isError) return false
            isError = true
            feCallBackWeakReference.get()
                ?.notifyOnPlayError(PlayError.PLAY_ERROR)
            handlerRef.get()?.removeCallbacksAndMessages(null)
            l.e(TAG, " 播放失败, what [ $what ] extra [ $extra ] release")
            instance.releasePlayer()
            return false
        }
    }

    private fun startPlay(url: String) {
        mediaPlayer?.let {
            // reset puts the player back in the idle state that setDataSource requires, whatever
            // the last playback left behind.
            it.reset()
            it.setDataSource(url)
            playUrl = url
            it.prepareAsync()
            l.d(TAG, "================ 开始播放啦,【 url 】 ================")
        } ?: l.e(TAG, " mediaPlayer is null")
    }

    private fun startPlay(fileDescriptor: FileDescriptor, url: String) {
        mediaPlayer?.let {
            it.reset()
            it.setDataSource(fileDescriptor)
            playUrl = url
            it.prepareAsync()
            l.d(TAG, "================ 开始播放啦,【 assets 】================")
        } ?: l.e(TAG, " mediaPlayer is null")
    }

    private fun startPlay(fileDescriptor: AssetFileDescriptor, url: String) {
        mediaPlayer?.let {
            it.reset()
            // The offset and length limit reading to this one entry inside the packed asset or
            // resource file.
            it.setDataSource(
                fileDescriptor.fileDescriptor,
                fileDescriptor.startOffset,
                fileDescriptor.length
            )
            playUrl = url
            it.prepareAsync()

            // setDataSource has already taken the descriptor, so it is closed here without waiting
            // for preparation.
            fileDescriptor.close()
            l.d(TAG, "================ 开始播放啦, 【 raw 】================")
        } ?: l.e(TAG, " mediaPlayer is null")
    }

    fun getHandler(): Handler = handler

    /**
     * Callbacks already created keep a weak reference to the previous handler.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    companion object {
        const val TAG = "oral_media"

        private const val MSG_PROGRESS = 100
        /**
         * Makes a new MediaPlayer after a release, so the same singleton always gives back a
         * usable player.
         */
        val instance: FEMediaPlayer
            get() = SingletonHolder.feMediaPlayer.apply {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer()
                }
            }
    }

    object SingletonHolder {
        val feMediaPlayer = FEMediaPlayer()
    }
}
