/*
 * Returns the component's own container when it implements KoinComponent, otherwise the global
 * context's instance.
 */
package com.baidu.media

import android.content.ComponentCallbacks

fun ComponentCallbacks.getKoinOrGlobal(): KoinApp {
    return if (this is KoinComponent) {
        this.getKoin()
    } else {
        org.koin.core.context.GlobalContext.get()
    }
}
