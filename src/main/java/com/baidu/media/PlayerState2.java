/*
 * Lifecycle states a media player moves through, from IDLE to RELESED or ERROR.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum PlayerState2 {
    IDLE,
    INITIALIZED,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    COMPLETED,
    RELESED,
    ERROR;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
