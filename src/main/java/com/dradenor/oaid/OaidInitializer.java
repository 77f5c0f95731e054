package com.dradenor.oaid;

import android.app.Application;

/**
 * Setup contract for an OAID implementation, started with the Application and a debug flag.
 */
public interface OaidInitializer {

    void disable(boolean disabled);

    /**
     * 初始化
     */
    void init(Application app, boolean debug);

    void loadSoOnUIThread();
}
