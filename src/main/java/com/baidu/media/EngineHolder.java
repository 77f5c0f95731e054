/*
 * Holds one process-wide ZmsEngine. getInstance lazily creates the single holder, and callers
 * store and read the engine through a plain setter and getter.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.engine_stream.ZmsEngine;

public class EngineHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * holder to other threads.
     */
    private static volatile EngineHolder instance;
    private ZmsEngine engine;

    private EngineHolder() {
    }

    public static EngineHolder getInstance() {
        // When the patch proxy reports the call handled (isSupported), its result is returned
        // instead of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42209, new Class[0], EngineHolder.class);
        if (result.isSupported) {
            return (EngineHolder) result.result;
        }
        if (instance == null) {
            synchronized (EngineHolder.class) {
                // Rechecked under the class lock so that two threads both passing the first null
                // check still create only one holder.
                if (instance == null) {
                    instance = new EngineHolder();
                }
            }
        }
        return instance;
    }

    public void setEngine(ZmsEngine zmsEngine) {
        this.engine = zmsEngine;
    }

    public ZmsEngine getEngine() {
        return this.engine;
    }
}
