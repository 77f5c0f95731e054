package com.baidu.media

import android.content.Context

/**
 * The shared image-loader handle: PlayerHolder keeps one per process and hands it to the fetcher
 * and decoder factories (ImageFetcher.Factory, ComponentRegistry). Made by Builder(context).build().
 */
class DidResult private constructor(
    /** Application context the loader works in; null when the builder got no context. */
    val context: Context?
) {

    /** Builds a DidResult for the given context; a null context is kept as null. */
    class Builder(context: Context?) {
        // The application context is kept, so a loader never holds an activity.
        private val appContext: Context? = context?.applicationContext ?: context

        fun build(): DidResult = DidResult(appContext)
    }
}
