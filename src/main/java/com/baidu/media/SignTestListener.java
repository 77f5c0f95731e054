package com.baidu.media;

/**
 * Debug-panel hook: told when a test signal (plugin item) is fired from the signal test page, so
 * the room can replay it as if it came from the server.
 */
public interface SignTestListener {
    void onSignTest(PluginItem item);
}
