package com.dradenor.voice.v1.evaluate.news.inter;

/**
 * 录音识别callback
 *
 */
public interface RecognitionCallback extends RecorderCallback, EngineCallback {

}
