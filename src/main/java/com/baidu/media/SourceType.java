/*
 * Two source kinds, FROM_LCS and FROM_SCS, plus a static patch-redirect field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum SourceType {
    FROM_LCS,
    FROM_SCS;

    public static ChangeQuickRedirect changeQuickRedirect;
}
