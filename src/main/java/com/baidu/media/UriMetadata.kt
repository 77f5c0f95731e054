package com.baidu.media

import android.net.Uri
import coil.decode.ImageSource

/**
 * URI 元数据
 * @param uri 完整的url地址.
 */
class UriMetadata(
    private val uri: Uri
) : ImageSource.Metadata()
