/*
 * Enumerates four dialog button kinds, plus a static patch-redirect hook field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum DialogButtonType {
    POSITIVE, NEUTRAL, NEGATIVE, RIGHTICON;
    public static ChangeQuickRedirect changeQuickRedirect;

}
