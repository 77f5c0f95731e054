/*
 * Supplies a view's size as a SizeProvider, suspending until layout has produced usable
 * dimensions. Each axis is resolved from layout params first, then from the measured size,
 * optionally minus padding. If either axis is unresolved, awaitSize registers a pre-draw listener
 * that retries on every draw pass, resumes once with the result and removes itself. The listener
 * is also removed if the caller is cancelled.
 */
package com.baidu.media

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface ViewSizeProvider<T : View> : SizeProvider {
    val view: T

    fun includesPadding(): Boolean

    /**
     * Returns null unless both axes resolve, which keeps awaitSize waiting.
     */
    private fun computeSize(): Size2? {
        val width = computeWidth()
        val height = computeHeight()
        return if (width != null && height != null) {
            Size2(width, height)
        } else {
            null
        }
    }

    private fun resolveDimension(
        layoutDim: Int,
        measuredDim: Int,
        padding: Int
    ): SizeDimension? {
        // WRAP_CONTENT yields Undefined rather than a number, and it still counts as resolved.
        if (layoutDim == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return SizeDimension.Undefined
        }
        // Example: a layout width of 300 with 16+16 padding gives 268. MATCH_PARENT minus padding
        // is negative, so a measured 720 gives 688 instead.
        val layoutSpecified = layoutDim - padding
        if (layoutSpecified > 0) {
            return create(layoutSpecified)
        }
        val measured = measuredDim - padding
        if (measured > 0) {
            return create(measured)
        }
        // Reached when neither value is positive, for example before the first layout, when the
        // measured size is 0.
        return null
    }

    private fun removeListenerSafely(
        observer: ViewTreeObserver,
        listener: ViewTreeObserver.OnPreDrawListener
    ) {
        // The observer captured at registration can die when the view's tree changes. In that case
        // the listener is removed from the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    private fun computeWidth(): SizeDimension? {
        val params = view.layoutParams
        // Missing layout params are treated as MATCH_PARENT, so the measured size decides.
        val layoutDim = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val measuredDim = view.width
        val padding =
            if (includesPadding()) view.paddingLeft + view.paddingRight else 0
        return resolveDimension(layoutDim, measuredDim, padding)
    }

    private fun computeHeight(): SizeDimension? {
        val params = view.layoutParams
        val layoutDim = params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        val measuredDim = view.height
        val padding =
            if (includesPadding()) view.paddingTop + view.paddingBottom else 0
        return resolveDimension(layoutDim, measuredDim, padding)
    }

    override suspend fun awaitSize(): Size2 {
        val size = computeSize()
        if (size != null) {
            return size
        }
        // 尺寸未就绪时，等待下一次绘制前再计算
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                // Guards against resuming twice if onPreDraw fires again before the removal takes
                // effect.
                private var resumed = false
                override fun onPreDraw(): Boolean {
                    val size = computeSize()
                    if (size != null) {
                        removeListenerSafely(viewTreeObserver, this)
                        if (!resumed) {
                            resumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the current draw pass go ahead.
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(listener)
            // Detaches the listener on cancellation, so it no longer holds the continuation or
            // keeps running on later draws.
            continuation.invokeOnCancellation {
                removeListenerSafely(viewTreeObserver, listener)
            }
        }
    }
}
