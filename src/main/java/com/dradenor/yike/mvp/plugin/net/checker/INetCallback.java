/*
 * Receives stream-quality reports and network-change notices; declares four quality level
 * constants.
 */
package com.dradenor.yike.mvp.plugin.net.checker;

import com.baidu.media.RenderMetrics;

public interface INetCallback {
    int EXCELLENT = 0;
    int GOOD = 1;
    int MEDIUM = 2;
    int POOR = 3;

    void qualityNotify(RenderMetrics report);
    void onNetChange();
}
