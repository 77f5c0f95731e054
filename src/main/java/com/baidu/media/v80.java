package com.baidu.media;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The coroutine dispatchers used across the app: gtk() the main (UI) thread, j7i9() the default
 * CPU pool, ddddd() the IO pool.
 */
public final class v80 {
    private v80() {
    }

    public static MainCoroutineDispatcher gtk() {
        return Dispatchers.getMain();
    }

    public static CoroutineDispatcher j7i9() {
        return Dispatchers.getDefault();
    }

    public static CoroutineDispatcher ddddd() {
        return Dispatchers.getIO();
    }
}
