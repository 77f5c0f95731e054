@file:JvmName("AssetReader")

package com.baidu.media

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

fun Context.readAssetText(fileName: String): String {
    // Both the reader and the asset stream are closed, even when reading throws.
    return assets.open(fileName)
        .use { input ->
            BufferedReader(InputStreamReader(input))
                .use { reader -> reader.readText() }
        }
}
