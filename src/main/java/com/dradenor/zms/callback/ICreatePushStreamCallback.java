package com.dradenor.zms.callback;

import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;

/**
 * Called by ZmsEngine.createPushStreamAsync with the created output stream.
 */
public interface ICreatePushStreamCallback {
    void onResult(ZmsEngineOutputStream outputStream);
}
