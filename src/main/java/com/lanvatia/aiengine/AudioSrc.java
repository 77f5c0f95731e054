package com.lanvatia.aiengine;

import com.lanvatia.media.RecordParam;

/**
 * Where an eval gets its audio: OuterFeed when the app feeds the audio itself, InnerRecorder when the SDK
 * records it with the given recordParam.
 */
public abstract class AudioSrc {
    /** Audio fed by the app. */
    public static class OuterFeed extends AudioSrc {
    }

    /** Audio recorded by the SDK's recorder, set up by recordParam. */
    public static class InnerRecorder extends AudioSrc {
        public final RecordParam recordParam = new RecordParam();
    }
}
