/*
 * Derives from one URL a resource path, a module name taken from that path, a MIME type and a
 * module hash looked up by that name, with missing values stored as empty strings.
 */
package com.syronix.hybrid.interceptor

import com.baidu.media.HeaderUtil
import com.baidu.media.UrlUtils5
import com.syronix.router.RouterManager

internal class WebResourceModel(url: String) {
    val resourcePath: String = UrlUtils5.getPath2(url)
    val moduleName: String = UrlUtils5.getThirdPathSegment(resourcePath)
    val mimeType: String = HeaderUtil.contentType(url) ?: ""
    /**
     * Reads moduleName, so it must stay declared after it, because Kotlin initializes properties
     * in declaration order.
     */
    val moduleHash: String = RouterManager.instance().getModuleHashByModuleName(moduleName) ?: ""

    // Valid only when every resolved part is non-empty
    fun isValid(): Boolean {
        return mimeType.isNotEmpty() && moduleName.isNotEmpty() && moduleHash.isNotEmpty()
                && resourcePath.isNotEmpty()
    }
}
