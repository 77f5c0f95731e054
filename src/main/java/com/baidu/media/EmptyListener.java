package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * No-op TransferCallback. Every callback ignores its arguments and throws nothing, so it fits
 * wherever a callback is required but no reaction is wanted.
 */
public class EmptyListener implements TransferCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onChunkReceived(Channel channel, ResultException2 result, byte[] data) throws Exception {
    }

    @Override
    public void onPause(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onResume(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onRetry(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onSkip(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onStatus(Channel channel, String status) throws Exception {
    }

    @Override
    public void onStop(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onTimeout(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onWait(Channel channel, Packet packet) throws Exception {
    }

    /**
     * Received bytes are discarded and never buffered.
     */
    @Override
    public void onDataReceived(Channel channel, ResultException2 result, byte[] data) throws Exception {
    }

    @Override
    public void onSegmentStart(Channel channel, ResultException2 result, Packet packet) throws Exception {
    }

    @Override
    public void onError(Channel channel, Throwable error) throws Exception {
    }

    @Override
    public void onSegmentEnd(Channel channel, ResultException2 result, Packet packet) throws Exception {
    }

    @Override
    public void onBatchReady(Channel channel, ResultException2 result, List<Packet> packets) throws Exception {
    }

    @Override
    public void onChunkSent(Channel channel, ResultException2 result, byte[] bytes) throws Exception {
    }

    @Override
    public void onRedirect(Channel channel, Message2 message) throws Exception {
    }

    @Override
    public void onReplaced(Channel channel, Packet from, Packet to, boolean value) throws Exception {
    }

    @Override
    public void onCancel(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onMessage(Channel channel, String message) throws Exception {
    }

    @Override
    public void onData(Channel channel, byte[] data) throws Exception {
    }

    @Override
    public void onRequestStart(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onSegmentAborted(Channel channel, ResultException2 result) throws Exception {
    }

    @Override
    public void onSegmentDone(Channel channel, ResultException2 result) throws Exception {
    }

    @Override
    public void onFinish(Channel channel, Packet packet) throws Exception {
    }

    @Override
    public void onHeaders(Channel channel, Map<String, List<String>> headers) throws Exception {
    }

    @Override
    public void onBytesWritten(Channel channel, ResultException2 result, byte[] bytes) throws Exception {
    }

    @Override
    public void onComplete(Channel channel, Packet packet) throws Exception {
    }
}
