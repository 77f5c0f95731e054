/*
 * A sealed choice of content source, identified either by a project ID or by an asset key.
 */
package com.dalvenor.vh.android

sealed class GuardVHSource {
    data class Project(val virtualmanProjectId: String) : GuardVHSource()

    data class Asset(val assetVirtualmanKey: String) : GuardVHSource()
}
