/*
 * Moves the container to an H5 interaction level when answering starts and to the interaction-show
 * level when it ends, logging each call first.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

public class MathEngIHalfInteractQuestion implements IHalfInteractQuestion {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dealInteract(boolean start, boolean insert, AbsAppContainer container) {
        if (PatchProxy.proxy(new Object[]{new Byte(start ? (byte) 1 : (byte) 0), new Byte(insert ? (byte) 1 : (byte) 0), container}, this, changeQuickRedirect, false, 64869, new Class[]{Boolean.TYPE, Boolean.TYPE, AbsAppContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d("InteractRes", "deal math or end interact");
        // Both branches call setContainerLevel, so the container must be non-null whether start is
        // true or false.
        if (start) {
            container.setContainerLevel(ContainerLevel.LEVEL_H5_INTERACT);
        } else {
            container.setContainerLevel(ContainerLevel.LEVEL_H5_INTERACT_SHOW);
        }
    }
}
