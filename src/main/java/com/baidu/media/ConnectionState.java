/*
 * Lifecycle states of a connection, each with an integer code; INVALID_ARG alone is negative.
 */
package com.baidu.media;

public enum ConnectionState {
    IDLE(0),
    OFFERING(1),
    AWAITING_ANSWER(2),
    CONNECTING(3),
    STREAMING(4),
    STOPPING(5),
    CLOSED(6),
    FAILED(7),
    INVALID_ARG(-100);
    
    public final int code;

    private ConnectionState(int i) {
        this.code = i;
    }
}
