package com.baidu.media

/**
 * Creates a [SizeProvider] for the given [size].
 */
@JvmName("create")
internal fun SizeProvider(size: Size): SizeProvider = SizeHolder(size)
