package com.dradenor.zms.callback;

/**
 * Result of an asynchronous engine call (capture, transcode, source start...): code 0 is success, msg describes the outcome.
 */
public interface InvokeResult {
    void onResult(int code, String msg);
}
