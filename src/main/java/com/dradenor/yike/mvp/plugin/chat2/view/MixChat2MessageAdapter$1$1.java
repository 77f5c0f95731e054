/*
 * Runnable posted to the main looper after an image has loaded. It asks the owning adapter to
 * redraw the row at the position captured for that load.
 */
package com.dradenor.yike.mvp.plugin.chat2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MixChat2MessageAdapter$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MixChat2MessageAdapter$1 target;

    MixChat2MessageAdapter$1$1(MixChat2MessageAdapter$1 outer) {
        this.target = outer;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.target.this$0.notifyItemChanged(this.target.val$position);
    }
}
