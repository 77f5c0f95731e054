package com.brivolix.zybplayer;

import java.nio.ByteBuffer;

/**
 * Events the native player engine reports for each player (by player ID). ZybPlayer hands its
 * implementation to the engine at setup and forwards the events to the player's listener.
 */
public interface Event {
    /** A capture finished; code 0 is success, path is the image file. */
    void onCaptureSuccess(int playerID, int code, String path);

    /** The engine's settings: cache support, media codec use and DNSPod use (1 = on). */
    void onParameterGet(int playerID, int supportCache, int mediaCodec, int useDnsPod);

    void onBufferStart(int playerID);

    /** Buffering ended after milisecodn ms. */
    void onBufferEnd(int playerID, int milisecodn);

    void onVideoSizeChange(int playerID, int width, int height);

    void onError(int playerID, int code, String msg);

    /** The first video frame was rendered, milisecodn ms after open. */
    void onVideoRender(int playerID, int milisecodn);

    void onPrepared(int playerID);

    void onFirstVideoOrAudio(int playerID, int milisecodn);

    void onInterupted(int playerID, int milisecodn);

    void onStopped(int playerID);

    /** SEI data of the stream: len bytes in sei. */
    void onSeiData(int playerID, ByteBuffer sei, int len);

    void onSeekCompleted(int playerID);

    void onCompleted(int playerID);

    /** A signal embedded in the stream: its id, timestamp and code. */
    void onSignal(int playerID, long signalID, long ts, int code);
}
