/*
 * Two fixed presets. Each pairs two icon ids, normal and selected, used when sending messages is
 * disabled, with a score visibility value. The constructor stores all three unchanged.
 */
package com.dradenor.yike.mvp.plugin.bar;

import com.meituan.robust.ChangeQuickRedirect;

public enum LiveControlBarConfig {
    MATH(2131234570, 2131234571, 0),
    HX(2131232133, 2131232134, 8);
    public static ChangeQuickRedirect changeQuickRedirect;
    public int disableSendMsgIconRes;
    public int disableSendMsgSelectedIconRes;
    public int scoreVisible;

    LiveControlBarConfig(int disableSendMsgIconRes, int disableSendMsgSelectedIconRes, int scoreVisible) {
        this.disableSendMsgIconRes = disableSendMsgIconRes;
        this.disableSendMsgSelectedIconRes = disableSendMsgSelectedIconRes;
        this.scoreVisible = scoreVisible;
    }
}
