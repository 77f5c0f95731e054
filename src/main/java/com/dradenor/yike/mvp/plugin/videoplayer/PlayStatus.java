/*
 * Six states that an IVideoPlayer reports through getStatus; the enum holds nothing beyond its
 * constants and the static patch field.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import com.meituan.robust.ChangeQuickRedirect;

public enum PlayStatus {
    CLOSE,          // 关闭
    OPENNIG,        // 打开发起，未收到回调
    PREPARING,      // 准备中
    PLAYING,        // 播放中
    PAUSE,          // 播放暂停
    BUFFERING;      // Buffering

    public static ChangeQuickRedirect changeQuickRedirect;
}
