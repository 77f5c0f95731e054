package com.baidu.rtc.listener;

import com.baidu.rtc.JanusConnection;
import com.baidu.rtc.RtcStats;
import com.quavito.SessionDescription;
import com.quavito.StatsReport;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Peer connection events.
 */
public interface PeerConnectionEvents {
    /**
     * Callback fired once local SDP is created and set.
     */
    void onLocalDescription(final SessionDescription sdp, BigInteger loginfeed, boolean isPublisher, JanusConnection connection);

    /**
     * Callback fired once remote PeerConnection is connected.
     */
    void onIceConnected(final BigInteger loginfeed);

    /**
     * Callback fired once remote PeerConnection is disconnected.
     */
    void onIceDisconnected(final BigInteger loginfeed);

    /**
     * Callback fired once ICE connection fails.
     */
    void onIceFailed(final BigInteger loginfeed);

    /**
     * Callback fired once remote data.
     */
    void onRemoteData(final ByteBuffer data);

    /**
     * Callback fired for remote rendering.
     */
    void onRemoteRender(JanusConnection connection, String streamId);

    /**
     * Callback fired once connection is closed.
     */
    void onPeerConnectionClosed();

    /**
     * start share screen.
     */
    void onShareScreenStart(int code, String message);

    /**
     * stop share screen.
     */
    void onShareScreenStop(int code, String message);

    /**
     * update stats info.
     */
    void onRemoteStreamStats(String streamlabe, String stats);

    /**
     * Callback fired once stats are reported.
     */
    void onPeerConnectionStatsReady(final StatsReport[] reports, final BigInteger loginfeed, final ArrayList<RtcStats.StreamStats> stats);

    /**
     * Callback fired once peer connection error happened.
     */
    void onPeerConnectionError(final BigInteger loginfeed, final String description);

    /**
     * Callback fired once subscribe create answer.
     */
    void onSubscribeCreateAnswer(SessionDescription sdp, BigInteger loginfeed);

    /**
     * Callback fired once audio record error happened.
     */
    void onAudioRecordError(final int errorCode, final String errorMessage);

    /**
     * Callback fired once SEI data is received.
     */
    void onRecvSEI(final byte[] data, long tptimestamp);
}
