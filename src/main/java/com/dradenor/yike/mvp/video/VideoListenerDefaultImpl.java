/*
 * Gives every PlayerListener2 callback an empty body, so an instance ignores all player, publish,
 * camera, mic-link and definition-switch events, and a subclass overrides only the ones it needs.
 * Unlike VideoListenerImpl, it has no sound-level, logout or teacher-camera hooks. Its
 * remote-student callbacks and its three-argument onPlayFail differ in name or signature from that
 * class, so overrides cannot be moved between the two unchanged.
 */
package com.dradenor.yike.mvp.video;

import com.baidu.media.PlayerListener2;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * 注意: 禁止混淆
 */
public class VideoListenerDefaultImpl implements PlayerListener2 {
    /**
     * Patch hook for PatchProxy; no method here reads it, since every body is empty.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReload() {

    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitError(int code, String msg) {

    }

    @Override
    public void onReleaseSuccess() {

    }

    @Override
    public void onPublishSuccess(String streamId) {

    }

    @Override
    public void onPublishFailed(String streamId, int info) {

    }

    @Override
    public void onAccMobileRxTip(long waitTimeMs) {

    }

    @Override
    public void netIsBadToast() {

    }

    @Override
    public void onMicPushSuccess() {

    }

    @Override
    public void onMicPushFail(int code, String msg) {

    }

    @Override
    public void onVideoSizeChanged(String streamId, int width, int height) {

    }

    @Override
    public void onCameraOpenError() {

    }

    @Override
    public void onFirstFrameCaptured() {

    }

    @Override
    public void onCameraDisconnect() {

    }

    @Override
    public void onFirstFrame(String streamId) {

    }

    /**
     * Named onRemoteStudent*, while VideoListenerImpl calls its matching hooks onRemoteUser*.
     */
    @Override
    public void onRemoteStudentPublish(String streamId) {

    }

    @Override
    public void onRemoteStudentUnpublish(String streamId) {

    }

    @Override
    public void onRemoteStudentJoined(String streamId) {

    }

    @Override
    public void onRemoteStudentOffLine(String streamId) {

    }

    @Override
    public void onRtcInputStreamConnected() {

    }

    @Override
    public void onPlaySuccess(String streamId) {

    }

    /**
     * Carries an extra code argument compared with VideoListenerImpl.onPlayFail(int, String).
     */
    @Override
    public void onPlayFail(int failType, String msg, int code) {

    }

    @Override
    public void onSdkError(int code, String msg) {

    }

    @Override
    public void onUserMuted(String streamId, boolean muted) {

    }

    @Override
    public void onLocalScreenShot(String streamId, int width, int height) {

    }

    @Override
    public void onMediaInfo(String streamId, long infoLen, String info) {

    }

    @Override
    public void onInputStreamEndSwitchDefinition() {

    }

    @Override
    public void onInputStreamStartSwitchDefinition() {

    }

    @Override
    public void onInputStreamNeedSwitchDefinition() {

    }

    @Override
    public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition clarityType) {

    }

    /**
     * kbps is the receive rate and lastError flags a transfer error, as the matching
     * VideoListenerImpl method documents.
     */
    @Override
    public void onInputStreamPackReceivePerBytes(int kbps, boolean lastError) {

    }

    @Override
    public void onRefreshSdk() {

    }

    @Override
    public void onSubscribe() {

    }

    @Override
    public void onMicConnectFail(int code, String msg) {

    }

    @Override
    public void onMicConnectSuccess() {

    }

    @Override
    public void onRoomConnectStateChange(int connectState) {

    }
}
