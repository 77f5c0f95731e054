// Stand-in for the Baidu RTC SDK (com.baidu.rtc: BaiduRtcRoom, RTCVideoView, IRTCVideoSink, the snapshot helper,
// IRtcEventHandler, RtcParameterSettings), which no registry serves. There is no RTC engine: a room can be created
// and configured, but logging in fails (returns false and reports onError on the main thread), so no stream, frame
// or remote user ever arrives; every other call is accepted and has no effect.
package com.baidu.rtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.rtc.model.Constants;

/** One RTC room of the engine. */
public class BaiduRtcRoom {
    /** onError code of a login the stand-in cannot do. */
    public static final int ERROR_NO_ENGINE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile IRtcEventHandler eventHandler;

    protected BaiduRtcRoom() {
    }

    public static BaiduRtcRoom initWithAppID(Context context, String appId, String tokenStr) {
        return new BaiduRtcRoom();
    }

    public static BaiduRtcRoom initWithConfig(Constants.BaiduRtcRoomConfig config) {
        return new BaiduRtcRoom();
    }

    public static void setVerbose(boolean verbose) {
    }

    /** Version of the engine: empty, there is none. */
    public static String version() {
        return "";
    }

    public void setBaiduRtcEventHandler(IRtcEventHandler handler) {
        this.eventHandler = handler;
    }

    public boolean loginRtcRoomWithRoomName(String roomName, long userId, String displayName) {
        return loginRtcRoomWithRoomName(roomName, userId, displayName, null);
    }

    /** Fails: returns false and reports onError(ERROR_NO_ENGINE) to the event handler. */
    public boolean loginRtcRoomWithRoomName(String roomName, long userId, String displayName,
                                            Constants.LoginOptions options) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IRtcEventHandler handler = eventHandler;
                if (handler != null) {
                    handler.onError(ERROR_NO_ENGINE, "no RTC engine", new Bundle());
                }
            }
        });
        return false;
    }

    /** Never logged in, so there is nothing to leave. */
    public boolean logoutRtcRoom() {
        return true;
    }

    public void destroy() {
        eventHandler = null;
    }

    /** No engine, so no shared EGL context. */
    public EGLContext shareContext() {
        return null;
    }

    public void disbandRoom() {
    }

    public void enableMicCapture(boolean enable) {
    }

    public void kickOffUserWithId(long userId) {
    }

    public void muteCamera(boolean mute) {
    }

    public void muteMicphone(boolean mute) {
    }

    public void muteSpeaker(boolean mute) {
    }

    public void registerAudioFrameObserver(Constants.IAudioFrameObserve observer) {
    }

    public void removeLocalDisplay() {
    }

    public void removeRemoteDisplay(long userId) {
    }

    public void sendDataMessage(String msg, boolean broadcast) {
    }

    public void sendMessageToUser(String msg, long userId) {
    }

    public void setCameraID(int id) {
    }

    public void setEnableSpeakerphone(boolean enable) {
    }

    public void setLocalDisplay(RTCVideoView view) {
    }

    public void setRemoteDisplay(RTCVideoView view, long userId) {
    }

    public void setParamSettings(RtcParameterSettings settings, RtcParameterSettings.RtcParamSettingType type) {
    }

    public void setPlaybackVolume(int volume) {
    }

    public void shutUpUserWithId(long userId, boolean shutUp) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void startPublish() {
    }

    public void stopPublish() {
    }

    public void startVideoPublish() {
    }

    public void stopVideoPublish() {
    }

    public void subscribeStreaming(long userId) {
    }

    public void stopSubscribeStreaming(long userId) {
    }

    public void subscribeAudioStreaming(long userId) {
    }

    public void stopSubscribeAudioStreaming(long userId) {
    }

    public void subscribeVideoStreaming(long userId) {
    }

    public void stopSubscribeVideoStreaming(long userId) {
    }

    public void subscribeAllRemoteVideoStreams() {
    }

    public void stopSubscribeAllRemoteVideoStreams() {
    }

    public void stopSubscribeAllRemoteAudioStreams() {
    }

    public void switchCamera() {
    }

    public void switchRole(int role) {
    }
}
