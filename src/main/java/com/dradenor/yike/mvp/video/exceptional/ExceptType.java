package com.dradenor.yike.mvp.video.exceptional;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 注意: 禁止混淆
 */
public enum ExceptType {
    /**
     * ALL, ALL_NO_ME and LIST select which streams addForce and removeForce apply to. Only LIST
     * uses the passed stream ids.
     */
    ALL, // 所有流
    ALL_NO_ME, // 除了自己的所有流
    LIST; // 直接传入的流列表

    public static ChangeQuickRedirect changeQuickRedirect;
}
