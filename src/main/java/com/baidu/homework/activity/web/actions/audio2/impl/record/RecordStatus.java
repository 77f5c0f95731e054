/*
 * Four recording states; their declaration order fixes ordinals 0 through 3.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record;

import com.meituan.robust.ChangeQuickRedirect;

public enum RecordStatus {
    NONE,
    RECORDING,
    PAUSE,
    STOP;

    public static ChangeQuickRedirect changeQuickRedirect;
}
