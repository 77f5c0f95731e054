// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

/** Receives the Cocos runtime's log lines (tag, message). */
public interface ZYBCocosLogListener {
    void logFromSDK(String tag, String msg);
}
