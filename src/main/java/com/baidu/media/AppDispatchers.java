package com.baidu.media;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The coroutine dispatchers used across the app: getMain() the main (UI) thread, getDefault() the default
 * CPU pool, getIO() the IO pool.
 */
public final class AppDispatchers {
    private AppDispatchers() {
    }

    public static MainCoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }

    public static CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }

    public static CoroutineDispatcher getIO() {
        return Dispatchers.getIO();
    }
}
