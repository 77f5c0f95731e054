// Stand-in for the Baidu RTC SDK (com.baidu.rtc), which no registry serves: the room's event handler base class.
package com.baidu.rtc;

import android.os.Bundle;

import com.baidu.rtc.model.Constants;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Events of an RTC room (BaiduRtcRoom.setBaiduRtcEventHandler). Every callback does nothing unless overridden. */
public abstract class IRtcEventHandler {
    /**
     * Every body is empty, so a subclass overrides only what it handles. state and reason are
     * plain ints, and this class defines no constants for them.
     */
    public void onConnectionStateChanged(int state, int reason) {
    }

    /**
     * BaiduRtcRoom's login posts this to the main looper with ERROR_NO_ENGINE (-1), the text "no
     * RTC engine" and an empty Bundle, after the login call has already returned false. The
     * handler is read when the post runs, so if destroy or setBaiduRtcEventHandler(null) happens
     * first, the error is dropped.
     */
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onFirstVideoFrame(long userId, int width, int height) {
    }

    public void onLoginSuccess(long roomId, long userId, int elapsed) {
    }

    public void onMediaQuality(boolean isPublisher, int quality) {
    }

    public void onMediaStateChanged(boolean isPublisher, int state) {
    }

    public void onNetworkChanged(boolean connected) {
    }

    public void onRecvSEI(long userId, byte[] data) {
    }

    public void onRemoteUserAudioAvailable(long userId, String userName, boolean available) {
    }

    public void onRemoteUserVideoAvailable(long userId, String userName, boolean available) {
    }

    public void onRemoteUserJoinRoom(long userId, String userName) {
    }

    public void onRemoteUserLeaveRoom(long userId, String userName) {
    }

    public void onRoomDataMessage(ByteBuffer data) {
    }

    public void onRoomDisbanded(long roomId) {
    }

    public void onSendBitrateEstimation(int bitrate, String info) {
    }

    public void onSendMediaState(int mediaType, int state) {
    }

    /**
     * The list holds com.baidu.rtc.model.Constants.RtcStream, which is a different type from the
     * plugin-side Constants.RtcStream. Forwarding this event to the plugin handler needs a
     * conversion of each element.
     */
    public void onStreamChangedState(long userId, String userName, int state, ArrayList<Constants.RtcStream> streams) {
    }

    public void onSwitchRole(int role, String info) {
    }

    public void onUserShutUp(long userId) {
    }

    public void onUserDisShutUp(long userId) {
    }

    public void onUserKickOff(long userId) {
    }

    public void onUserMessage(long userId, String message) {
    }

    public void onVideoSizeChanged(long userId, int width, int height) {
    }
}
