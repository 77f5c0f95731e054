/*
 * Declares the callbacks a player reports to its listener. They cover initialization, release and
 * reload, play and publish results per stream, camera and microphone link outcomes, remote
 * students joining, publishing and muting, room connection state, and switches of the input stream
 * definition. An implementation must supply every method, since none has a default.
 */
package com.baidu.media;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

public interface PlayerListener2 {
    void netIsBadToast();

    void onAccMobileRxTip(long mobileRx);

    void onCameraDisconnect();

    void onCameraOpenError();

    void onFirstFrame(String streamId);

    void onFirstFrameCaptured();

    void onInitError(int errorCode, String errorMsg);

    void onInitSuccess();

    void onInputStreamEndSwitchDefinition();

    void onInputStreamNeedSwitchDefinition();

    void onInputStreamPackReceivePerBytes(int increment, boolean flag);

    void onInputStreamStartSwitchDefinition();

    /**
     * Receives the definition whose switch did not succeed.
     */
    void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition definition);

    void onLocalScreenShot(String path, int width, int height);

    void onMediaInfo(String streamId, long value, String info);

    void onMicConnectFail(int errorCode, String errorMsg);

    void onMicConnectSuccess();

    void onMicPushFail(int errorCode, String errorMsg);

    void onMicPushSuccess();

    /**
     * Unlike the other failure callbacks, this one carries an extra int alongside the code and
     * message.
     */
    void onPlayFail(int errorCode, String errorMsg, int extra);

    void onPlaySuccess(String streamId);

    /**
     * Publish failure reports only a stream id and an int code, with no message text.
     */
    void onPublishFailed(String streamId, int errorCode);

    void onPublishSuccess(String streamId);

    void onRefreshSdk();

    void onReleaseSuccess();

    void onReload();

    void onRemoteStudentJoined(String userId);

    void onRemoteStudentOffLine(String userId);

    void onRemoteStudentPublish(String userId);

    void onRemoteStudentUnpublish(String userId);

    void onRoomConnectStateChange(int state);

    void onRtcInputStreamConnected();

    void onSdkError(int errorCode, String errorMsg);

    void onSubscribe();

    void onUserMuted(String userId, boolean muted);

    void onVideoSizeChanged(String streamId, int width, int height);
}
