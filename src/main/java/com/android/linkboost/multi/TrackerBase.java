/*
 * Base for trackers that run a test over the paths held by the shared registry. The registry is
 * fetched once in the constructor, so the link-boost manager must be available before any subclass
 * is built. running is an atomic flag that stopTest clears.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;
import com.baidu.media.LinkBoostHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TrackerBase {
    public AtomicBoolean running = new AtomicBoolean(false);
    public NetworkPathRegistry registry;

    public boolean isRunning() {
        return running.get();
    }

    public TrackerBase() {
        registry = LinkBoostHolder.getLinkBoostManager();
    }

    public abstract void startTest();

    /**
     * Clears the flag before touching any path. It then calls stop and setRunning(false) on each
     * non-null path whose isRunning is false, and leaves running paths to stopActivePaths.
     */
    public void stopTest() {
        MpAccLog.i("Tracker", "stopTest");
        running.set(false);
        registry.getPaths().forEach((id, path) -> {
            if (path != null && !path.isRunning()) {
                path.stop();
                path.setRunning(false);
            }
        });
    }

    public void stopActivePaths() {
        registry.getPaths().forEach((id, path) -> {
            if (path != null && path.isRunning())
                path.release();
        });
    }
}
