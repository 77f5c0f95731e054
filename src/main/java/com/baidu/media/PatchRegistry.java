package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchRegistry {
    /**
     * Holds only the patch redirect field. The class declares nothing else.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
