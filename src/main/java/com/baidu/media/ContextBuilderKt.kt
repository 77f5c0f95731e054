/*
 * Builds a DidResult from a fresh Builder, passing the possibly null context through.
 */
package com.baidu.media

import android.content.Context

fun newBuilder(context: Context?): DidResult {
    return DidResult.Builder(context).build()
}
