package com.baidu.media

import java.lang.reflect.Type

/**
 * Turns a JSON text into an object of the given type ([GsonAdapter] does it with Gson); null when the text cannot
 * be parsed.
 */
interface JsonDecoder {
    fun <T> decode(json: String, type: Type): T?
}
