/*
 * Wraps a weak reference, so holding this object alone doesn't keep the referent reachable.
 */
package com.dradenor.parent.ext

import java.lang.ref.WeakReference

class AnkoAsyncContext<out T>(val weakRef: WeakReference<@UnsafeVariance T>)
