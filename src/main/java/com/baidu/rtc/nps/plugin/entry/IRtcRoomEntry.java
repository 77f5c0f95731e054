/*
 * Declares the contract for a multi-user real-time room. It covers setup by app id and token or by
 * a config object, and login and logout by room name and numeric user id. It also covers local
 * preview and publishing, per-user and all-user subscription, display binding, device and volume
 * control, and calls on other users. Most methods return a boolean, users are addressed by long
 * ids, and displays are bound through IRtcVideoViewEntry instances.
 */
package com.baidu.rtc.nps.plugin.entry;

import android.content.Context;
import android.opengl.EGLContext;

import com.baidu.rtc.nps.plugin.callback.IRtcEventHandler;
import com.baidu.rtc.nps.plugin.data.Constants;
import com.baidu.rtc.nps.plugin.data.RtcParameterSettings;

public interface IRtcRoomEntry {
    boolean destroy();

    boolean disbandRoom();

    boolean enableMicCapture(boolean enable);

    int getAudioSampleLevel(Constants.RTCAudioSamples audioSamples);

    boolean initWithAppId(Context context, String appId, String token);

    boolean initWithConfig(Constants.BaiduRtcRoomConfig roomConfig);

    boolean kickOffUserWithId(long userId);

    boolean loginRtcRoomWithRoomName(String roomName, long userId, String displayName);

    /**
     * Same as the three-argument login, plus a Constants.LoginOptions value.
     */
    boolean loginRtcRoomWithRoomName(String roomName, long userId, String displayName, Constants.LoginOptions loginOptions);

    boolean logout();

    boolean muteCamera(boolean mute);

    boolean muteMicphone(boolean mute);

    boolean muteSpeaker(boolean mute);

    boolean registerAudioFrameObserver(Constants.IAudioFrameObserve observer);

    boolean removeLocalDisplay();

    boolean removeRemoteDisplay(long userId);

    boolean sendDataMessage(String message, boolean reliable);

    boolean sendMessageToUser(String message, long userId);

    boolean setBaiduRtcEventHandler(IRtcEventHandler handler);

    boolean setCameraID(int cameraId);

    boolean setEnableSpeakerphone(boolean enable);

    boolean setLocalDisplay(IRtcVideoViewEntry videoView);

    boolean setParamsSettings(RtcParameterSettings rtcParameterSettings);

    boolean setPlaybackVolume(int volume);

    boolean setRemoteDisplay(IRtcVideoViewEntry videoView, long userId);

    void setVerbose(boolean verbose);

    /**
     * Returns an android.opengl.EGLContext, the same type that initPlayer in IRtcPlayerEntry
     * accepts as its second argument.
     */
    EGLContext shareContext();

    boolean shutUpUserWithId(long userId, boolean shutUp);

    boolean startPreview();

    boolean startPublish();

    boolean startVideoPublish();

    boolean stopPreview();

    boolean stopPublish();

    boolean stopSubscribeAllRemoteAudioStreams();

    boolean stopSubscribeAllRemoteVideoStreams();

    /**
     * Stop calls come per medium for one user id (audio, both, video). The two calls above stop
     * audio or video for all remote users.
     */
    boolean stopSubscribeAudioStreaming(long userId);

    boolean stopSubscribeStreaming(long userId);

    boolean stopSubscribeVideoStreaming(long userId);

    boolean stopVideoPublish();

    boolean subscribeAllRemoteVideoStreams();

    boolean subscribeAudioStreaming(long userId);

    boolean subscribeStreaming(long userId);

    boolean subscribeVideoStreaming(long userId);

    boolean switchCamera();

    boolean switchRole(int role);

    String version();

    IRtcVideoViewEntry videoView();
}
