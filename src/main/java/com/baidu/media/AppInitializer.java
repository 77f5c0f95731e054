package com.baidu.media;

import android.app.Application;

/**
 * Last step of the application's onCreate: makes the Application known to the modules that look
 * it up through AppHolder, then runs the application-level initializer hook (AppInitializer6).
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        AppHolder.setApplication(application);
        AppInitializer6.init(application);
    }
}
