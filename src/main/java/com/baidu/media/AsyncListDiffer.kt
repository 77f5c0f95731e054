/*
 * Holds a BRVAH adapter and its differ config, and builds a list-update callback around the
 * adapter. Tasks posted to the main executor run on the main looper. The background executor is
 * taken from the config, and listeners sit in a copy-on-write list, so it can be iterated while
 * others add or remove entries.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.diff.BrvahListUpdateCallback
import com.chad.library.adapter.base.diff.ListChangeListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class AsyncListDiffer<T>(private val adapter: BaseQuickAdapter<T, *>, private val config: BrvahAsyncDifferConfig<T>) {
    private val updateCallback: ListUpdateCallback = BrvahListUpdateCallback(adapter)

    private val mainExecutor: Executor = MainThreadExecutor()

    /**
     * When the config supplies no background executor, this falls back to the main executor, so
     * background work runs on the main thread.
     */
    private var backgroundExecutor: Executor = config.backgroundThreadExecutor ?: mainExecutor

    private val listeners: MutableList<ListChangeListener<T>> = CopyOnWriteArrayList()


    /**
     * Runs each command later on the main looper through a Handler post, never inline on the
     * calling thread.
     */
    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

}
