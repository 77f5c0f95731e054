package com.baidu.media

/**
 * Base of the holders of the worker thread that an event loop parks and wakes: subclasses give the thread.
 */
internal abstract class ThreadBase {
    abstract fun getThread(): Thread
}
