/*
 * Loads a named asset as one string; the static helper rejects a null context and then delegates
 * to the Context extension.
 */
package com.baidu.media

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

/** Reads a text asset (e.g. an engine's JSON configuration) whole. */
object AssetReader {
    @JvmStatic
    fun readAssetText(context: Context?, fileName: String): String =
        requireNotNull(context) { "no context to read $fileName" }.readAssetText(fileName)
}

fun Context.readAssetText(fileName: String): String {
    // use closes both the reader and the stream, even if reading throws.
    return assets.open(fileName)
        .use { input ->
            BufferedReader(InputStreamReader(input))
                .use { reader -> reader.readText() }
        }
}
