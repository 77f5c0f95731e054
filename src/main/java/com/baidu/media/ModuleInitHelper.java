package com.baidu.media;

import android.app.Application;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.ProcessUtils;

/**
 * Runs the module initializers of the app (course module, live module, live common layer) once, early in
 * BaseApplication.onCreateInit, before the start-up tasks are queued.
 */
public final class ModuleInitHelper {
    private static boolean initialized;

    private ModuleInitHelper() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        CourseInitializer.init();
        LiveInitializer.init();
        // The live common layer: the app, its main process name (the package) and this process, the live statistics
        // and router set up, and the YK switches on: this build is the YK app (its version is AppContext2.ykVc).
        Application app = BaseAppManager.getApplication();
        AppContext2.getInstance().init(app, app.getPackageName(), ProcessUtils.getCurrentProcessName(app), true,
                BaseApplication.isQaOrDebug(), true);
    }
}
