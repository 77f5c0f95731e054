package com.dradenor.zms.oral;

/**
 * Events of the oral recording engine (ZybRecordEngine): SDK init, first camera frame, record
 * start/stop (with the video and cover paths) and camera errors. Code 0 means success.
 */
public interface IZybRecordEngineCallBack {
    void OnInitRecorderSDKResult(int code, String msg);

    void OnFirstFrameReceive(int code, String msg);

    void OnStartRecordResult(int code, String msg);

    void OnStopRecordResult(int code, String filepath, String jpegpath);

    void OnCameraOpenError(String errorinfo);
}
