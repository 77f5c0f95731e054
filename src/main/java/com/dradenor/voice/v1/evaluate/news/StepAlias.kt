/*
 * Names each traced step as a constant string of the form Class.method, covering EvaluateEngine,
 * its Worker, ZybOnlineEvaluator and Pcm2Mp3Recorder.
 */
package com.dradenor.voice.v1.evaluate.news

/**
 * Values are compile-time constants, so they are inlined at each use site and changing one means
 * recompiling its callers.
 */
internal object StepAlias {
    const val EVALUATE_ENGINE_CONSTRUCTOR = "EvaluateEngine.constructor"
    const val EVALUATE_ENGINE_START = "EvaluateEngine.start"
    const val ENGINE_ON_RECORD_START = "EvaluateEngine.onRecordStart"
    /**
     * A nested class keeps its outer class prefix, as in EvaluateEngine.Worker.work.
     */
    const val EVALUATE_ENGINE_WORKER_WORK = "EvaluateEngine.Worker.work"
    /**
     * This entry and the two ZybOnlineEvaluator entries further down carry a different class
     * prefix from their EvaluateEngine neighbours.
     */
    const val ZYB_ONLINE_EVALUATOR_START = "ZybOnlineEvaluator.start"
    const val EVALUATE_ENGINE_START_IAUDIO_RECORDER = "EvaluateEngine.startIAudioRecorder"
    const val EVALUATE_ENGINE_GET_EVALUATOR = "EvaluateEngine.getEvaluator"
    const val EVALUATE_ENGINE_SET_ON_RECORD_STATUS_LISTENER = "EvaluateEngine.setOnRecordStatusListener"
    const val EVALUATE_ENGINE_ON_RECORD_ERROR = "EvaluateEngine.onRecordError"
    const val EVALUATE_ENGINE_ON_RECORD_STOP = "EvaluateEngine.onRecordStop"
    const val EVALUATE_ENGINE_ON_READY = "EvaluateEngine.onReady"
    const val EVALUATE_ENGINE_ON_RECONNECT = "EvaluateEngine.onReconnect"
    const val EVALUATE_ENGINE_ON_ERROR = "EvaluateEngine.onError"
    const val EVALUATE_ENGINE_ON_RESULT = "EvaluateEngine.onResult"
    /**
     * The constant name splits V2 into V_2, while the value keeps onResultV2 as written.
     */
    const val EVALUATE_ENGINE_ON_RESULT_V_2 = "EvaluateEngine.onResultV2"
    const val EVALUATE_ENGINE_ON_END = "EvaluateEngine.onEnd"
    const val ZYB_ONLINE_EVALUATOR_ON_RESULT_DATA = "ZybOnlineEvaluator.onResultData"
    const val ZYB_ONLINE_EVALUATOR_ON_ERROR_DATA = "ZybOnlineEvaluator.onErrorData"
    const val EVALUATE_ENGINE_STOP = "EvaluateEngine.stop"
    /**
     * Constant names break digits out with underscores, so Pcm2Mp3 becomes PCM_2_MP_3, while the
     * string values keep the class name unchanged.
     */
    const val PCM_2_MP_3_RECORDER_PAUSE = "Pcm2Mp3Recorder.pause"
    const val PCM_2_MP_3_RECORDER_RESUME = "Pcm2Mp3Recorder.resume"
    const val PCM_2_MP_3_RECORDER_CANCEL = "Pcm2Mp3Recorder.cancel"
    const val PCM_2_MP_3_RECORDER_START = "Pcm2Mp3Recorder.start"
    const val PCM_2_MP_3_RECORDER_STOP = "Pcm2Mp3Recorder.stop"
    const val EVALUATE_ENGINE_DESTROY = "EvaluateEngine.destroy"
    const val PCM_2_MP_3_RECORDER_SET_DEAL_TYPE = "Pcm2Mp3Recorder.setDealType"
    const val PCM_2_MP_3_RECORDER_ON_START = "Pcm2Mp3Recorder.onStart"
    const val PCM_2_MP_3_RECORDER_ON_STOP = "Pcm2Mp3Recorder.onStop"
    const val PCM_2_MP_3_RECORDER_ON_PAUSE = "Pcm2Mp3Recorder.onPause"
    const val PCM_2_MP_3_RECORDER_ON_RESUME = "Pcm2Mp3Recorder.onResume"
    const val PCM_2_MP_3_RECORDER_ON_ERROR = "Pcm2Mp3Recorder.onError"
    const val PCM_2_MP_3_RECORDER_RELEASE_AUDIO_RECORD = "Pcm2Mp3Recorder.releaseAudioRecord"
    const val PCM_2_MP_3_RECORDER_INIT_AUDIO_RECORDER = "Pcm2Mp3Recorder.initAudioRecorder"
    const val PCM_2_MP_3_RECORDER_INIT_AEC = "Pcm2Mp3Recorder.initAEC"
    /**
     * Entries are not grouped by class; cancel and reportError follow the recorder steps, so
     * search by value rather than by position.
     */
    const val EVALUATE_ENGINE_CANCEL = "EvaluateEngine.cancel"
    const val EVALUATE_ENGINE_REPORT_ERROR = "EvaluateEngine.reportError"
}
