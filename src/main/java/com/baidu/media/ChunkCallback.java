package com.baidu.media;

/**
 * Receives the microphone capture's audio: each full chunk as it is read (last = false), then one
 * empty array with last = true when recording ends.
 */
public interface ChunkCallback {
    void invoke(byte[] chunk, boolean last);
}
