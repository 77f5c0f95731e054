/*
 * Three initialization stages, in order: not started, running and finished.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 初始化状态
 */
public enum InitState {
    NOT_INIT,
    INIT_RUNNING,
    END;

    public static ChangeQuickRedirect changeQuickRedirect;
}
