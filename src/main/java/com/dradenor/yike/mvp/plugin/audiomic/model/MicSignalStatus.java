package com.dradenor.yike.mvp.plugin.audiomic.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Each constant names one signal kind. Declaration order fixes the ordinal values.
 */
public enum MicSignalStatus {
    START ,//连麦开始
    END ,//连麦结束
    MICON,//上麦
    MICOFF,//下麦
    CHOSEN;//被选中

    public static ChangeQuickRedirect changeQuickRedirect;
}
