package com.baidu.homework.eventbus;

/**
 * Thread on which a subscriber method receives an event: POSTING runs it on the posting thread,
 * MAIN on the main thread (at once when posted from the main thread).
 */
public enum ThreadMode {
    POSTING,
    MAIN
}
