/*
 * Makes the Flutter base activity leave without a transition animation; setPageOrientation returns
 * false, and onPause clears the transition before the base pause runs.
 */
package com.syronix.airclass.flutter.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: dialog flutter页面activity
 */
public class YKFlutterDialogActivity extends YKFlutterBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean setPageOrientation() {
        return false;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing 0 for both animations asks for no transition while the activity goes away.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
