/*
 * Lists four RTC quality levels plus a static patch-redirect field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum RtcQuality {
    RTC_SD,
    RTC_HD,
    RTC_FHD,
    RTC_AUTO;

    public static ChangeQuickRedirect changeQuickRedirect;
}
