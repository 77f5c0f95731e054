package com.dradenor.zms.engine_stream;

/**
 * Audio/video source made by ZmsEngine.createStreamAVSource (from capture sources or from a
 * stream); it feeds push/record streams and previews. Made only by native code.
 */
public final class StreamAVSource extends ZmsEngineStreamAVSource {

    StreamAVSource() {
    }
}
