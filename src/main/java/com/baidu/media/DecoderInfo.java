package com.baidu.media;

/**
 * Describes one platform media decoder found by a decoder lookup; decoder failures report it.
 */
public final class DecoderInfo {
    /** The codec's name, as passed to MediaCodec.createByCodecName. */
    public final String name;

    public DecoderInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
