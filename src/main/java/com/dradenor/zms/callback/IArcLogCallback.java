package com.dradenor.zms.callback;

/**
 * Receives the engine's log lines once ZmsSdk.setArcLogCallback has registered it.
 */
public interface IArcLogCallback {
    void onArcLogCallback(String msg);
}
