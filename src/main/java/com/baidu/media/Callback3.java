package com.baidu.media;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

/**
 * Events of one speech-evaluation (read-aloud scoring) session: recording begins, the volume
 * changes, the recording stream stops, the scored result arrives, and the session ends with a
 * code (0 for a normal end).
 */
public interface Callback3 {

    void onBegin();

    /** Recording stopped; the engine goes on to score what it has. */
    void onStop3Stream();

    /**
     * The scored result: the score, then five engine strings (reference text or audio url, word
     * lists, ids, raw response) as the engine reports them, and the parsed response.
     */
    void onResult(double score, String text1, String text2, String text3, String text4, String text5,
                  EvaluateResponse response);

    /** The session ended; code 0 is a normal end, other codes are failures. */
    void onEnd(int code);

    /** Input volume while recording; optional. */
    default void onUpdateVolume(int volume) {
    }

    /** Playback/recording progress in ms; optional. */
    default void onProgressChange(int progress, int duration) {
    }
}
