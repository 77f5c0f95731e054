package com.baidu.media;

/**
 * 解码器类型：软解 / 硬解。
 */
public enum CodecType {
    /** 软解可解的解码器，如 OpenH264 */
    SOFTWARE_OPENH264,
    /** 硬解解码器，即 MediaCodec */
    HARDWARE_MEDIACODEC,
}
