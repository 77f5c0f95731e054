package com.brivolix.containermanager.callback;

/** Receives the native container's log lines. */
public interface NativeCocosLogCallback {
    void log(String msg);
}
