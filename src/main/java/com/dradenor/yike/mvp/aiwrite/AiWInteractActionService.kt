/*
 * Connects a lesson's voice interaction to the audio stack. Microphone capture is hooked through
 * the video presenter, and each recorded frame is forwarded to sendRecordedFrame. Incoming audio
 * chunks are played through a playback service or a decode service, both looked up from
 * ControllerProvider. onLcsAudioData picks the sink by audioType, so initZmsSoundSdk or
 * initZmsDecode must run first; otherwise the null-safe calls drop the chunks. Only the main
 * end-of-play callback of each listener reaches notifyAudioPlayEnd, and every method first lets
 * Robust's PatchProxy take over and return early.
 */
package com.dradenor.yike.mvp.aiwrite

import com.baidu.media.AudioEngineListener
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.SoundLevelBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.people.IAudioPlayDecodeListener
import com.dradenor.yike.mvp.people.IAudioPlayListener
import com.dradenor.yike.mvp.people.IAudioSpeakDecodeService
import com.dradenor.yike.mvp.people.IAudioSpeakService
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

/**
 * videoPresenter is nullable, and every use of it is a safe call, so without a presenter attaching
 * and detaching the recorder do nothing.
 */
class AiWInteractActionService(controllerProvider: ComponentHost,private val videoPresenter: MvpVideoPlayerPresenter?
                               ,courseId:Long,lessonId:Long) : AbsAiWInteractActionService(controllerProvider,courseId,lessonId) {
    companion object {
        /**
         * Every PatchProxy check in this class and its anonymous listeners reads this one static
         * field; while no redirect is installed, each check reports unsupported and the method's
         * own body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only by initZmsSoundSdk and used when audioType is 1 for appending, pausing,
     * resuming and stopping playback.
     */
    private var audioService: IAudioSpeakService? = null
    /**
     * Assigned only by initZmsDecode and used when audioType is 2 for appending and stopping
     * decoded playback.
     */
    private var decodeService: IAudioSpeakDecodeService? = null
    /**
     * Kept so that detachAudioRecorder removes the same listener instance that attachAudioRecorder
     * registered.
     */
    private var audioListener: AudioEngineListener? = null

    override fun detachAudioRecorder() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63136,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        videoPresenter?.stopAudioListener(false)
        // The listener is removed after listening stops, and the field is cleared so a later
        // attach registers a fresh one.
        videoPresenter?.removeAudioRecordListener(audioListener)
        audioListener = null
    }

    override fun initZmsSoundSdk() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63137,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If the manager lookup yields null, every later audioService call is skipped by its safe
        // call, and playback becomes a silent no-op.
        audioService = (
            ControllerProvider.getInstance().getManager(
                IAudioSpeakService::class.java
            ))
        // Only endPlayPeopleCall does anything: it reports the end of playback. The start,
        // append-end and error callbacks are deliberately empty.
        audioService?.initPlayAudio(object : IAudioPlayListener {
            override fun startPlayAppendPeopleCall() {}
            override fun endPlayPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        63148,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                notifyAudioPlayEnd()
            }

            override fun endPlayAppendPeopleCall() {}
            override fun endPlayErrorCall() {}
        })
    }

    override fun attachAudioRecorder() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63135,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Listening starts before the listener is built and added below, and detachAudioRecorder
        // undoes both steps in reverse order.
        videoPresenter?.startAudioListener(false, null)
        audioListener = object : AudioEngineListener {
            override fun onStartSucess() {}
            override fun onStartError(extParams: String) {
            }

            override fun onAudioRecordCallback(
                data: ByteArray,
                sampleRate: Int,
                channelCount: Int,
                bitDepth: Int,
                type: Int,
                extParams: String
            ) {
                // All six callback arguments are passed to the patch check with their primitive
                // types, so a patch sees exactly what the engine delivered.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(data, sampleRate, channelCount, bitDepth, type, extParams),
                        this,
                        changeQuickRedirect,
                        false,
                        63144,
                        arrayOf<Class<*>>(
                            ByteArray::class.java,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            String::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Only the raw bytes are forwarded; sampleRate, channelCount, bitDepth, type and
                // extParams are ignored here.
                sendRecordedFrame(data)
            }

            override fun onSelfSoundLevel(streamId: String, soundLevel: Float) {}
            override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<SoundLevelBean>) {}
        }
        videoPresenter?.addAudioRecordListener(audioListener)
    }

    override fun onLifecyclePause() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63142,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the playback path (audioType 1) is paused; the decode path keeps running across a
        // pause.
        if (audioType==1) {
            audioService?.pausePlayerAudio()
        }
    }

    override fun onLifecycleResume() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63143,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Mirrors onLifecyclePause: only audioType 1 is resumed.
        if (audioType==1) {
            audioService?.resumePlayerAudio()
        }
    }

    override fun dealStopAudioPlay() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63140,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The current playback stops first, then the player is set up again through
        // initPlayAudioNoEngin with a new listener, so the end of the next playback still reaches
        // notifyAudioPlayEnd.
        audioService?.stopPlayerAudio()
        audioService?.initPlayAudioNoEngin(object : IAudioPlayListener {
            override fun startPlayAppendPeopleCall() {}
            override fun endPlayPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        63145,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                notifyAudioPlayEnd()
            }

            override fun endPlayAppendPeopleCall() {}
            override fun endPlayErrorCall() {}
        })
    }

    override fun dealStopTxPlay() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63141,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both decoding and the people playback stop before the decoder is set up again through
        // initDecoderAudioNoZms, whose listener again reports only the main end callback.
        decodeService?.stopDecodeAudio()
        decodeService?.stopTxPeoplePlay()
        decodeService?.initDecoderAudioNoZms(object : IAudioPlayDecodeListener {
            override fun startDecodeAppendPeopleCall() {}

            override fun endDecodePeopleCall() {
                if (PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        63146,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                notifyAudioPlayEnd()
            }

            override fun endDecodeAppendPeopleCall() {}
            override fun endDecodeErrorCall() {}
        })
    }

    override fun initZmsDecode() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                63138,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        L.i("tag5", "初始化zms解码器")
        // As with audioService, a null lookup turns every decode call into a no-op.
        decodeService = (ControllerProvider.getInstance()
            .getManager(IAudioSpeakDecodeService::class.java))
        decodeService?.initDecoderAudio(
            object : IAudioPlayDecodeListener {
                override fun startDecodeAppendPeopleCall() {}

                override fun endDecodePeopleCall() {
                    if (PatchProxy.proxy(
                            arrayOfNulls(0),
                            this,
                            changeQuickRedirect,
                            false,
                            63147,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    notifyAudioPlayEnd()
                }

                override fun endDecodeAppendPeopleCall() {}
                override fun endDecodeErrorCall() {}
            }
        )
    }

    override fun onLcsAudioData(data: ByteArray, isChatEnd: Boolean) {
        // The Boolean is boxed as a byte (true becomes 1, false becomes 0), while its declared
        // class stays Boolean.TYPE.
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, (if (isChatEnd) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                63139,
                arrayOf<Class<*>>(ByteArray::class.java, java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // audioType 1 sends the chunk to the player and 2 to the decoder; any other value drops
        // it. isChatEnd is passed along unchanged to mark the last chunk.
        when (audioType) {
            1 -> audioService?.appendPlayData(data, isChatEnd)
            2 -> decodeService?.appendDecodeData(data, isChatEnd)
        }
    }
}
