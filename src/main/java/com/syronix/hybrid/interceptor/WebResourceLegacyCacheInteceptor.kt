/*
 * Serves a resource from a legacy tar module chosen by the model's module name and hash, and falls
 * back to the chain when there is no such module or no stream for the path.
 */
package com.syronix.hybrid.interceptor

import com.syronix.common.web.WebResourceResponse
import com.syronix.hybrid.cache.TarModuleManager
import java.io.IOException

internal class WebResourceLegacyCacheInteceptor(private val model: WebResourceModel) :
    WebResourceInterceptor {

    @Throws(IOException::class)
    override fun intercept(chain: WebResourceInterceptor.Chain): WebResourceResponse? {
        val module = TarModuleManager.getLegacyTarModule(
            model.moduleName,
            model.moduleHash
        )
        // Null here covers both a missing module and a module that returns no stream for
        // resourcePath.
        val tarModule = module?.getInputStream(model.resourcePath)
        return if (tarModule == null) {
            chain.proceed(chain.request())
        } else {
            ExtendedWebResourceInterceptorUtil.createCrossDomainWebResourceResponse(
                model.mimeType,
                tarModule,
                "tar"
            )
        }
    }
}
