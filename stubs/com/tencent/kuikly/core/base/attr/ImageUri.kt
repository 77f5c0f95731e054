// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Where an image comes from: a file of the shared assets, by its path.
package com.tencent.kuikly.core.base.attr

class ImageUri private constructor(val kind: String, val path: String) {
    override fun toString(): String = "$kind:$path"

    companion object {
        const val COMMON_ASSETS = "commonAssets"

        fun commonAssets(path: String): ImageUri = ImageUri(COMMON_ASSETS, path)
    }
}
