/*
 * Generic holder for an optional onClose callback, null by default.
 */
package com.baidu.media

data class Callbacks<T>(val onClose: ((T) -> Unit)? = null)
