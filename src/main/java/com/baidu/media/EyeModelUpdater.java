package com.baidu.media;

import com.dradenor.yike.apm.monitor.base.IZYBLiveAPMBaseEye;

/**
 * The default body of {@link IZYBLiveAPMBaseEye#updateModel()} that the base monitor delegates to: a monitor
 * whose report is filled as it runs has no model to refresh, so the default changes nothing. A monitor that
 * keeps a model to refresh on demand overrides updateModel.
 */
public final class EyeModelUpdater {

    private EyeModelUpdater() {
    }

    public static void update(IZYBLiveAPMBaseEye eye) {
        // Nothing to refresh for a monitor without an on-demand model.
    }
}
