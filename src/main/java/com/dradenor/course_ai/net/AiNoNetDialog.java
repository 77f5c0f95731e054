/*
 * Restyles the shared no-network dialog for the AI room in changeSkin, unless a Robust patch
 * handles the call.
 */
package com.dradenor.course_ai.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;

public class AiNoNetDialog extends NoWifiDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiNoNetDialog() {
    }

    @Override
    public void changeSkin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46736, new Class[0], Void.TYPE).isSupported) {
            // The confirm button gets its own background drawable, and -1 makes its text opaque
            // white.
            this.tvConfirm.setBackgroundResource(2131230866);
            this.tvConfirm.setTextColor(-1);
        }
    }
}
