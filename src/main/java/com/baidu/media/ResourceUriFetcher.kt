package com.baidu.media

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes

class ResourceUriFetcher : Converter2 {
    private fun hasResource(@DrawableRes data: Int, context: Context): Boolean {
        // Check that the resource exists, this can throw NotFoundException.
        try {
            // A NotFoundException and a null entry name both count as missing.
            context.getResources().getResourceEntryName(data) ?: return false
            return true
        } catch (e: Resources.NotFoundException) {
            // Do nothing.
        }
        return false
    }

    override fun convert(o: Any, cl: CacheOptions): Any?  {
        // o must be a Number, or the cast throws ClassCastException; a Long id is cut to an Int by
        // toInt.
        return buildUri((o as Number).toInt(), cl)
    }

    fun buildUri(@DrawableRes data: Int, options: CacheOptions): Uri? {
        if (!hasResource(data, options.context)) {
            return null
        }
        val uri = Uri.parse(
            (ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + options.context.packageName + "/" + data)
        )
        return uri
    }
}
