package com.android.linkboost.multi;

/** Process-wide set of the plugins that the app hands to the acceleration SDK. */
public class AccPluginManager extends PluginSet {
    private static volatile AccPluginManager instance;

    public static AccPluginManager getInstance() {
        if (instance == null) {
            synchronized (AccPluginManager.class) {
                if (instance == null) {
                    instance = new AccPluginManager();
                }
            }
        }
        return instance;
    }
}
