/*
 * Session states that RecordImpl checks before starting, pausing, resuming or stopping.
 */
package com.dradenor.yike.mvp.util.record.record;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 录音状态
 */
public enum RecordStatus {
    // 开始录音
    RECORDING,
    // 暂停
    PAUSE,
    // 录音结束
    STOP;

    public static ChangeQuickRedirect changeQuickRedirect;
}
