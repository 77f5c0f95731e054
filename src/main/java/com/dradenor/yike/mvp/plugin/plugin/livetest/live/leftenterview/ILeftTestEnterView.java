/*
 * Contract for a left test entrance: show it, hide it with close, or detach it with release.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview;

public interface ILeftTestEnterView {
    void close();

    void release();

    void show();
}
