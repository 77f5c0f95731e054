package com.dradenor.zms.callback;

/**
 * Receives the current stream time stamp asked for with ZmsEngineInputStream.getCurrentTimeStampAsync.
 */
public interface ICurrentTimeStampCallback {
    void onResult(long currentTimeStamp);
}
