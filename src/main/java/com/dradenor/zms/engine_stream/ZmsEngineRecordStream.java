package com.dradenor.zms.engine_stream;

import com.dradenor.zms.ZmsObject;

/**
 * Record-stream handle made by ZmsEngine.createRecordStream; it records the source set on its
 * RecordStreamOptions between start() and stop(). Made only by native code.
 */
public final class ZmsEngineRecordStream extends ZmsObject {

    ZmsEngineRecordStream() {
    }

    public native boolean start();

    public native boolean stop();
}
