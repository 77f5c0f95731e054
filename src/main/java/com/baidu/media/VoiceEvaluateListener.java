package com.baidu.media;

/**
 * A speech evaluation engine as the evaluating pages drive it: set the callback, create the
 * engine with init2, then start / pause / resume / stop the evaluation; cancel drops the current
 * one, reset clears its state, release frees the engine.
 */
public interface VoiceEvaluateListener {
    /** Creates the engine; false when it could not be created. */
    boolean init2(EngineParams params);

    void setCallback(EvaluateCallback2 callback);

    void start();

    void pause();

    /**
     * Sets the engine up (VoiceEvaluateProxy logs it as initEngine); an engine that needs no such
     * step (VoiceEvaluatorImpl) keeps this empty default.
     */
    default void resume() {
    }

    void stop();

    void cancel();

    void reset();

    void release();
}
