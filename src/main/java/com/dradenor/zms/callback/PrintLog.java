package com.dradenor.zms.callback;

/**
 * Receives the engine's print log lines once ZmsSdk.setPrintLogCallback has registered it.
 */
public interface PrintLog {
    void printLog(String log);
}
