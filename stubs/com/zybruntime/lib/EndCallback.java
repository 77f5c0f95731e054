// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

/** Told whether the runtime ended its rendering after a stop. */
public interface EndCallback {
    void onEndSuccess();

    void onEndFail();
}
