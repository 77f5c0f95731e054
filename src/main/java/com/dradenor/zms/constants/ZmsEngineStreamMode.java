package com.dradenor.zms.constants;

/**
 * Mode of a pulled stream, set with ZmsEngineInputStream.setStreamMode: DEFAULT plays normally,
 * PREPARE connects ahead without presenting, REAL switches a prepared stream to live output.
 */
public enum ZmsEngineStreamMode {
    STREAM_MODE_DEFAULT,
    STREAM_MODE_PREPARE,
    STREAM_MODE_REAL
}
