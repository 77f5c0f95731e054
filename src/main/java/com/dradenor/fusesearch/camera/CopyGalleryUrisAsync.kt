/*
 * Starts one copy job per selected gallery URI in the caller's scope, all sharing the counter and
 * path list, and reports whether every launch succeeded.
 */
package com.dradenor.fusesearch.camera

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

internal class CopyGalleryUrisAsync(
    private val uriList: List<Uri>,
    private val size: AtomicInteger,
    private val fragment: FusePhotographFragment,
    private val pathList: ArrayList<String>
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return try {
            // one child coroutine per selected image
            for (uri in uriList) {
                scope.launch(block = CopyGalleryItemToList(size, fragment, uri, pathList))
            }
            // true means only that all jobs were launched; copies may still be running, so
            // pathList can be incomplete until the scope's children finish.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
