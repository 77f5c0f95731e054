/*
 * Supplies the audio side of the AI-writing interaction for AI courses. Microphone frames arrive
 * through a listener on the AI play manager and are pushed on via sendRecordedFrame. Streamed
 * reply audio is either played by IAudioSpeakService or decoded by IAudioSpeakDecodeService,
 * depending on audioType. The init methods fetch both managers and register listeners whose only
 * active callback reports playback end through notifyAudioPlayEnd. Each stop method re-registers
 * such a listener afterwards, so later replies still report their end.
 */
package com.dradenor.course_ai.aiwrite

import com.baidu.media.AudioEngineListener
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.SoundLevelBean
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.yike.mvp.aiwrite.AbsAiWInteractActionService
import com.dradenor.yike.mvp.people.IAudioPlayDecodeListener
import com.dradenor.yike.mvp.people.IAudioPlayListener
import com.dradenor.yike.mvp.people.IAudioSpeakDecodeService
import com.dradenor.yike.mvp.people.IAudioSpeakService

/**
 * 爱课程：切片录音实现复用 [IAIPlayService] 的 [AudioEngineListener] 链路。
 * 分段音频：复用直播侧 [IAudioSpeakService]、[IAudioSpeakDecodeService]。
 */
class AikeAiWInteractActionService(
    controllerProvider: ComponentHost,
    courseId: Long,
    lessonId: Long
) : AbsAiWInteractActionService(controllerProvider, courseId, lessonId) {

    private var audioRecordListener: AudioEngineListener? = null
    /**
     * Both stay null until initZmsSoundSdk and initZmsDecode run, and every use goes through ?.,
     * so calls made before init do nothing.
     */
    private var audioService: IAudioSpeakService? = null
    private var decodeService: IAudioSpeakDecodeService? = null

    override fun attachAudioRecorder() {
        val play = playService()
        // If the play manager is not registered yet, recording is skipped with a log and the
        // listener field stays null.
        if (play == null) {
            L.i("tag5", "AI课录音失败：IAIPlayService 未就绪")
            return
        }
        val listener = object : AudioEngineListener {
            override fun onStartError(extParams: String?) {
            }

            override fun onAudioRecordCallback(
                data: ByteArray,
                sampleRate: Int,
                channelCount: Int,
                bitDepth: Int,
                type: Int,
                extParams: String?
            ) {
                // Only the raw bytes are forwarded; sample rate, channel count, bit depth and type
                // are not passed on.
                sendRecordedFrame(data)
            }

            override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<out SoundLevelBean>?) {
            }

            override fun onSelfSoundLevel(streamId: String?, soundLevel: Float) {
            }

            override fun onStartSucess() {
            }
        }
        audioRecordListener = listener
        play.addAudioRecordListener(listener)
        play.startAudioListener(null)
    }

    override fun detachAudioRecorder() {
        playService()?.stopAudioListener()
        audioRecordListener = null
    }

    override fun initZmsDecode() {
        decodeService = ControllerProvider.getInstance().getManager(IAudioSpeakDecodeService::class.java)
        decodeService?.initDecoderAudio(object : IAudioPlayDecodeListener {
            override fun endDecodePeopleCall() {
                // The decode listener reports only the final end of playback; the append and error
                // callbacks are left empty.
                notifyAudioPlayEnd()
            }

            override fun startDecodeAppendPeopleCall() {
            }

            override fun endDecodeAppendPeopleCall() {
            }

            override fun endDecodeErrorCall() {
            }
        })
    }

    override fun initZmsSoundSdk() {
        audioService = ControllerProvider.getInstance().getManager(IAudioSpeakService::class.java)
        audioService?.initPlayAudio(object : IAudioPlayListener {
            override fun endPlayPeopleCall() {
                notifyAudioPlayEnd()
            }

            override fun startPlayAppendPeopleCall() {
            }

            override fun endPlayAppendPeopleCall() {
            }

            override fun endPlayErrorCall() {
            }
        })
    }

    override fun onLcsAudioData(data: ByteArray, isChatEnd: Boolean) {
        // 1：IAudioSpeakService 播放；2：IAudioSpeakDecodeService 解码
        when (audioType) {
            1 -> audioService?.appendPlayData(data, isChatEnd)
            2 -> decodeService?.appendDecodeData(data, isChatEnd)
        }
    }

    override fun dealStopAudioPlay() {
        audioService?.stopPlayerAudio()
        // After stopping, a fresh listener is registered through initPlayAudioNoEngin, so the next
        // reply still reports its end via notifyAudioPlayEnd.
        audioService?.initPlayAudioNoEngin(object : IAudioPlayListener {
            override fun endPlayPeopleCall() {
                notifyAudioPlayEnd()
            }

            override fun startPlayAppendPeopleCall() {
            }

            override fun endPlayAppendPeopleCall() {
            }

            override fun endPlayErrorCall() {
            }
        })
    }

    override fun dealStopTxPlay() {
        // Decoding and playback are both stopped before re-initialising with
        // initDecoderAudioNoZms, mirroring dealStopAudioPlay for the decode path.
        decodeService?.stopDecodeAudio()
        decodeService?.stopTxPeoplePlay()
        decodeService?.initDecoderAudioNoZms(object : IAudioPlayDecodeListener {
            override fun endDecodePeopleCall() {
                notifyAudioPlayEnd()
            }

            override fun startDecodeAppendPeopleCall() {
            }

            override fun endDecodeAppendPeopleCall() {
            }

            override fun endDecodeErrorCall() {
            }
        })
    }

    override fun onLifecycleResume() {
        // Only the play path (audioType 1) follows lifecycle pause and resume; the decode path
        // (type 2) is left untouched.
        if (audioType == 1) {
            audioService?.resumePlayerAudio()
        }
    }

    override fun onLifecyclePause() {
        if (audioType == 1) {
            audioService?.pausePlayerAudio()
        }
    }

    private fun playService(): IAIPlayService? {
        // Looked up on each call, so it reflects whatever manager is registered at that moment and
        // may be null.
        return ControllerProvider.getInstance().getManager(IAIPlayService::class.java)
    }

}
