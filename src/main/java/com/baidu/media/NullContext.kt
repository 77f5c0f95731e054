package com.baidu.media

import kotlin.coroutines.CoroutineContext

/**
 * Marker [CoroutineContext] element that serves as its own key.
 */
internal object NullContext : CoroutineContext.Element, CoroutineContext.Key<NullContext> {
    /**
     * Because the element is its own key, looking up NullContext finds this element, and adding it
     * again replaces it.
     */
    override val key: CoroutineContext.Key<*>
        get() = this
}
