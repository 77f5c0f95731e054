/*
 * Subclass of YKFlutterBaseActivity whose onCreate only forwards to the base and whose
 * setPageOrientation returns false; it sets no orientation itself.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 横屏flutter页面activity
 */
public class YKFlutterLandscapeActivity extends YKFlutterBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a loaded patch handles this call, isSupported is true and the base onCreate is
        // skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18200, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }
}
