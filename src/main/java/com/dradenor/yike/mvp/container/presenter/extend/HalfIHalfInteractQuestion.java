/*
 * Handles the start or end of answering in half-type rooms by writing a debug log only. Unlike the
 * other implementation, it leaves the container level unchanged.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

public class HalfIHalfInteractQuestion implements IHalfInteractQuestion {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dealInteract(boolean start, boolean insert, AbsAppContainer container) {
        // When a Robust patch supports this call, the patch replaces the whole body and nothing is
        // logged.
        if (PatchProxy.proxy(new Object[]{new Byte(start ? (byte) 1 : (byte) 0), new Byte(insert ? (byte) 1 : (byte) 0), container}, this, changeQuickRedirect, false, 64867, new Class[]{Boolean.TYPE, Boolean.TYPE, AbsAppContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d("HalfIHalfInteractQuestion", "半身收到开始或结束答题");
    }
}
