package com.baidu.media;

import java.util.List;
import java.util.Map;

// Status callbacks for a transfer channel.
public interface TransferCallback {
    /**
     * Every callback may throw any Exception, so the code that invokes them must handle failures
     * raised by listener code.
     */
    void onWait(Channel channel, Packet packet) throws Exception;

    void onSegmentStart(Channel channel, ResultException2 result, Packet packet) throws Exception;

    void onError(Channel channel, Throwable error) throws Exception;

    void onSegmentEnd(Channel channel, ResultException2 result, Packet packet) throws Exception;

    void onDataReceived(Channel channel, ResultException2 result, byte[] bytes) throws Exception;

    void onBatchReady(Channel channel, ResultException2 result, List<Packet> packets) throws Exception;

    void onStop(Channel channel, Packet packet) throws Exception;

    void onStatus(Channel channel, String status) throws Exception;

    void onResume(Channel channel, Packet packet) throws Exception;

    void onChunkSent(Channel channel, ResultException2 result, byte[] bytes) throws Exception;

    void onRedirect(Channel channel, Message2 message) throws Exception;

    void onReplaced(Channel channel, Packet from, Packet to, boolean value) throws Exception;

    void onSkip(Channel channel, Packet packet) throws Exception;

    void onCancel(Channel channel, Packet packet) throws Exception;

    void onChunkReceived(Channel channel, ResultException2 result, byte[] bytes) throws Exception;

    void onMessage(Channel channel, String message) throws Exception;

    void onData(Channel channel, byte[] data) throws Exception;

    void onPause(Channel channel, Packet packet) throws Exception;

    void onRetry(Channel channel, Packet packet) throws Exception;

    void onRequestStart(Channel channel, Packet packet) throws Exception;

    void onSegmentAborted(Channel channel, ResultException2 result) throws Exception;

    void onSegmentDone(Channel channel, ResultException2 result) throws Exception;

    void onFinish(Channel channel, Packet packet) throws Exception;

    /**
     * A header name can map to several values, so each entry is a list.
     */
    void onHeaders(Channel channel, Map<String, List<String>> headers) throws Exception;

    void onBytesWritten(Channel channel, ResultException2 result, byte[] bytes) throws Exception;

    void onComplete(Channel channel, Packet packet) throws Exception;

    void onTimeout(Channel channel, Packet packet) throws Exception;
}
