/*
 * Single-method callback with no arguments, invoked as onDestroy.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

public interface OnDestroyListener {
    void onDestroy();
}
