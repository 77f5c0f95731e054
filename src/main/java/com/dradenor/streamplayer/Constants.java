package com.dradenor.streamplayer;

import java.util.HashMap;

import org.webrtc.SessionDescription;

public class Constants {

    /**
     * The media direction, stored on each Stream.
     */
    public enum ClientType {
        RECEIVE_ONLY,
        SEND_ONLY,
        SEND_AND_RECEIVE
    }

    public enum PlayerError {
        INIT_ERROR,       //初始化错误，错误码定义

        CONNECT_ERROR,  //连接流错误，错误码定义

        DECODE_ERROR,    //解码错误，错误码定义

        MIC_PERMISSION_ERROR, //麦克风权限不够

    }

    /**
     * A plain holder. Fields are package-private and stored exactly as passed, with no null
     * checks.
     */
    public static class Stream {
        String uid;  /// peerId
        String name; /// 用于展示的名字，可能包含emoj等符合
        String roomId;/// 流名，一个peerId下会存在不同的流，比如屏幕共享流，音视频流等
        int type; /// roomId和用预设的流type进行绑定
        ClientType clientType;

        public Stream(String uid, String name, String roomId, int type, ClientType clientType) {
            this.uid = uid;
            this.name = name;
            this.roomId = roomId;
            this.type = type;
            this.clientType = clientType;
        }
    }

    public enum PlayerState {
        NONE,
        INIT,
        START,
        CONNECTING,
        CONNECTED,
        PLAYING,
        DISCONNECTED,
        STOP,
        CLOSE
    }

    /**
     * Events from the peer connection layer. Most carry the Stream they concern, while error,
     * factory, statistics and screenshot events do not.
     */
    public interface PeerConnectionEvents {
        /**
         * Callback fired once local SDP is created and set.
         */
        void onLocalDescription(final SessionDescription sdp, final Stream stream);

        /**
         * Callback fired once the ICE connection is established.
         */
        void onIceConnected(final Stream stream);

        /**
         * Callback fired once the ICE connection is lost.
         */
        void onIceDisconnected(final Stream stream);

        /**
         * Callback fired once a stream is added.
         */
        void onStreamAdd(final Stream stream, String streamId /*rtc中的流id*/);

        /**
         * Callback fired once a stream is removed.
         */
        void onStreamRemove(final Stream stream, String streamId /*rtc中的流id*/);

        /**
         * Callback fired once the ICE connection fails.
         */
        void onIceConnectionFailed(final Stream stream);

        /**
         * Callback fired once connection is error.
         */
        void onPeerConnectionError(final int code, final String desc);

        /**
         * Callback fired once the peer connection factory is created.
         */
        void onFactoryCreated();

        //上报直播统计信息
        void onAudioStatitcs(HashMap<String, String> stats);

        //上报弹幕截图
        void onScreenshot(int code, int size, byte[] data);

        /**
         * The ICE state arrives as a raw int together with its Stream.
         */
        void onIceStateChange(int state, Stream stream);
    }
}
