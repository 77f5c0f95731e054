package com.baidu.media

import android.net.Uri

/**
 * URI 元数据
 * @param uri 完整的url地址.
 */
class UriMetadata(
    private val uri: Uri
) : CacheEntry3.Metadata2()
