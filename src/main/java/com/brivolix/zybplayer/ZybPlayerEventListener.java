package com.brivolix.zybplayer;

import java.nio.ByteBuffer;

/** Events of a ZybPlayer instance, each with the id of the player it comes from. */
public interface ZybPlayerEventListener {
    void onPrepared(int playerID);

    void onCompleted(int playerID);

    /** Playback was interrupted at the given position. */
    void onInterupted(int playerID, int position);

    void onStopped(int playerID);

    void onSeekCompleted(int playerID);

    /** First video frame or audio sample, cost in ms since start. */
    void onFirstVideoOrAudio(int playerID, int cost);

    void onBufferStart(int playerID);

    void onBufferEnd(int playerID, int cost);

    void onVideoRender(int playerID, int time);

    void onError(int playerID, int errCode, String errMsg);

    void onVideoSizeChange(int playerID, int width, int height);

    /** A signal embedded in the stream. */
    void onSignal(int playerID, long signalID, long ts, int flag);

    /** SEI payload of a video frame. */
    void onSeiData(int playerID, ByteBuffer data, int len);

    void onCaptureComplete(int playerID, int errNo, String savePath);
}
