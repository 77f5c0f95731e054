/*
 * Static wrapper that passes a DhCoordinatorLogger to its companion's safe method and returns
 * whatever that yields, adding no logic of its own.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhCoordinatorLogger;

public final class DhLoggerSafety {

    static {
        DhCoordinatorLogger.Companion companion = DhCoordinatorLogger.Companion;
    }

    public static DhCoordinatorLogger safeLogger(DhCoordinatorLogger coordinatorLogger) {
        return DhCoordinatorLogger.Companion.safe(coordinatorLogger);
    }

}
