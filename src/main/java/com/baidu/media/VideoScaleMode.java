/*
 * Lists two video scaling modes, fit and crop, as marked inline.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum VideoScaleMode {
    SCALE_TO_FIT,     // 自适应
    SCALE_TO_CROPPING;     // 裁剪

    public static ChangeQuickRedirect changeQuickRedirect;
}
