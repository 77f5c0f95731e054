package com.baidu.rtc.service.transport;

/**
 * Signalling transport of the RTC room (WebSocket, QUIC or KCP, chosen by RtcBridgeFactory): created with a
 * callback and its connection settings, then connected; text messages go out with {@link #send} and come back
 * through {@link Callback#onMessage}.
 */
public interface IRtcTransport {
    int connect();

    int create(Callback callback, ke config);

    int destroy();

    int send(String message);

    /** The device's network type changed (old, new). */
    void networkChanged(int oldNetType, int newNetType);

    /** Events of the transport. */
    interface Callback {
        /** State 0 connected, 1 closing, 2 closed, 3 failed, with a code and its text. */
        void onEvent(int state, long code, String msg);

        void onMessage(String message);
    }

    /** Creates a transport of one kind. */
    interface Builder {
        IRtcTransport build();
    }

    /** Connection settings of a transport. */
    class ke {
        /** Connect timeout in milliseconds. */
        public long ke;
        /** Ping (keep-alive) interval in milliseconds. */
        public long up;
        /** Read and write timeout in milliseconds. */
        public long me;
        /** Room id. */
        public String when;
        /** Overall timeout in milliseconds. */
        public long end;
        /** Heartbeat interval in milliseconds. */
        public long sum;
        /** Server address (url) to connect to. */
        public String sep;
    }
}
