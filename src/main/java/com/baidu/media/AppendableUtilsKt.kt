/*
 * Appends an element: the transform's result if given, else null, CharSequence or Char directly,
 * else its toString().
 */
package com.baidu.media

/** @suppress */
internal fun <T> Appendable.appendElement( element: T,  transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
