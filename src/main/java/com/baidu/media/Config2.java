package com.baidu.media;

/**
 * Receives the events of the video recorder: engine set-up, camera failure, first frame, and the
 * results of starting and stopping a recording.
 */
public interface Config2 {
    void OnInitRecorderSDKResult(int code, String description);

    void OnCameraOpenError(String errMsg);

    void OnFirstFrameReceive(int callbackCode, String description);

    void OnStartRecordResult(int errCode, String filepath);

    void OnStopRecordResult(int errCode, String filepath, String thumbPath);
}
