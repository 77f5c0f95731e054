/*
 * Single-method callback that is handed an AbsAppContainer through loadError.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;

public interface LoadErrorListener {
    void loadError(AbsAppContainer absAppContainer);
}
