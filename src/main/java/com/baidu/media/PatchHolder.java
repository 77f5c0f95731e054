/*
 * Holds only a static ChangeQuickRedirect field for PatchProxy, with no behavior.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
