/*
 * Chooses a VoiceEvaluateListener implementation by matching the supplied strategies against an
 * engine mode, then wraps it in a proxy. Each override writes an info log line and forwards to the
 * wrapped listener only when it is non-null, so a null delegate turns every call into a no-op and
 * makes init2 return false.
 */
package com.baidu.media

class VoiceEvaluateProxy(voiceEvaluateImpl: VoiceEvaluateListener?) : VoiceEvaluateListener {

    companion object {
        fun createEvaluator(supportedStrategies: Set<EvaluateStrategy>, evaluateMode: SpeechEngine): VoiceEvaluateListener {
            // Keeps the strategies whose evaluateMode equals the requested engine and takes one
            // through ListUtils.firstOrNull; a null result throws IllegalArgumentException naming
            // the mode.
            val type = ListUtils.firstOrNull(
                supportedStrategies.filter {
                    it.evaluateMode == evaluateMode
                }
            ) ?: throw IllegalArgumentException(
                "No supported EvaluateStrategy provided for $evaluateMode."
            )

            // This when expression has no else branch, so it compiles only while the three cases
            // cover each EvaluateStrategy value, and a new value needs a branch here.
            return when (type) {
                EvaluateStrategy.ZYB_AND_ZYB -> VoiceEvaluateProxy(VoiceEvaluatorImpl())
                EvaluateStrategy.ZYB_AND_IFLY -> VoiceEvaluateProxy(AsrEvaluateImpl())
                EvaluateStrategy.ZYB_ASR_FOR_IFLY -> VoiceEvaluateProxy(ZybAsrIFlyEvaluateImpl())
            }
        }
    }

    /**
     * 被代理者
     */
    private val delegate: VoiceEvaluateListener? = voiceEvaluateImpl

    override fun start() {
        AppLog.info("VoiceEvaluateProxy", "initGlobalConfig")
        delegate?.start()
    }

    override fun init2(params: EngineParams?): Boolean {
        AppLog.info("VoiceEvaluateProxy", "createEngine")
        return delegate?.init2(params) ?: false
    }

    override fun stop() {
        AppLog.info("VoiceEvaluateProxy", "stopEvaluate")
        delegate?.stop()
    }

    override fun pause() {
        AppLog.info("VoiceEvaluateProxy", "startEvaluate")
        delegate?.pause()
    }

    override fun setCallback(voiceEvaluateCallback: EvaluateCallback2?) {
        AppLog.info("VoiceEvaluateProxy", "setVoiceEvaluateCallBack")
        delegate?.setCallback(voiceEvaluateCallback)
    }

    override fun resume() {
        AppLog.info("VoiceEvaluateProxy", "initEngine")
        delegate?.resume()
    }

    override fun cancel() {
        AppLog.info("VoiceEvaluateProxy", "destroyEvaluate")
        delegate?.cancel()
    }

    override fun release() {
        AppLog.info("VoiceEvaluateProxy", "pauseEvaluate")
        delegate?.release()
    }

    override fun reset() {
        AppLog.info("VoiceEvaluateProxy", "cancelEvaluate")
        delegate?.reset()
    }
}
