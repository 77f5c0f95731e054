/*
 * Lists the callback kinds, each with a fixed integer code returned by getType. The codes are not
 * ordinals: they jump from 4 to 10 and from 17 to 100, so mapping to or from integers must go
 * through getType, never ordinal().
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;

public enum AccCallbackType {
    ON_ACC_DATA_UPDATE(0),
    ON_SUMMARY_INFO_UPDATE(1),
    ON_NETWORK_STATE_CHANGED(2),
    ON_ACC_SUCCESS(3),
    ON_ACC_FAIL(4),
    ON_START_MPACC(10),
    ON_STOP_MPACC(11),
    ON_START_QOS(12),
    ON_NO_POLICY(13),
    ON_ACC_EXCEPTION(14),
    ON_RTT_CHANGED(15),
    ON_ACC_STATE_CHANGED(16),
    ON_DETECT_SERVER_UPDATE(17),
    ON_LOAD_DYNAMIC_SO(100);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int type;

    private AccCallbackType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
