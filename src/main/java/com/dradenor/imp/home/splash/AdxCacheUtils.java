/*
 * Exposes a mutable static cache version starting at 1, and a removeDiscardFile method with an
 * empty body.
 */
package com.dradenor.imp.home.splash;

import com.meituan.robust.ChangeQuickRedirect;

public class AdxCacheUtils {
    public static int CURRENT_VERSION = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void removeDiscardFile() {
    }
}
