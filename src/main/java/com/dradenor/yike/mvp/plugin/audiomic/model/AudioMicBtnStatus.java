package com.dradenor.yike.mvp.plugin.audiomic.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Each comment gives the button state. Declaration order fixes the ordinal values.
 */
public enum AudioMicBtnStatus {
    Handable,//可举手
    Handing,//举手中
    HandCancelable,//可取消
    HandCanceling,//取消中
    Publishing, //发布流中
    Micing;//连麦中

    public static ChangeQuickRedirect changeQuickRedirect;
}
