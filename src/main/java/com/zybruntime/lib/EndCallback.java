package com.zybruntime.lib;

/** Told whether the runtime ended its rendering after a stop. */
public interface EndCallback {
    void onEndSuccess();

    void onEndFail();
}
