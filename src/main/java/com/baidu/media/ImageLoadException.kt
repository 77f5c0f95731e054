package com.baidu.media

/**
 * The failure of an image load reported to [SizeReadyTarget.onLoadFailed]: the same thing as [GlideException],
 * under the name some listeners use.
 */
typealias ImageLoadException = GlideException
