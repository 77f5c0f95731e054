package com.dradenor.zms.callback;

import com.dradenor.zms.engine_stream.ZmsEngineRecordStream;

/**
 * Called by ZmsEngine.createRecordStreamAsync with the created record stream.
 */
public interface ICreateRecordStreamCallback {
    void onResult(ZmsEngineRecordStream recordStream);
}
