/*
 * Callback contract for incoming HTTP/2 stream events (stream reset, data, headers and requests),
 * each keyed by stream id. NO_OP ignores every event and returns true from each boolean method. It
 * still consumes data payloads from the source.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

/**
 * A listener for http2 packets
 */

public interface Http2Listener {

    /**
     * A {@link Http2Listener} which doesn't do anything on any event.
     */
    Http2Listener NO_OP = new Http2Listener() {
        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {
        }

        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount,
                                 boolean endStream) throws IOException {
            // The byteCount payload bytes are still unread in the source, so they must be skipped
            // even though the frame is ignored; otherwise the next read would start inside this
            // payload.
            source.skip(byteCount);
            return true;
        }

        @Override
        public boolean onHeaders(int streamId, List<Header> headerBlock, boolean endStream) {
            return true;
        }

        @Override
        public boolean onRequest(int streamId, List<Header> headerBlock) {
            return true;
        }
    };

    void onRstStream(int streamId, ErrorCode errorCode);

    boolean onData(int streamId, BufferedSource source, int byteCount,
                   boolean endStream) throws IOException;

    boolean onHeaders(int streamId, List<Header> headerBlock, boolean endStream);

    boolean onRequest(int streamId, List<Header> headerBlock);
}
