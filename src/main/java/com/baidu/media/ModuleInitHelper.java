package com.baidu.media;

/**
 * Runs the module initializers of the app (course module, live module) once, early in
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
    }
}
