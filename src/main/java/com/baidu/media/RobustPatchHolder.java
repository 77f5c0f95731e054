/*
 * Holds only a static Robust ChangeQuickRedirect field, which starts null.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class RobustPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
