/*
 * Callbacks reporting whether a container update succeeded or failed.
 */
package com.dradenor.yike.mvp.container.preappImpl;

public interface IContainerUpdateCallback {
    void onUpdateSuccess();
    void onUpdateFail();
}
