package com.zybruntime.lib;

/** Receives the Cocos runtime's log lines (tag, message). */
public interface ZYBCocosLogListener {
    void logFromSDK(String tag, String msg);
}
