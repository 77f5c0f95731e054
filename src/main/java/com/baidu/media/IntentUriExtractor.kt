/*
 * Collects the URIs an Intent carries: every ClipData item's URI in item order, falling back to
 * the Intent's data URI only when ClipData added none, so a single-URI result uses data.
 */
package com.baidu.media

import android.content.Intent
import android.net.Uri

object IntentUriExtractor {
    @JvmStatic
    fun extractUris(data: Intent): List<Uri> {
        val results = mutableListOf<Uri>()

        val clipData = data.clipData
        clipData?.let { clip ->
            for (i in 0 until clip.itemCount) {
                val item = clip.getItemAt(i)
                results.add(item.uri) // 只保留 Uri
            }
        }

        data.data?.let {
            if (results.isEmpty()) {
                results.add(it) // 单选情况，data 就是 Uri
            }
        }

        return results
    }
}
