package com.baidu.media;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Input buffer handed to a decoder: the sample bytes and the sample's presentation time.
 */
public class InputBuffer {

    /** The buffer's data, or null if not yet allocated. */
    @Nullable
    public ByteBuffer data;

    /** The presentation time of the sample, in microseconds. */
    public long timeUs;
}
