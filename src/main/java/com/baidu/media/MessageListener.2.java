package com.baidu.media;

/**
 * Declares a single abstract method, so a lambda can implement it.
 */
public interface MessageListener {
    void onMessageReceived(String str);
}
