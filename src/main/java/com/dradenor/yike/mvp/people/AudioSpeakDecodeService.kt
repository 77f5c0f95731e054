/*
 * Bridges a decoding audio player and the people-speak service. Bytes pushed in through
 * appendDecodeData go to the player, and each decoded chunk the player returns in onData goes on
 * to ITxPeopleSpeakService.appendAudioData. initDecoderAudio releases any earlier player, gets a
 * new one from the engine, fetches the speak service, and wires the service's play events and the
 * player's error status to the caller's IAudioPlayDecodeListener. Pause, resume and stop act on
 * the player, stopTxPeoplePlay interrupts the speak service, and release or lifecycle destruction
 * stops the player and returns it to the engine. Every method first offers the call to the Robust
 * patch proxy and skips its own body when a patch handles it.
 */
package com.dradenor.yike.mvp.people

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.EngineHolder
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.zms.avsource.ZmsAudioPlayer
import com.dradenor.zms.callback.IAudioPlayerDataCallback
import com.dradenor.zms.callback.IAudioPlayerStatusCallback

/**
 * Holds at most one player at a time in audioPlayerDecode; the ComponentHost is only passed on to
 * the base service.
 */
class AudioSpeakDecodeService(controllerProvider: ComponentHost) :
    AbsComponentService(controllerProvider), IAudioSpeakDecodeService {
    companion object {
        // Hot-patch redirect consulted before each patchable method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set in initDecoderAudio and cleared in releaseDecodeAudioSpeak; it is null before init,
     * after release, or when no engine was available, and then every player call below is skipped
     * by the safe calls.
     */
    private var audioPlayerDecode:ZmsAudioPlayer?=null
    /**
     * Receives decoded audio and reports play events back through the listener installed on it;
     * until initDecoderAudio runs it is null, so stopTxPeoplePlay and dealDecodeData do nothing.
     */
    private var csPeople: ITxPeopleSpeakService? = null
    /**
     * Logger for player status messages; when a patch takes over the setter, the new value is not
     * stored.
     */
    var L: TaggedLogger = TaggedLogger("TxPeopleSpeak", true)
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    67857,
                    arrayOf<Class<*>?>(TaggedLogger::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    val TAG = "AudioSpeak"
    /**
     * Until this runs, both fields above are null and the other methods have no effect.
     */
    override fun initDecoderAudio(audioListener: IAudioPlayDecodeListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(audioListener),
                this,
                changeQuickRedirect,
                false,
                67859,
                arrayOf<Class<*>?>(IAudioPlayDecodeListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Releasing first means a repeat call stops the previous player and hands it back to the
        // engine instead of only overwriting the reference.
        releaseDecodeAudioSpeak()
        val engine = EngineHolder.getInstance().engine
        // With no engine the field stays null after the release above, so startDecoder below is
        // skipped, though the speak listener is still installed.
        if (engine != null){
            audioPlayerDecode=engine.createAudioPlayer()
        }
        // The service is looked up again on every init, so the listener goes to whichever instance
        // the provider returns at this moment.
        csPeople = ControllerProvider.getInstance()
            .getManager(ITxPeopleSpeakService::class.java)
        // Each speak-service event is relayed one to one to the caller's listener: start of
        // appended play, end of appended play, and end of play.
        csPeople?.setTxPeopleListener(object : ITxPeoplePlayListener {
            override fun startPlayAppendTxPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        67869,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                audioListener.startDecodeAppendPeopleCall()
            }

            override fun endPlayAppendTxPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        67870,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                audioListener.endDecodeAppendPeopleCall()
            }

            override fun endPlayTxPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        67868,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                audioListener.endDecodePeopleCall()
            }
        })

        // Decoded output path: each non-null chunk from the player goes with its end flag to
        // dealDecodeData; the length argument is not used, so the whole array is forwarded.
        audioPlayerDecode?.startDecoder(1, 16000, object : IAudioPlayerDataCallback{
            override fun onData(data: ByteArray?, length: Int, end: Boolean) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(data, length, (if (end) 1 else 0).toByte()),
                        this,
                        changeQuickRedirect,
                        false,
                        67871,
                        arrayOf<Class<*>?>(ByteArray::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (data != null) {
                    dealDecodeData(data,end)
                }
            }

        },object :IAudioPlayerStatusCallback{
            override fun onAudioPlayerStatusChanged(status: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(status),
                        this,
                        changeQuickRedirect,
                        false,
                        67872,
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Only status 2 is acted on; it logs and reports through endDecodeErrorCall, and
                // any other status is ignored.
                if (status==2){
                    L.d(TAG,"播放器状态: 播放错误")
                    audioListener.endDecodeErrorCall()
                }
            }
        })
    }

    /**
     * Second half of the pipeline: hands decoded bytes to the speak service, or drops them if no
     * service was found.
     */
    fun dealDecodeData(audioData: ByteArray, isEnd: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(audioData, (if (isEnd) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                67860,
                arrayOf<Class<*>?>(ByteArray::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        csPeople?.appendAudioData(audioData,isEnd)
    }

    /**
     * Input side of the pipeline: the array's full size is passed as the length, so a buffer is
     * always sent whole and a caller wanting only part of it must copy that part first.
     */
    override fun appendDecodeData(audioData: ByteArray, isEnd: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(audioData, (if (isEnd) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                67861,
                arrayOf<Class<*>?>(ByteArray::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        audioPlayerDecode?.appendAudioData(audioData,audioData.size,isEnd)
    }

    /**
     * Pause, resume and stop only touch the player and do nothing before init or after release.
     */
    override fun pauseDecodeAudio() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                67862,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        audioPlayerDecode?.pause()
    }

    override fun resumeDecodeAudio() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                67864,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        audioPlayerDecode?.resume()
    }

    /**
     * Stops the player but keeps it in the field, unlike releaseDecodeAudioSpeak, so the same
     * instance stays in use.
     */
    override fun stopDecodeAudio() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                67863,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        audioPlayerDecode?.stop()
    }

    /**
     * Teardown shared by initDecoderAudio and onDestroy; the null check makes a second call do
     * nothing.
     */
    override fun releaseDecodeAudioSpeak() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                67866,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (audioPlayerDecode!=null){
            audioPlayerDecode?.stop()
            // The engine is looked up again here; if none is available now, the player is not
            // handed back, but the reference is still cleared.
            val engine = EngineHolder.getInstance().engine
            engine?.releaseAudioPlayer(audioPlayerDecode)
            audioPlayerDecode=null
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this,
                changeQuickRedirect,
                false,
                67867,
                arrayOf<Class<*>?>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The base class is notified first, then the player is released.
        super.onDestroy(owner)
        releaseDecodeAudioSpeak()
    }

    /**
     * Interrupts playback inside the speak service only; the decoding player is left as it is.
     */
    override fun stopTxPeoplePlay() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                67865,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        csPeople?.peopleInterrupt()
    }

    /**
     * Re-wires the callbacks without creating a player or fetching the service: it reuses whatever
     * initDecoderAudio left in the fields, and if either is null, the step that needs it is
     * skipped.
     */
    override fun initDecoderAudioNoZms(audioListener: IAudioPlayDecodeListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(audioListener),
                this,
                changeQuickRedirect,
                false,
                67858,
                arrayOf<Class<*>?>(IAudioPlayDecodeListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Same relay as in initDecoderAudio, installing a new listener on the same service
        // instance.
        csPeople?.setTxPeopleListener(object : ITxPeoplePlayListener {
            override fun startPlayAppendTxPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        67874,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                audioListener.startDecodeAppendPeopleCall()
            }

            override fun endPlayAppendTxPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        67875,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                audioListener.endDecodeAppendPeopleCall()
            }

            override fun endPlayTxPeopleCall() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        67873,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                audioListener.endDecodePeopleCall()
            }
        })

        // Calls startDecoder again on the existing player, with the same arguments and the same
        // forwarding to dealDecodeData as initDecoderAudio.
        audioPlayerDecode?.startDecoder(1, 16000, object : IAudioPlayerDataCallback{
            override fun onData(data: ByteArray?, length: Int, end: Boolean) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(data, length, (if (end) 1 else 0).toByte()),
                        this,
                        changeQuickRedirect,
                        false,
                        67876,
                        arrayOf<Class<*>?>(ByteArray::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (data != null) {
                    dealDecodeData(data,end)
                }
            }
        },object :IAudioPlayerStatusCallback{
            override fun onAudioPlayerStatusChanged(status: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(status),
                        this,
                        changeQuickRedirect,
                        false,
                        67877,
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // As above, only status 2 leads to an error report.
                if (status==2){
                    L.d(TAG,"播放器状态: 播放错误")
                    audioListener.endDecodeErrorCall()
                }
            }
        })
    }
}
