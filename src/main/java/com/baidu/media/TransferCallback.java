/*
 * Declares the events a transfer over a WebSocket reports to a listener, each taking the channel
 * first. Frame events pass the WebSocketFrame involved, segment and chunk events pair a
 * ResultException2 with a frame, a list of frames, raw bytes or nothing, and the rest carry text,
 * headers or a WebSocketState. Every method may throw any Exception, so callers must be ready to
 * handle failures raised by an implementation.
 */
package com.baidu.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

// Status callbacks for a transfer channel.
public interface TransferCallback {
    void onWait(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onSegmentStart(WebSocket channel, ResultException2 result, WebSocketFrame packet) throws Exception;

    void onError(WebSocket channel, Throwable error) throws Exception;

    void onSegmentEnd(WebSocket channel, ResultException2 result, WebSocketFrame packet) throws Exception;

    void onDataReceived(WebSocket channel, ResultException2 result, byte[] bytes) throws Exception;

    /**
     * Delivers several frames at once as a list rather than one call per frame.
     */
    void onBatchReady(WebSocket channel, ResultException2 result, List<WebSocketFrame> packets) throws Exception;

    void onStop(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onStatus(WebSocket channel, String status) throws Exception;

    void onResume(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onChunkSent(WebSocket channel, ResultException2 result, byte[] bytes) throws Exception;

    /**
     * Unlike the other frame events, this receives a connection state rather than a frame.
     */
    void onRedirect(WebSocket channel, WebSocketState message) throws Exception;

    /**
     * Receives both the frame being replaced and its replacement, plus a flag.
     */
    void onReplaced(WebSocket channel, WebSocketFrame from, WebSocketFrame to, boolean value) throws Exception;

    void onSkip(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onCancel(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onChunkReceived(WebSocket channel, ResultException2 result, byte[] bytes) throws Exception;

    void onMessage(WebSocket channel, String message) throws Exception;

    void onData(WebSocket channel, byte[] data) throws Exception;

    void onPause(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onRetry(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onRequestStart(WebSocket channel, WebSocketFrame packet) throws Exception;

    /**
     * Segment aborted and done events carry only the result, with no frame or data.
     */
    void onSegmentAborted(WebSocket channel, ResultException2 result) throws Exception;

    void onSegmentDone(WebSocket channel, ResultException2 result) throws Exception;

    void onFinish(WebSocket channel, WebSocketFrame packet) throws Exception;

    /**
     * Header names map to lists because one name can occur several times.
     */
    void onHeaders(WebSocket channel, Map<String, List<String>> headers) throws Exception;

    void onBytesWritten(WebSocket channel, ResultException2 result, byte[] bytes) throws Exception;

    void onComplete(WebSocket channel, WebSocketFrame packet) throws Exception;

    void onTimeout(WebSocket channel, WebSocketFrame packet) throws Exception;
}
