/*
 * Defines how an app container reacts when answering starts or ends.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;

public interface IHalfInteractQuestion {
    public void dealInteract(boolean start, boolean insert, AbsAppContainer container);
}
