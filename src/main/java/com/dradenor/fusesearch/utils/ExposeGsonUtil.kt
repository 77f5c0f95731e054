/*
 * Builds a new Gson on every read of gson that handles only fields marked with @Expose.
 */
package com.dradenor.fusesearch.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class ExposeGsonUtil {
    companion object {
        val gson: Gson
            get() {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.excludeFieldsWithoutExposeAnnotation()
                return gsonBuilder.create()
            }
    }
}
