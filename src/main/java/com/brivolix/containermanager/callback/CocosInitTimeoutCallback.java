package com.brivolix.containermanager.callback;

/** Called by the native container when the Cocos runtime failed to start in time after its restarts. */
public interface CocosInitTimeoutCallback {
    void initTimeout();
}
