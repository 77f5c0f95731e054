package com.android.linkboost.multi;

/**
 * Plugin that downloads and loads the native libraries of the acceleration core at run time
 * (created by class name with a Context constructor, see PluginLoader2).
 */
public interface DynamicSoPlugin {
    void init(LoadListener loadListener);

    void loadLibrary();

    void setCpuArch(String cpuArch);

    interface LoadListener {
        void success();

        void failure(String error);
    }
}
