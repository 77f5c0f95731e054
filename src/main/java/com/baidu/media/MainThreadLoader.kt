/*
 * Suspending load contract returning LoadResult, annotated for main-thread callers.
 */
package com.baidu.media

import androidx.annotation.MainThread

public interface MainThreadLoader {

    @MainThread
    suspend fun load(): LoadResult
}
