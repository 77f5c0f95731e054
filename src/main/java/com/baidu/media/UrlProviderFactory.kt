/*
 * Factory contract producing a RedirectHolder for a context and URL.
 */
package com.baidu.media

import android.content.Context

interface UrlProviderFactory {
    fun createProvider(context: Context, url: String): RedirectHolder
}
