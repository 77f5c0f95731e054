package com.dradenor.zms.callback;

import com.dradenor.zms.engine_stream.ZmsEngineInputStream;

/**
 * Called by ZmsEngine.createPullStreamAsync with the created input stream.
 */
public interface ICreatePullStreamCallback {
    void onResult(ZmsEngineInputStream inputStream);
}
