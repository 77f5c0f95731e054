package com.baidu.homework.base;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide application access for the home tabs: the Application that BaseAppManager was
 * set up with at start.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Application getApplication() {
        return BaseAppManager.getApplication();
    }

    public static Context getContext() {
        return BaseAppManager.getApplication();
    }
}
