package com.dradenor.zms.oral;

import android.view.Surface;

/**
 * Oral recording engine: init/release of the recorder SDK, camera preview on a surface, and
 * recording; results arrive on the IZybRecordEngineCallBack passed with each call.
 */
public interface IZybRecordEngine {
    boolean initRecorderSDK(ZybRecordEngine.RecorderConfig config, IZybRecordEngineCallBack callback);

    void releaseRecorderSDK();

    void startPreview(Surface surface, IZybRecordEngineCallBack callback);

    void stopPreview();

    void startRecord(IZybRecordEngineCallBack callback);

    void stopRecord(IZybRecordEngineCallBack callback);

    void switchCamera();
}
