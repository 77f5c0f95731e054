/*
 * Two phase tags that SwitchKey constants attach to each switch key.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum ClassLoadPhase {
    PRE_CLASS,

    IN_CLASS;

    public static ChangeQuickRedirect changeQuickRedirect;
}
