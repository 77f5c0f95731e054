/*
 * Status codes passed to onVideoRecordCallback: negative values are failures, and zero or positive
 * values are stages of preview and recording.
 */
package com.dradenor.yike.mvp.util.videorecord.record;

/**
 * 录制状态回调
 */
public interface VideoRecordListener {
    int CAMERA_ERROR = -1;
    int INIT_SUCCESS = 0;
    int INIT_FIAL = -2;
    int START_RECORD = 1;
    int START_PREVIEW = 2;
    int STOP_RECORD = 3;

    void onVideoRecordCallback(int type);
}
