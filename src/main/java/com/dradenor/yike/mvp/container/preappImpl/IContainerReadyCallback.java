/*
 * Callbacks for a container becoming ready or timing out.
 */
package com.dradenor.yike.mvp.container.preappImpl;

/**
 * 容器ready回调
 */

public interface IContainerReadyCallback {
    void onContainerReady();

    void onContainerTimeOut();
}
