package com.dradenor.zms.callback;

import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineStreamAVSource;

/**
 * Told when ZmsAVSourceManager.release has released the stream AV sources.
 */
public interface ReleaseListener {
    void onReleaseStreamAvFinished(ZmsEngine engine, ZmsEngineStreamAVSource streamAVSource);
}
