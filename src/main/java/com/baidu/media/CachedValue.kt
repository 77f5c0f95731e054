package com.baidu.media

/** One entry of [PreloadCache]'s in-memory copy: the value as read from the storage. */
internal data class CachedValue(val value: Any)
