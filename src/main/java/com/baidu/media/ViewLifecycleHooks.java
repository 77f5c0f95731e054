/*
 * Provides empty onStart, onResume and onStop methods, so calling any of them does nothing.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class ViewLifecycleHooks {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
