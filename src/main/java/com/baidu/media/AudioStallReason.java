/*
 * Fixed set of stall-cause labels: NONE, then decode, write, anchor and head-freeze cases.
 */
package com.baidu.media;

public enum AudioStallReason {
        NONE,
        DELAY_FINAL_PCM,
        DECODE_NO_OUTPUT,
        PARTIAL_WRITE_ERROR,
        ZERO_WRITE_RECOVER,
        ANCHOR_HEAD_LAG,
        HEAD_FREEZE_300,
        HEAD_FREEZE_600,
        HEAD_FREEZE_1500
    }
