package com.baidu.media;

import android.content.Context;
import android.util.Log;

/**
 * Base of the IoT pad module delegates (a module's "application": not an Android Application, but
 * driven by {@link ServiceHelper} through the {@link AppInitializer4} contract). ServiceHelper sorts
 * the modules by {@link #priority()} (higher first), attaches all of them, then runs each onCreate,
 * and later each onCreateEnd. Subclasses write onCreate and override the other hooks as needed,
 * calling super.
 */
public abstract class BaseModuleApplication implements AppInitializer4 {
    private static final String TAG = "IBaseApplication";

    /** Modules that don't say otherwise come after those that give a priority. */
    @Override
    public int priority() {
        return 0;
    }

    @Override
    public void onAttachBaseApplication(Context context) {
        Log.d(TAG, "onAttachBaseApplication: " + getClass() + ",priority:" + priority());
    }

    @Override
    public void onCreateEnd() throws InterruptedException {
        Log.d(TAG, "onCreateEnd: " + getClass() + ",priority:" + priority());
    }

    /** Release hook, the counterpart of onCreate/onCreateEnd, for when the application ends. */
    public void onTerminate() {
        Log.d(TAG, "onTerminate: " + getClass());
    }
}
