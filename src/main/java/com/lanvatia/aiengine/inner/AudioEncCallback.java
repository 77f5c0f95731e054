package com.lanvatia.aiengine.inner;

/**
 * Receives the compressed audio of the audio encoder: bufRaw from offsetRaw on is the encoded data, and
 * bufHeader (lenHeader bytes) the stream header.
 */
public interface AudioEncCallback {
    void audioEncCallback(byte[] bufRaw, int offsetRaw, byte[] bufHeader, int lenHeader);
}
