package com.dradenor.zms.engine_stream;

import com.dradenor.zms.ZmsObject;

/**
 * Native handle of an audio/video source of the engine; ZmsRunningEvent.onReleaseStreamAvFinished reports it once released.
 * Made only by native code.
 */
public class ZmsEngineStreamAVSource extends ZmsObject {

    ZmsEngineStreamAVSource() {
    }
}
