/*
 * Lists four recovery steps as enum constants.
 */
package com.baidu.media;

public enum RecoveryAction {
    REQUEST_KEYFRAME,
    FALLBACK_TO_HARDWARE,
    RESET_BACKEND,
    VIDEO_STALL
}
