package com.brivolix.containermanager.callback;

/** Receives a statistics event (APM signal) of the native container, as text. */
public interface NativeEventStatCallback {
    void stat(String data);
}
