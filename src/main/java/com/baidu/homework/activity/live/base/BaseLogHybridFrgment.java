/*
 * Subclass of BaseCacheHybridFragment whose onCreate and onDestroy pass straight to the parent,
 * after first offering each call to PatchProxy.
 */
package com.baidu.homework.activity.live.base;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.fragment.BaseCacheHybridFragment;

public class BaseLogHybridFrgment extends BaseCacheHybridFragment {
    /**
     * Checked at the start of both methods; a supported result skips the call to the parent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1171, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
