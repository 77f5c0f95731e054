/*
 * Static helper whose identity method returns its String argument unchanged, null included.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class Passthrough {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String identity(String value) {
        return value;
    }
}
