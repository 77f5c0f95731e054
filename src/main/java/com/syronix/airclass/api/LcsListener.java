package com.syronix.airclass.api;

/**
 * Callbacks of the native long-connection (LCS) SDK, set with LcsNativeAPI.setLcsListener. The
 * native side calls these methods by name and signature, so both must stay as they are. Calls come
 * from native threads.
 */
public interface LcsListener {

    /** A log line of the native SDK at the given level. */
    void onLogCallback(int level, String message);

    /** The connection status changed. */
    void onStatusCallback(int status, String message);

    /** Signal messages arrived (a JSON array) from the given source. */
    void onSignalDataCallback(int source, String data);

    /** A statistics (dot) record from the given source. */
    void onDotCallback(int source, String data);

    /** Recovery of missed signals finished with the given status. */
    void onSignalRecoverCall(int status, String message);

    /** The SDK asks for its local log archive to be handled (type of request and message). */
    void onLcsArcCall(int type, String message);

    /** The SDK configuration was updated. */
    void onLcsCfgUpdate(int status, String cfgJson);
}
