/*
 * Implements every TransferCallback method as an empty body, so an instance ignores all WebSocket
 * transfer events, and a subclass can override only the callbacks it needs while the rest stay
 * no-ops.
 */
package com.baidu.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class EmptyListener implements TransferCallback {
    /**
     * Static patch hook field like those the other classes pass to PatchProxy.proxy; nothing in
     * this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every override declares throws Exception yet none throws, so callers still have to handle
     * the checked exception the interface declares.
     */
    @Override
    public void onChunkReceived(WebSocket channel, ResultException2 result, byte[] data) throws Exception {
    }

    @Override
    public void onPause(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onResume(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onRetry(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onSkip(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onStatus(WebSocket channel, String status) throws Exception {
    }

    @Override
    public void onStop(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onTimeout(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onWait(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    /**
     * Received data arrays are ignored here, so no reference to them is kept after the call
     * returns.
     */
    @Override
    public void onDataReceived(WebSocket channel, ResultException2 result, byte[] data) throws Exception {
    }

    @Override
    public void onSegmentStart(WebSocket channel, ResultException2 result, WebSocketFrame packet) throws Exception {
    }

    /**
     * Errors are dropped silently; a subclass that must react to failures has to override this
     * method.
     */
    @Override
    public void onError(WebSocket channel, Throwable error) throws Exception {
    }

    @Override
    public void onSegmentEnd(WebSocket channel, ResultException2 result, WebSocketFrame packet) throws Exception {
    }

    /**
     * The batch list is neither read nor stored, so nothing here depends on its contents after the
     * call.
     */
    @Override
    public void onBatchReady(WebSocket channel, ResultException2 result, List<WebSocketFrame> packets) throws Exception {
    }

    @Override
    public void onChunkSent(WebSocket channel, ResultException2 result, byte[] bytes) throws Exception {
    }

    @Override
    public void onRedirect(WebSocket channel, WebSocketState message) throws Exception {
    }

    /**
     * Both frames and the flag are ignored; nothing records that one frame replaced another.
     */
    @Override
    public void onReplaced(WebSocket channel, WebSocketFrame from, WebSocketFrame to, boolean value) throws Exception {
    }

    @Override
    public void onCancel(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onMessage(WebSocket channel, String message) throws Exception {
    }

    @Override
    public void onData(WebSocket channel, byte[] data) throws Exception {
    }

    @Override
    public void onRequestStart(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    @Override
    public void onSegmentAborted(WebSocket channel, ResultException2 result) throws Exception {
    }

    @Override
    public void onSegmentDone(WebSocket channel, ResultException2 result) throws Exception {
    }

    @Override
    public void onFinish(WebSocket channel, WebSocketFrame packet) throws Exception {
    }

    /**
     * The header map passed in is neither read nor kept.
     */
    @Override
    public void onHeaders(WebSocket channel, Map<String, List<String>> headers) throws Exception {
    }

    @Override
    public void onBytesWritten(WebSocket channel, ResultException2 result, byte[] bytes) throws Exception {
    }

    /**
     * Completion is a no-op too, so an instance holds no state between any of these calls.
     */
    @Override
    public void onComplete(WebSocket channel, WebSocketFrame packet) throws Exception {
    }
}
