/*
 * Base click listener that passes each click to onClickEvent unless a patch proxy handles the call
 * or RapidRepeatGuard reports a rapid repeat. Subclasses implement onClickEvent rather than
 * onClick.
 */
package com.baidu.media;

import android.view.View;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SafeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A subclass that overrides onClick must call super, or the patch and repeat checks are
     * skipped.
     */
    @Override
    @CallSuper
    public void onClick(View view) {
        // The patch check runs first, and RapidRepeatGuard is asked only when no patch handled the
        // call.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14094, new Class[]{View.class}, Void.TYPE).isSupported && !RapidRepeatGuard.isRapidRepeat()) {
            onClickEvent(view);
        }
    }

    public abstract void onClickEvent(View view);
}
