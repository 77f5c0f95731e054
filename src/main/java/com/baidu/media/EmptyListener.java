package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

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
}
