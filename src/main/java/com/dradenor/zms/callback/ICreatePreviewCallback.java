package com.dradenor.zms.callback;

import com.dradenor.zms.engine_stream.ZmsEnginePreview;

/**
 * Called by ZmsEngine.createPreviewAsync with the created preview.
 */
public interface ICreatePreviewCallback {
    void onResult(ZmsEnginePreview preview);
}
